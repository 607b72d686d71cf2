/*
 * Retrofit interface for six identity and token calls. Paths that start with a slash
 * (ticket2Token, loginByTicket, silentlyLogin) resolve from the host root and drop any path in the
 * base URL, while the authorization/ paths resolve under it. The three identity calls carry
 * @AcNeedEncrypt(version = "V1") and the authorization calls carry the plain @AcNeedEncrypt. Each
 * method returns a Call that sends nothing until it is executed or enqueued.
 */
package com.platform.account.token.manager.api;

import com.jalrovik.api.Intercept;
import com.jalrovik.api.Logged;
import com.jalrovik.api.NoCache;
import com.jalrovik.api.RequestBody;
import com.jalrovik.api.RetryOnFailure;
import com.jalrovik.api.Sensitive;
import com.jalrovik.api.Traced;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.Call;
import com.jalrovik.token2.TokenConvertInterceptor2;
import com.jalrovik.token2.TokenInvalidInterceptor;
import com.jalrovik.token2.TokenRefreshInterceptor;
import com.oplus.account.netrequest.annotation.AcIgnoreIntercept;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcLoginByTicketRequest;
import com.platform.account.token.manager.api.bean.AcOpTokenUpgradeRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenResponse;
import com.platform.account.token.manager.api.bean.AcSilentlyLoginRequest;
import com.platform.account.token.manager.api.bean.AcTicket2TokenRequest;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.account.token.manager.api.bean.AcTokenRefreshRequest;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;

import java.util.Map;

public interface AcTokenApiService {
    //基于ticket获取AccessToken和不带账号信息
    @Sensitive
    @POST("/identity/v1/authn/login")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcTicket2TokenResponse,Object>> ticket2Token(@HeaderMap() Map<String, String> request, @Body() AcTicket2TokenRequest bodyParam);

    /**
     * 使用incoming ticket获取global token
     */
    @Logged
    @Sensitive
    @POST("/identity/v1/authn/login-by-ticket")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcTicket2TokenResponse,Object>> loginByTicket(@Body AcLoginByTicketRequest bodyParam);

    /**
     * 基于refreshtoken刷新bizAccess
     *
     * @param header   header
     * @param bodyParam request参数
     * @return 刷新结果
     */
    @Traced
    @Logged
    @RequestBody
    @Intercept
    @RetryOnFailure
    @Sensitive
    @POST("authorization/v1/token/refresh")
    @AcIgnoreIntercept({TokenConvertInterceptor2.class, TokenInvalidInterceptor.class})
    @AcNeedEncrypt
    Call<AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData>> tokenRefreshAll(@HeaderMap() Map<String, String> header,
                                                                                                      @Body AcTokenRefreshRequest bodyParam);


    /**
     * 通过绑定oneplus token升级openid token
     */
    @POST("authorization/v1/token/upgrade-oneplus-token")
    @AcNeedEncrypt
    Call<AcNetResponse<AcTicket2TokenResponse, Object>> opTokenUpgrade(@Body AcOpTokenUpgradeRequest request);

    /**
     * 重置密码后刷新token
     */
    @Logged
    @NoCache
    @RequestBody
    @RetryOnFailure
    @Sensitive
    @POST("authorization/v1/token/reset-pwd-refresh")
    @AcIgnoreIntercept({TokenConvertInterceptor2.class, TokenRefreshInterceptor.class, TokenInvalidInterceptor.class})
    @AcNeedEncrypt
    Call<AcNetResponse<AcResetPdRefreshTokenResponse, Object>> resetPdRefreshToken(@Body AcResetPdRefreshTokenRequest bodyParam);

    //静默登录
    @Logged
    @AcRequestTimeOut(connectTimeOut = 1000,readTimeOut = 2000,writeTimeOut = 1000)
    @POST("/identity/v1/authn/silent-login")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcTicket2TokenResponse,Object>> silentlyLogin(@HeaderMap() Map<String, String> request, @Body AcSilentlyLoginRequest bodyParam);
}
