package com.galmetra.android.harvest.harvest.api;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.harvest.domain.HarvestUserMake;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Harvest makes: saving one and sharing it to a society's column.
 */
public interface HarvestService {
    /** imageFileIds: stored file ids in order, comma separated. */
    @GET("ms/harvest/saveUserMake.do")
    Observable<ResponseModel<HarvestUserMake>> saveUserMake(@Query("fruitType") String fruitType, @Query("content") String content,
                                                             @Query("imageFileIds") String imageFileIds, @Query("soundFileId") String soundFileId);

    @GET("ms/harvest/shareUserMake.do")
    Observable<ResponseModel<Void>> shareUserMake(@Query("text") String text, @Query("makeId") String makeId, @Query("corpCode") String corpCode,
                                                  @Query("fruitType") String fruitType, @Query("columnId") String columnId);
}
