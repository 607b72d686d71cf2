/*
 * Retrofit interface that posts a TokenSessionReq as the request body and returns the session
 * inside a CommonResponse.
 */
package com.platform.usercenter.tokenToSession.protocol;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.old.api.bean.CommonResponse;

import retrofit2.Call;

public interface TokenToSessionService {

    @POST("/tokentosession")
    Call<CommonResponse<TokenSessionRes>> TokenToSession(@Body TokenSessionReq request);
}
