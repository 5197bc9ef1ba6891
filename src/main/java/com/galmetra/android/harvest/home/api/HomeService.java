package com.galmetra.android.harvest.home.api;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.home.domain.BannerInfo;
import com.galmetra.android.harvest.home.domain.MsInterestLabel;
import com.galmetra.android.harvest.home.domain.MsToDoTask;
import com.galmetra.android.harvest.home.domain.RecommendItem;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The today tab's calls.
 */
public interface HomeService {
    @GET("ms/newIndex/getToDoTask.do")
    Observable<ResponseModel<List<MsToDoTask>>> getTodoTaskList(@Query("corpCode") String corpCode);

    /** The user's enterprises that have tasks to do. */
    @GET("ms/newIndex/loadEnterpriseTask.do")
    Observable<ResponseModel<List<MsEnterpriseSetting>>> loadEnterpriseTask(@Query("industryId") String industryId);

    /**
     * The interest labels of the industry, each carrying some of its courses.
     */
    @GET("ms/newIndex/loadInterestLabel.do")
    Observable<ResponseModel<List<MsInterestLabel>>> getInterestCourseList(@Query("industryId") String industryId);

    /**
     * A new random course set for a single label.
     */
    @GET("ms/newIndex/getRandomCourse.do")
    Observable<ResponseModel<List<RecommendItem>>> getRandomCourseList(@Query("labelId") String labelId);

    @GET("ms/newIndex/loadBanner.do")
    Observable<ResponseModel<List<BannerInfo>>> getBannerInfo(@Query("industryId") String industryId);

    /**
     * Paged; HomeTodayModel treats pageNo 1 as a refresh and any other page as loading more.
     */
    @GET("ms/newIndex/loadRecommend.do")
    Observable<ResponseModel<List<RecommendItem>>> loadRecommendList(@Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("industryId") String industryId);
}
