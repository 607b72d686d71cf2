package com.jalrovik.netapi;

import com.jalrovik.http.BodyParam;
import com.jalrovik.http.HeaderParam;
import com.jalrovik.http.PostRequest;
import com.jalrovik.httpcall.HttpCall;
import com.jalrovik.netannotation.Intercept;
import com.jalrovik.netannotation.RequestBody;
import com.jalrovik.netannotation.RetryOnFailure;
import com.jalrovik.token2.InterceptFilterBase;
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

    /**
     * Bootstraps host configuration before any login, so every token interceptor is skipped. No
     * token can exist yet.
     */
    @AcNeedEncrypt(version = "v1")
    @PostRequest("/config/domain-config")
    @AcIgnoreIntercept({
        InterceptFilterBase.class,
        LocalTokenCheckInterceptor.class,
        TokenConvertInterceptor2.class,
        TokenRefreshInterceptor.class,
        TokenInvalidInterceptor.class})
    HttpCall<AcNetResponse<AcGetInitHostResponse,Object>> requestInitHostConfig();

    /**
     * Uses an expired token to look up the user. The token check, conversion, invalidation and
     * refresh interceptors are skipped so the stale token is sent as is rather than rejected or
     * refreshed.
     */
    @RetryOnFailure
    @RequestBody
    @Intercept
    @PostRequest("/identity/v1/relogin/query-userinfo-by-overtime-token")
    @AcIgnoreIntercept({LocalTokenCheckInterceptor.class, TokenConvertInterceptor2.class, TokenInvalidInterceptor.class, TokenRefreshInterceptor.class})
    @AcNeedEncrypt(version = "V1")
    HttpCall<AcNetResponse<TokenStatusBean.Response,Object>> queryUserInfoByOvertimeToken(@HeaderParam() Map<String, String> headers, @BodyParam() TokenStatusBean.Request request);
}
