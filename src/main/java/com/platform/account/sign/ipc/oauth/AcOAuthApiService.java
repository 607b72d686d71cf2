/*
 * Declares the Retrofit call that POSTs an AcBizOAuthUrlRequest with caller-supplied headers to
 * oauth/v1/oauth2/url and returns the OAuth URL response.
 */
package com.platform.account.sign.ipc.oauth;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import retrofit2.Call;

public interface AcOAuthApiService {

    /**
     * The two custom annotations mark this request as needing encryption and an access token.
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @POST("oauth/v1/oauth2/url")
    Call<AcNetResponse<String, Object>> getOAuthUrl(@HeaderMap Map<String, String> request, @Body AcBizOAuthUrlRequest requestBean);
}
