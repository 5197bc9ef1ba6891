package com.galmetra.android.harvest.els.model;

import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.els.api.ElsService;
import com.galmetra.android.harvest.els.domain.CourseInfo;
import com.galmetra.android.harvest.els.presenter.ElsDetailPresenter;
import com.galmetra.android.harvest.society.model.PayModel;

import rx.functions.Action1;

/** Loads a course's detail and selects it; the pay calls are PayModel's. */
public class ElsDetailModel extends PayModel {
    private final ElsDetailPresenter mPresenter;
    private final Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            mPresenter.loadFailed(ThrowableUtil.throwableToAppErrorInfo(e));
        }
    };

    public ElsDetailModel(ElsDetailPresenter presenter) {
        super(presenter);
        mPresenter = presenter;
    }

    public void getCourseInfo(String courseId, String corpCode) {
        mSubscription = ServiceManager.getService(ElsService.class).getCourseInfo(courseId, corpCode)
                .compose(RxJavaUtil.<CourseInfo>applySchedulersAndHandleError())
                .subscribe(new Action1<CourseInfo>() {
                    @Override
                    public void call(CourseInfo courseInfo) {
                        mPresenter.getCourseInfoSuccess(courseInfo);
                    }
                }, mOnError);
    }

    public void selectCourse(String courseId, String corpCode) {
        mSubscription = ServiceManager.getService(ElsService.class).selectCourse(courseId, corpCode)
                .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        mPresenter.selectCourseSuccess();
                    }
                }, mOnError);
    }
}
