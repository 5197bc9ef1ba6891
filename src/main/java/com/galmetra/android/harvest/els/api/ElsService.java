/*
 * Declares the Retrofit GET calls of the online course area, and each call answers an Observable
 * of the server's ResponseModel envelope. The Observable return types need the Rx adapter, so the
 * service must come from ServiceManager.getService rather than getCallService.
 * RxJavaUtil.applySchedulersAndHandleError can unwrap the envelope.
 */
package com.galmetra.android.harvest.els.api;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.els.domain.CourseInfo;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/** Online course calls: enterprises' courses, a course's detail, the user's selected courses. */
public interface ElsService {
    /**
     * Arguments go into the query string as given; for example, listCourse("c1", 1, 20) requests
     * ms/els/listCourse.do?corpCode=c1&pageNo=1&pageSize=20 relative to the base URL. A null
     * corpCode is left out of the query.
     */
    @GET("ms/els/listCourse.do")
    Observable<ResponseModel<List<CourseInfo>>> listCourse(@Query("corpCode") String corpCode,
                                                           @Query("pageNo") int pageNo,
                                                           @Query("pageSize") int pageSize);

    @GET("ms/els/listSelectedCourse.do")
    Observable<ResponseModel<List<CourseInfo>>> listSelectedCourse(@Query("corpCode") String corpCode,
                                                                   @Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize);

    @GET("ms/els/listMyEnterprise.do")
    Observable<ResponseModel<List<MsEnterpriseSetting>>> listMyEnterprise();

    @GET("ms/els/getCourseInfo.do")
    Observable<ResponseModel<CourseInfo>> getCourseInfo(@Query("courseId") String courseId,
                                                        @Query("corpCode") String corpCode);

    /**
     * selectCourse and deleteCourse carry no data, so after RxJavaUtil's unwrapping a success
     * arrives as null.
     */
    @GET("ms/els/selectCourse.do")
    Observable<ResponseModel<Void>> selectCourse(@Query("courseId") String courseId,
                                                 @Query("corpCode") String corpCode);

    @GET("ms/els/deleteCourse.do")
    Observable<ResponseModel<Void>> deleteCourse(@Query("courseId") String courseId,
                                                 @Query("corpCode") String corpCode);
}
