/*
 * Retrofit declarations for the notice and comment endpoints, all sent as GET requests with query
 * parameters. Methods returning Observable are subscribed to by reactive callers; for example, the
 * comments model subscribes to addComment. Methods returning Call let the caller execute the
 * request directly; the comment list adapter runs listDiscuss this way on its loading thread.
 * objectType tells the server what a comment is attached to, and the callers shown always pass
 * "NOTICE_COMMENT". addComment sends the comment text itself as the contentPreview query
 * parameter.
 */
package com.galmetra.android.harvest.pn.api;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.home.domain.MsSystemNotice;
import com.galmetra.android.harvest.home.domain.NoticeInfo;
import com.galmetra.android.harvest.pn.domain.PnCommentInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * <p>公告相关接口</p>
 */
public interface PnService {

    /**
     * @param pageNo               集合的页号
     * @param pageSize             获取的项数
     * @param corpCode             企业编码
     */
    @GET("ms/mobile/loadNotice.do")
    Observable<ResponseModel<List<NoticeInfo>>> loadNotice(@Query("pageNo") Integer pageNo,
                                                           @Query("pageSize") Integer pageSize,
                                                           @Query("corpCode") String corpCode);
    
    /**
     * This hits the same endpoint with the same parameters as loadNotice. It returns a Call
     * instead of an Observable, for code that runs the request itself.
     */
    @GET("ms/mobile/loadNotice.do")
    Call<ResponseModel<List<NoticeInfo>>> loadNoticeCall(@Query("pageNo") Integer pageNo,
                                                           @Query("pageSize") Integer pageSize,
                                                           @Query("corpCode") String corpCode);


    /**
     * 获取首页置顶公告
     *
     * @param corpCode 公司code
     * @return 返回一个公告对象
     */
    @GET("ms/newIndex/getToDoNotice.do")
    Observable<ResponseModel<MsSystemNotice>> getToppedNotice(@Query("corpCode") String corpCode);

    /**
     * @param objectId             公告ID
     * @param contentPreview       评论内容
     * @param corpCode             企业编码
     */
    @GET("ms/mobile/addDiscuss.do")
    Observable<ResponseModel<Void>> addComment(@Query("objectId") String objectId,
                                               @Query("contentPreview") String contentPreview,
                                               @Query("objectType") String objectType,
                                               @Query("corpCode") String corpCode);
    
    /**
     * @param objectId             公告ID
     * @param pageNo               集合的页号
     * @param pageSize             获取的项数
     * @param objectType           评论对象类型
     * @param corpCode             企业编码
     */
    @GET("ms/mobile/listDiscuss.do")
    Call<ResponseModel<List<PnCommentInfo>>> listDiscuss(@Query("objectId") String objectId,
                                                          @Query("pageNo") Integer pageNo,
                                                          @Query("pageSize") Integer pageSize,
                                                          @Query("objectType") String objectType,
                                                          @Query("corpCode") String corpCode);
}
