package com.jalrovik.passkey2;

import com.jalrovik.http.BodyParam;
import com.jalrovik.http.PostRequest;
import com.jalrovik.network.HttpCall;
import com.jalrovik.retry.RetryOnFailure;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.passkey.api.beans.AcPasskeyInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyInfoResponse;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyRegRequest;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Passkey endpoints; all bodies are marked for V1 encryption.
 */
public interface AcPasskeyApi {
    // 获取Passkey信息
    @RetryOnFailure
    @AcNeedEncrypt(version = "V1")
    @PostRequest("/identity/v1/authn/passkey/key-info")
    HttpCall<AcNetResponse<AcPasskeyInfoResponse, Object>>  getPasskeyInfo(@BodyParam AcPasskeyInfoRequest request);


    // 获取Passkey注册验证信息
    @RetryOnFailure
    @AcNeedEncrypt(version = "V1")
    @PostRequest("/identity/v1/authn/passkey/register-info")
    HttpCall<AcNetResponse<AcPasskeyResponse, Object>>  getPasskeyRegInfo(@BodyParam AcPasskeyRegInfoRequest request);


    // 注册Passkey
    @RetryOnFailure
    @AcNeedEncrypt(version = "V1")
    @PostRequest("/identity/v1/authn/passkey/register")
    HttpCall<AcNetResponse<AcPasskeyResponse, Object>>  registerPasskey(@BodyParam AcPasskeyRegRequest request);


    // 获取Passkey认证信息
    @AcNeedEncrypt(version = "V1")
    @PostRequest("/identity/v1/authn/passkey/authn-info")
    HttpCall<AcNetResponse<AcPasskeyResponse, Object>>  getPasskeyAuthInfo(@BodyParam AcPasskeyAuthInfoRequest request);


    // 进行Passkey认证
    @AcNeedEncrypt(version = "V1")
    @PostRequest("/identity/v1/authn/passkey/authn")
    HttpCall<AcNetResponse<AcPasskeyAuthResponse, Object>>  authenticatePasskey(@BodyParam AcPasskeyAuthRequest request);
}
