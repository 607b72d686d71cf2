/*
 * Declares five encrypted POST endpoints for passkeys: reading key info, fetching registration
 * options, registering, fetching authentication options and authenticating. Each call's body is
 * parsed into an AcNetResponse with the matching data type. The three account-side calls also
 * carry the access-token marker, while the two authentication calls carry only the encryption
 * marker.
 */
package com.jalrovik.passkey2;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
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
 * Each method returns a Call that has not been executed yet; the caller decides whether to execute
 * it directly or enqueue it.
 */
public interface AcPasskeyApi {
    // 获取Passkey信息
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/passkey/key-info")
    Call<AcNetResponse<AcPasskeyInfoResponse, Object>>  getPasskeyInfo(@Body AcPasskeyInfoRequest request);


    // 获取Passkey注册验证信息
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/passkey/register-info")
    Call<AcNetResponse<AcPasskeyResponse, Object>>  getPasskeyRegInfo(@Body AcPasskeyRegInfoRequest request);


    // 注册Passkey
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/passkey/register")
    Call<AcNetResponse<AcPasskeyResponse, Object>>  registerPasskey(@Body AcPasskeyRegRequest request);


    // 获取Passkey认证信息
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/passkey/authn-info")
    Call<AcNetResponse<AcPasskeyResponse, Object>>  getPasskeyAuthInfo(@Body AcPasskeyAuthInfoRequest request);


    // 进行Passkey认证
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/passkey/authn")
    Call<AcNetResponse<AcPasskeyAuthResponse, Object>>  authenticatePasskey(@Body AcPasskeyAuthRequest request);
}
