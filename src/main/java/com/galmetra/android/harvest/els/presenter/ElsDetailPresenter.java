/*
 * Drives the course detail screen. getCourseInfo shows progress and asks the model. Its success
 * call sorts the scos into a video play list and two parallel audio lists, numbering each item,
 * before filling the view. Selecting uses the same corp code choice, and success marks the button
 * as selected. Failures hide progress and show the error, and an order from onWxOrder is handed to
 * the view to start payment.
 */
package com.galmetra.android.harvest.els.presenter;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.els.domain.CourseInfo;
import com.galmetra.android.harvest.els.domain.CourseSco;
import com.galmetra.android.harvest.els.model.ElsDetailModel;
import com.galmetra.android.harvest.els.model.ElsMyStudyModel;
import com.galmetra.android.harvest.els.view.ElsDetailView;
import com.galmetra.android.harvest.society.domain.HpayResData;
import com.galmetra.android.harvest.society.presenter.PayPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Course detail: loads the course into the view (cover, price, pages, select state, the video and
 * audio play lists), selects it, and pays for it through PayPresenter.
 */
public class ElsDetailPresenter extends PayPresenter<ElsDetailView, ElsDetailModel> {

    public ElsDetailPresenter(ElsDetailView view) {
        attachView(view);
    }

    @Override
    protected ElsDetailModel initModel() {
        return new ElsDetailModel(this);
    }

    /** Enterprise courses go under their enterprise's code, others under the public code. */
    private static String corpCode(boolean isFromEnterprise, String enterpriseCode) {
        return isFromEnterprise ? enterpriseCode : ElsMyStudyModel.PUBLIC_CODE;
    }

    public void getCourseInfo(String courseId, boolean isFromEnterprise, String enterpriseCode) {
        // Progress is hidden again by either getCourseInfoSuccess or loadFailed.
        mView.showProgress();
        mModel.getCourseInfo(courseId, corpCode(isFromEnterprise, enterpriseCode));
    }

    /** The scos come in catalogue order; each VIDEO and AUDIO sco gets its index in its play list. */
    public void getCourseInfoSuccess(CourseInfo courseInfo) {
        mView.hideProgress();
        List<VideoijkBean> videoList = new ArrayList<>();
        ArrayList<CourseSco> audioScoList = new ArrayList<>();
        ArrayList<String> voiceList = new ArrayList<>();
        // Items that are neither VIDEO nor AUDIO get no order and appear only in the catalogue
        // tab.
        for (CourseSco sco : courseInfo.getScos()) {
            if ("VIDEO".equals(sco.getItemType())) {
                // The order is the list size before adding, so types in between do not count. For
                // example, VIDEO, PDF, VIDEO gives the two videos orders 0 and 1.
                sco.setVideoOrder(videoList.size());
                VideoijkBean bean = new VideoijkBean();
                bean.setStream(sco.getItemName());
                bean.setUrl(sco.getSignedUrl());
                videoList.add(bean);
            } else if ("AUDIO".equals(sco.getItemType())) {
                // audioScoList and voiceList grow in step, so an audioOrder indexes the same item
                // in both.
                sco.setAudioOrder(audioScoList.size());
                audioScoList.add(sco);
                voiceList.add(sco.getSignedUrl());
            }
        }
        mView.showCourseCover(courseInfo.getCoverUrl());
        mView.getCoursePrice(courseInfo.getPrice());
        mView.addTabs(courseInfo.getSummary(), courseInfo.getScos());
        mView.checkSelectCourseBtn(courseInfo.isSelected(), courseInfo.getPrice(), courseInfo.isPurchase());
        mView.addVideoList(videoList);
        mView.addAudioList(new List[]{audioScoList, voiceList});
    }

    public void selectCourse(String courseId, boolean isFromEnterprise, String enterpriseCode) {
        mModel.selectCourse(courseId, corpCode(isFromEnterprise, enterpriseCode));
    }

    public void selectCourseSuccess() {
        mView.showSelectCourseSuccessToast();
        // The button is set to selected with price 0 and not purchased, without reloading the
        // detail.
        mView.checkSelectCourseBtn(true, 0, false);
    }

    public void loadFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    @Override
    public void onWxOrder(HpayResData hpayResData) {
        mView.startPay(hpayResData);
    }
}
