package com.galmetra.android.harvest.els.view;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.galmetra.android.harvest.els.domain.CourseSco;
import com.galmetra.android.harvest.els.domain.CourseSummary;
import com.galmetra.android.harvest.society.domain.HpayResData;
import com.galmetra.android.harvest.society.view.PayView;

import java.util.List;

/** The view of ElsDetailActivity: a course's pages, players, select button and pay. */
public interface ElsDetailView extends PayView {
    void showCourseCover(String coverUrl);

    void addTabs(CourseSummary courseSummary, List<CourseSco> courseScoList);

    void showSelectCourseBtn();

    void hideSelectCourseBtn();

    void hideSelectCourseMask();

    void showSelectedCourseMask();

    void setCourseItemEnabled(boolean enabled);

    void showSelectCourseSuccessToast();

    void addVideoList(List<VideoijkBean> videoList);

    /** Slot 0 the AUDIO scos, slot 1 their voice urls, both in audioOrder. */
    void addAudioList(List[] audioList);

    void checkSelectCourseBtn(boolean selected, double price, boolean purchase);

    void startPay(HpayResData payParams);

    void getCoursePrice(double price);
}
