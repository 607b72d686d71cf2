/*
 * Retrofit declaration of two encrypted POST calls. The annotations on each call tell the
 * project's network stack which interceptors to skip and which token handling to apply.
 */
package com.jalrovik.netapi;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.Call;
import com.platform.account.support.newnet.anno.AcNeedRefreshTicket;
import com.platform.account.support.newnet.anno.AcNeedPrimaryToken;
import com.jalrovik.netannotation.RetryOnFailure;
import com.platform.account.support.newnet.interceptor.AcAppInitInterceptor;
import com.jalrovik.token2.LocalTokenCheckInterceptor;
import com.jalrovik.token2.TokenConvertInterceptor2;
import com.jalrovik.token2.TokenInvalidInterceptor;
import com.jalrovik.token2.TokenRefreshInterceptor;
import com.oplus.account.netrequest.annotation.AcIgnoreIntercept;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcGetInitHostResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.Map;

public interface AccountNetApi {

    @AcNeedEncrypt(version = "v1")
    @POST("/config/domain-config")
    @AcIgnoreIntercept({
        // The host-config call skips the app-init interceptor and all four token interceptors,
        // takes no arguments and needs no token annotations.
        AcAppInitInterceptor.class,
        LocalTokenCheckInterceptor.class,
        TokenConvertInterceptor2.class,
        TokenRefreshInterceptor.class,
        TokenInvalidInterceptor.class})
    Call<AcNetResponse<AcGetInitHostResponse,Object>> requestInitHostConfig();

    /**
     * The overtime-token query is retried on failure and requires the primary token and a
     * refreshed ticket. It skips the four token interceptors but not app-init, and sends
     * caller-supplied headers with the request body.
     */
    @RetryOnFailure
    @AcNeedPrimaryToken
    @AcNeedRefreshTicket
    @POST("/identity/v1/relogin/query-userinfo-by-overtime-token")
    @AcIgnoreIntercept({LocalTokenCheckInterceptor.class, TokenConvertInterceptor2.class, TokenInvalidInterceptor.class, TokenRefreshInterceptor.class})
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<TokenStatusBean.Response,Object>> queryUserInfoByOvertimeToken(@HeaderMap() Map<String, String> headers, @Body() TokenStatusBean.Request request);
}
