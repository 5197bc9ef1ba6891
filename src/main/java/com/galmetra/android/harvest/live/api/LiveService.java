package com.galmetra.android.harvest.live.api;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.live.domain.MsHarvestLive;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Lives: one page of the live list with each live's activities and the user's purchase flag.
 */
public interface LiveService {
    @GET("ms/live/listLive.do")
    Call<ResponseModel<List<MsHarvestLive>>> listLive(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
