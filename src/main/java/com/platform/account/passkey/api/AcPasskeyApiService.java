package com.platform.account.passkey.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.passkey.api.beans.AcPasskeyInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyInfoResponse;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyRegRequest;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

/**
 * Passkey 注册、登录及查询接口
 **/
public interface AcPasskeyApiService {

    /**
     * 生成注册materialData
     */
    @POST("/identity/v1/authn/passkey/register")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<AcPasskeyResponse, Object>> requestRegistration(@Body AcPasskeyRegRequest regSignatureRequest);


    /**
     * 注册结果校验
     */
    @POST("/identity/v1/authn/passkey/register-info")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<AcPasskeyResponse, Object>> requestRegistrationInfo(@Body AcPasskeyRegInfoRequest regElementRequest);

    /**
     * 生成登录materialData
     */
    @POST("/identity/v1/authn/passkey/authn")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcPasskeyAuthResponse, Object>> requestAuthentication(@Body AcPasskeyAuthRequest signPublicKeyRequest);

    /**
     * 登录结果校验
     */
    @POST("/identity/v1/authn/passkey/authn-info")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcPasskeyResponse, Object>> requestAuthenticationInfo(@Body AcPasskeyAuthInfoRequest authInfoRequest);

    /**
     * passkey query
     */
    @POST("/identity/v1/authn/passkey/key-info")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<AcPasskeyInfoResponse, Object>> passkeyQuery(@Body AcPasskeyInfoRequest query);
}
