package com.galmetra.android.harvest.els.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.els.api.ElsService;
import com.galmetra.android.harvest.els.domain.CourseInfo;
import com.galmetra.android.harvest.els.presenter.ElsMyStudyPresenter;

import java.util.List;

import rx.functions.Action1;

/** Loads my study's enterprises and selected public courses, and deletes a selected course. */
public class ElsMyStudyModel extends BaseMVPModel {
    /** The code of the public enterprise, whose courses are the user's public courses. */
    public static final String PUBLIC_CODE = "harvest_public";

    private final ElsMyStudyPresenter mPresenter;

    public ElsMyStudyModel(ElsMyStudyPresenter presenter) {
        mPresenter = presenter;
    }

    private ElsService service() {
        return ServiceManager.getService(ElsService.class);
    }

    private Action1<Throwable> onError(final int pageNo) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (pageNo > 0) {
                    mPresenter.loadFailed(pageNo, ThrowableUtil.throwableToAppErrorInfo(e));
                } else {
                    mPresenter.showError(ThrowableUtil.throwableToAppErrorInfo(e));
                }
            }
        };
    }

    public void loadEnterpriseList() {
        mSubscription = service().listMyEnterprise()
                .compose(RxJavaUtil.<List<MsEnterpriseSetting>>applySchedulersAndHandleError())
                .subscribe(new Action1<List<MsEnterpriseSetting>>() {
                    @Override
                    public void call(List<MsEnterpriseSetting> enterprises) {
                        mPresenter.loadEnterpriseListSuccess(enterprises);
                    }
                }, onError(0));
    }

    public void loadPublicCourseRecord(final int pageNo, int pageSize) {
        mSubscription = service().listSelectedCourse(PUBLIC_CODE, pageNo, pageSize)
                .compose(RxJavaUtil.<List<CourseInfo>>applySchedulersAndHandleError())
                .subscribe(new Action1<List<CourseInfo>>() {
                    @Override
                    public void call(List<CourseInfo> courses) {
                        mPresenter.loadPublicCourseRecordSuccess(pageNo, courses);
                    }
                }, onError(pageNo));
    }

    public void deleteCourse(String courseId, String corpCode) {
        mSubscription = service().deleteCourse(courseId, corpCode)
                .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        mPresenter.deleteCourseSuccess();
                    }
                }, onError(0));
    }
}
