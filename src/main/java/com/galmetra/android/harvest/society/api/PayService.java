/*
 * Declares the pay endpoints as Retrofit GET calls that return RxJava Observables of the server's
 * ResponseModel wrapper, with every parameter in the query string. getUserBalance answers a Float,
 * walletPay and orderQuery answer a pay status string, and wxUnifiedOrder answers the HpayResData
 * needed to start WeChat pay.
 */
package com.galmetra.android.harvest.society.api;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.society.domain.HpayResData;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Paying: the wallet balance, wallet pay, WeChat orders and their query; pay calls answer the pay
 * status ("PAY_SUCCESS" when paid).
 */
public interface PayService {
    @GET("ms/pay/getUserBalance.do")
    Observable<ResponseModel<Float>> getUserBalance();

    /**
     * totalFee is sent as the string the caller gives, without parsing.
     */
    @GET("ms/pay/walletPay.do")
    Observable<ResponseModel<String>> walletPay(@Query("corpCode") String corpCode, @Query("objectId") String objectId,
                                                @Query("objectType") String objectType, @Query("totalFee") String totalFee);

    @GET("ms/pay/wxUnifiedOrder.do")
    Observable<ResponseModel<HpayResData>> wxUnifiedOrder(@Query("corpCode") String corpCode, @Query("objectId") String objectId,
                                                          @Query("objectType") String objectType, @Query("totalFee") String totalFee);

    /**
     * Takes the prepay id from an earlier wxUnifiedOrder answer to learn the status of that WeChat
     * payment.
     */
    @GET("ms/pay/orderQuery.do")
    Observable<ResponseModel<String>> orderQuery(@Query("prepayId") String prepayId);
}
