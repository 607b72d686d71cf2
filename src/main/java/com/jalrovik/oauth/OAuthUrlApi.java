package com.jalrovik.oauth;

import com.jalrovik.annotation.RetryOnFailure;
import com.jalrovik.annotation.SecureRequest;
import com.jalrovik.http.BodyParam;
import com.jalrovik.http.PostRequest;
import com.jalrovik.network.HttpCall;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Request for the OAuth URL; the body is encrypted and the call is retried on failure, per its
 * annotations.
 */
public interface OAuthUrlApi {
    @SecureRequest
    @RetryOnFailure
    @PostRequest("oauth/v1/oauth2/url")
    @AcNeedEncrypt
    HttpCall<AcNetResponse<String, Object>> fetchOAuthUrl(@BodyParam AcBizOAuthUrlRequest acBizOAuthUrlRequest);
}
