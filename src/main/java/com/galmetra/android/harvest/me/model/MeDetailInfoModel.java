package com.galmetra.android.harvest.me.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.domain.AppOpenException;
import com.galmetra.android.harvest.app.business.domain.FileUploadResult;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.app.utils.FileUploadUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.me.presenter.MeDetailInfoPresenter;
import com.galmetra.android.harvest.uc.api.UcService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Personal details' calls: the current user, the head picture upload and the face update.
 */
public class MeDetailInfoModel extends BaseMVPModel {
    private final MeDetailInfoPresenter mPresenter;

    public MeDetailInfoModel(MeDetailInfoPresenter presenter) {
        this.mPresenter = presenter;
    }

    private final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            mPresenter.onFailed(ThrowableUtil.throwableToAppErrorInfo(e));
        }
    };

    public void getUserInfo() {
        mSubscription = ServiceManager.getService(UcService.class).getCurrentUser()
                .compose(RxJavaUtil.<UserInfo>applySchedulersAndHandleError())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo user) {
                        mPresenter.getUserInfoSuccess(user);
                    }
                }, onError);
    }

    public void uploadNewUserFace(String localPath) {
        mSubscription = FileUploadUtil.uploadSysFile(localPath).subscribeOn(Schedulers.io())
                .flatMap(new Func1<FileUploadResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(final FileUploadResult result) {
                        if (result == null) {
                            return Observable.error(new AppOpenException("", "头像上传失败"));
                        }
                        return ServiceManager.getService(UcService.class).updateUserFace(result.getStoredFileId())
                                .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                                .map(new Func1<Void, String>() {
                                    @Override
                                    public String call(Void nothing) {
                                        return result.getSignedUrl();
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String signedUrl) {
                        mPresenter.uploadNewUserFaceSuccess(signedUrl);
                    }
                }, onError);
    }
}
