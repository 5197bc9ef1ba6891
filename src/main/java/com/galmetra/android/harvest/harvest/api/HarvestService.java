package com.galmetra.android.harvest.harvest.api;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.harvest.domain.HarvestShare;
import com.galmetra.android.harvest.harvest.domain.HarvestUserMake;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Harvest makes: saving one, sharing it to a society's column, and listing a column's shares.
 */
public interface HarvestService {
    /** imageFileIds: stored file ids in order, comma separated. */
    @GET("ms/harvest/saveUserMake.do")
    Observable<ResponseModel<HarvestUserMake>> saveUserMake(@Query("fruitType") String fruitType, @Query("content") String content,
                                                             @Query("imageFileIds") String imageFileIds, @Query("soundFileId") String soundFileId);

    @GET("ms/harvest/shareUserMake.do")
    Observable<ResponseModel<Void>> shareUserMake(@Query("text") String text, @Query("makeId") String makeId, @Query("corpCode") String corpCode,
                                                  @Query("fruitType") String fruitType, @Query("columnId") String columnId);

    /** The shares of the columns (ids comma separated), newest first; a corpCode keeps that enterprise's only. */
    @GET("ms/harvest/listShare.do")
    Call<ResponseModel<List<HarvestShare>>> listShare(@Query("columnIds") String columnIds, @Query("corpCode") String corpCode,
                                                      @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
