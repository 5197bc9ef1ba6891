/*
 * Calls the personal-details services and reports results to MeDetailInfoPresenter. getUserInfo
 * goes through the base model's call helper. uploadNewUserFace chains two requests: it uploads the
 * file, then points the user's face at the stored file. Success callbacks get the user or the
 * signed URL, and failures become AppErrorInfo for onFailed.
 */
package com.galmetra.android.harvest.me.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.domain.AppOpenException;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.FileUploadUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.me.presenter.MeDetailInfoPresenter;
import com.galmetra.android.harvest.uc.api.UcService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Personal details' calls: the current user, the head picture upload and the face update.
 */
public class MeDetailInfoModel extends BaseMVPModel {
    private final MeDetailInfoPresenter mPresenter;

    public MeDetailInfoModel(MeDetailInfoPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void getUserInfo() {
        // The base model's call helper runs the request and routes the result or the error to the
        // two presenter methods.
        call(ServiceManager.getService(UcService.class).getCurrentUser(), mPresenter::getUserInfoSuccess, mPresenter::onFailed);
    }

    public void uploadNewUserFace(String localPath) {
        // The upload starts on the io scheduler. A null upload result becomes an error with the
        // message 头像上传失败 (head picture upload failed). Otherwise updateUserFace is sent with the
        // stored file id, and its empty answer is replaced by the upload's signed URL, so the
        // presenter gets a displayable address. Results are observed on the main thread, and the
        // subscription is kept in mSubscription.
        mSubscription = FileUploadUtil.uploadSysFile(localPath).subscribeOn(Schedulers.io())
                .flatMap(result -> result == null ? Observable.<String>error(new AppOpenException("", "头像上传失败"))
                        : ServiceManager.getService(UcService.class).updateUserFace(result.getStoredFileId())
                        .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                        .map(nothing -> result.getSignedUrl()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mPresenter::uploadNewUserFaceSuccess, e -> mPresenter.onFailed(ThrowableUtil.throwableToAppErrorInfo(e)));
    }
}
