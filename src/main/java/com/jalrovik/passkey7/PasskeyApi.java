/*
 * Retrofit declarations for passkey endpoints: starting and finishing passkey registration,
 * starting passkey authentication, and fetching guidance. Each method returns a Retrofit Call
 * wrapping AcNetResponse with the payload type for that endpoint. All four carry AcNeedEncrypt
 * version V1. The two registration calls are marked RetryOnFailure. The authentication start has
 * no retry marker and sends no body. The guidance call carries both SkipRetry and RetryOnFailure.
 */
package com.jalrovik.passkey7;

import com.jalrovik.netannotation.RetryOnFailure;
import com.jalrovik.network.SkipRetry;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.credentialmanager.api.bean.AcGoogleGuidanceParam;
import com.platform.account.credentialmanager.api.bean.AcGooglePasskeyResponse;
import com.platform.account.credentialmanager.api.bean.AcPasskeyFinishRequest;
import com.platform.account.credentialmanager.api.bean.AcPasskeyFinishResponse;
import com.platform.account.credentialmanager.api.bean.AcPasskeyStartResponse;
import com.platform.account.credentialmanager.api.bean.AcRegisterPasskeyRequest;
import com.platform.account.credentialmanager.api.bean.AcRegisterPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The guidance path has no leading slash, so Retrofit resolves it against the path of the base
 * URL. The other three paths start with a slash and resolve from the host root.
 */
public interface PasskeyApi {
   /**
    * passkey注册前置接口。
    */
   @RetryOnFailure
   @AcNeedEncrypt(version = "V1")
   @POST("/identity/v1/passkey/register/start")
   Call<AcNetResponse<AcRegisterPasskeyResponse, Object>> startPasskeyRegister(
           @Body AcRegisterPasskeyRequest acRegisterPasskeyRequest);

   /**
    * passkey注册结束接口。
    */
   @RetryOnFailure
   @AcNeedEncrypt(version = "V1")
   @POST("/identity/v1/passkey/register/finish")
   Call<AcNetResponse<AcPasskeyFinishResponse, Object>> finishPasskeyRegister(
           @Body AcPasskeyFinishRequest acRegisterPasskeyRequest);

   /**
    * passkey登录前置接口。
    */
   @AcNeedEncrypt(version = "V1")
   @POST("/identity/v1/passkey/authn/start")
   Call<AcNetResponse<AcPasskeyStartResponse, Object>> startPasskeyAuth();

   /**
    * 获取google端上生效passkey
    */
   @SkipRetry
   @RetryOnFailure
   @POST("uc/v1/passkey/guide")
   @AcNeedEncrypt(version = "V1")
   Call<AcNetResponse<AcGooglePasskeyResponse, Object>> getGoogleGuidance(
           @Body AcGoogleGuidanceParam acGoogleGuidanceParam);
}
