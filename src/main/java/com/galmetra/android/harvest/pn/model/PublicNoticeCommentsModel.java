/*
 * Posts a comment on a notice and reports the result to the presenter that created it. sendComment
 * builds the addComment request and composes it with the shared RxJavaUtil scheduler and
 * error-handling transformer. It keeps the subscription in the inherited mSubscription. onNext
 * leads to sendCommentSuccess. onError is converted to an AppErrorInfo and passed to
 * sendCommentFailed, and onCompleted does nothing.
 */
package com.galmetra.android.harvest.pn.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.pn.api.PnService;
import com.galmetra.android.harvest.pn.presenter.PublicNoticeCommentsPresenter;

import rx.Observable;
import rx.Observer;

public class PublicNoticeCommentsModel extends BaseMVPModel{
    private PublicNoticeCommentsPresenter mPublicNoticeCommentsPresenter;

    public PublicNoticeCommentsModel(PublicNoticeCommentsPresenter publicNoticeCommentsPresenter) {
        this.mPublicNoticeCommentsPresenter = publicNoticeCommentsPresenter;
    }

    /**
     * Only delegates to the base class; nothing model-specific is released here.
     */
    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * 发表公告评论
     * @param comment
     * @param noticeId
     */
    public void sendComment(String comment, String noticeId, String corpCode) {
        // The argument order differs from this method's own parameters: noticeId becomes objectId
        // and comment becomes contentPreview, matching the order in addComment.
        Observable<ResponseModel<Void>> responseModelObservable = ServiceManager.getService(PnService.class).addComment(noticeId, comment, "NOTICE_COMMENT", corpCode);
        // Each call replaces mSubscription with the new subscription.
        mSubscription = responseModelObservable.compose(RxJavaUtil.<Void>applySchedulersAndHandleError()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mPublicNoticeCommentsPresenter.sendCommentFailed(appErrorInfo);
            }

            @Override
            public void onNext(Void o) {
                mPublicNoticeCommentsPresenter.sendCommentSuccess();
            }
        });
    }
}
