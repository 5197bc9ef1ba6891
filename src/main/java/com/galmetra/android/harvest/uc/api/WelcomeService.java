/*
 * Retrofit interface with two GET endpoints returning Observables: one fetches a single
 * enterprise's settings by corpCode, the other a promotion list filtered by type and industryCode.
 */
package com.galmetra.android.harvest.uc.api;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.uc.domain.MsPromotion;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WelcomeService {
    @GET("ms/newIndex/getEnterpriseSetting.do")
    Observable<ResponseModel<MsEnterpriseSetting>> getEnterpriseSetting(@Query("corpCode") String corpCode);

    /**
     * The localPromotionClient argument goes out under the query name "type".
     */
    @GET("ms/mobile/getPromotionList.do")
    Observable<ResponseModel<List<MsPromotion>>> getPromotionList(@Query("type") String localPromotionClient, @Query("industryCode") String industryCode);
}
