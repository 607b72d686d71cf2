/*
 * Declares, for Retrofit, one POST to oauth/v1/oauth2/url that sends the OAuth URL request bean as
 * the JSON body and returns a call yielding a response wrapper typed String and Object, marked for
 * retry, access token and encryption handling.
 */
package com.jalrovik.oauth;

import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.jalrovik.netannotation.RetryOnFailure;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

public interface OAuthUrlApi {
    @RetryOnFailure
    @AcNeedAccessToken
    @POST("oauth/v1/oauth2/url")
    @AcNeedEncrypt
    Call<AcNetResponse<String, Object>> fetchOAuthUrl(@Body AcBizOAuthUrlRequest acBizOAuthUrlRequest);
}
