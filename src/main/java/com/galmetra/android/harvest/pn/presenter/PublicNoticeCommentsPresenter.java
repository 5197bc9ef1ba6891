/*
 * Coordinates posting a notice comment. sendComment shows progress and hands the request to the
 * model created by initModel. The model answers through sendCommentSuccess or sendCommentFailed.
 * Both hide the progress indicator; success asks the view to refresh its comment list, and failure
 * shows the error.
 */
package com.galmetra.android.harvest.pn.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.pn.model.PublicNoticeCommentsModel;
import com.galmetra.android.harvest.pn.view.PublicNoticeCommentsView;

public class PublicNoticeCommentsPresenter extends BaseMVPPresenter<PublicNoticeCommentsView,PublicNoticeCommentsModel>{

    public PublicNoticeCommentsPresenter(PublicNoticeCommentsView publicNoticeCommentsView) {
        attachView(publicNoticeCommentsView);
    }
    
    @Override
    protected PublicNoticeCommentsModel initModel() {
        return new PublicNoticeCommentsModel (this);
    }

    /**
     * 发表公告评论
     * @param comment
     * @param noticeId
     * @param isFromEnterprise
     */
    public void sendComment(String comment, String noticeId, boolean isFromEnterprise, String enterpriseCode) {
        mView.showProgress();
        
        // The corp code depends on where the notice came from: an enterprise notice uses the
        // supplied enterpriseCode, and any other notice uses the fixed code "harvest_public".
        if(isFromEnterprise){
        	mModel.sendComment(comment, noticeId, enterpriseCode);
        } else {
        	mModel.sendComment(comment, noticeId, "harvest_public");
        }
    }

    /**
     * 发表评论成功
     */
    public void sendCommentSuccess() {
        mView.hideProgress();
        mView.updateCommentList();
    }

    /**
     * 发表评论失败
     */
    public void sendCommentFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
