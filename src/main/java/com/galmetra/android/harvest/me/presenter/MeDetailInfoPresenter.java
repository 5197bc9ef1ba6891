/*
 * Links the personal details view to MeDetailInfoModel. The view calls getUserInfo or
 * uploadNewUserFace, the model calls back the matching success method or onFailed, and each
 * callback passes its data straight to the view.
 */
package com.galmetra.android.harvest.me.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.me.model.MeDetailInfoModel;
import com.galmetra.android.harvest.me.view.MeDetailInfoView;

/**
 * Personal details: loads the session's user and uploads a new head picture.
 */
public class MeDetailInfoPresenter extends BaseMVPPresenter<MeDetailInfoView, MeDetailInfoModel> {

    public MeDetailInfoPresenter(MeDetailInfoView view) {
        attachView(view);
    }

    @Override
    protected MeDetailInfoModel initModel() {
        return new MeDetailInfoModel(this);
    }

    public void getUserInfo() {
        mModel.getUserInfo();
    }

    /**
     * Called by the model with the user returned by getCurrentUser.
     */
    public void getUserInfoSuccess(UserInfo user) {
        mView.showInfo(user);
    }

    /** Uploads the picture, then points the user's face at it. */
    public void uploadNewUserFace(String localPath) {
        mModel.uploadNewUserFace(localPath);
    }

    /**
     * Receives the signed URL of the uploaded picture, not the local path, so the view shows the
     * server copy.
     */
    public void uploadNewUserFaceSuccess(String signedUrl) {
        mView.updateHeadImgInfo(signedUrl);
    }

    /**
     * Shared failure path for both requests.
     */
    public void onFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }
}
