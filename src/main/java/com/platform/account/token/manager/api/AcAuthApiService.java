/*
 * Retrofit interface for two POST calls on paths resolved under the base URL. authorize sends an
 * AcBizAuthRequest and yields an AcBizAuthResponse, and oauthCode sends an AcBizOAuthCodeRequest
 * and yields an AcBizOAuthCodeResponse. Both return a Call that runs only once executed or
 * enqueued, both leave the error payload typed as Object, and both carry @AcNeedEncrypt with no
 * version.
 */
package com.platform.account.token.manager.api;

import com.jalrovik.api.Logged;
import com.jalrovik.api.NoCache;
import com.jalrovik.api.Sensitive;
import com.jalrovik.api.Traced;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcBizAuthRequest;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeRequest;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;

public interface AcAuthApiService {
    @Traced
    @Logged
    @NoCache
    @Sensitive
    @POST("authorization/v1/token/authorize")
    @AcNeedEncrypt
    Call<AcNetResponse<AcBizAuthResponse,Object>> authorize(@Body AcBizAuthRequest request);

    @Logged
    @NoCache
    @Sensitive
    @POST("oauth/v1/oauth2/auth")
    @AcNeedEncrypt
    Call<AcNetResponse<AcBizOAuthCodeResponse,Object>> oauthCode(@Body AcBizOAuthCodeRequest request);
}
