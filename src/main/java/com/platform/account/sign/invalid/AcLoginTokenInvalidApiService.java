/*
 * Declares one Retrofit POST endpoint that sends a GetFreezeUrlBean request body and returns its
 * response wrapped in AcApiResponse.
 */
package com.platform.account.sign.invalid;

import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

public interface AcLoginTokenInvalidApiService {
    @POST("api/v8.32/common-check/get-business-url")
    Call<AcApiResponse<GetFreezeUrlBean.Response>> queryBusinessUrl(@Body GetFreezeUrlBean.Request data);
}
