/*
 * Declares the account sign-in HTTP endpoints as a Retrofit interface. Each method maps to one
 * POST path and returns an unexecuted retrofit2.Call whose response is an AcNetResponse wrapping
 * that endpoint's payload type, so nothing is sent until the caller executes or enqueues it. Every
 * method carries the V1 encryption marker, and the other request-layer annotations (login-flow,
 * chain-step, retry, timeout) only tag a method for that layer to act on. Several endpoints come
 * in pairs on the same path, one with a caller-supplied header map and one without, so callers
 * pick the overload by whether they have extra headers to send.
 */
package com.platform.account.sign.net;

import androidx.annotation.Keep;

import com.jalrovik.netflag.ChainStepRequest;
import com.jalrovik.netflag.LoginFlowRequest;
import com.jalrovik.netannotation.RetryOnFailure;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteData;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeData;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.config.bean.AcLoginRegisterConfigResponse;
import com.platform.account.sign.config.bean.LoginUserInfoRequest;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeRequest;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.login.biometric.bean.AcBindBiometricRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusResponse;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdRequest;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenRequest;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeRequest;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneRequest;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneResponse;
import com.platform.account.sign.third.bean.ThirdBindCheckData;
import com.platform.account.sign.third.bean.ThirdBindCheckRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

@Keep
public interface LoginRegisterNetService {

    /**
     * Validate step of the login/register chain. valid and check are the only methods also tagged
     * as chain steps, and the header map lets the caller add per-request headers on top of the
     * encrypted body.
     */
    @LoginFlowRequest
    @ChainStepRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/validate")
    retrofit2.Call<AcNetResponse<LoginRegisterValidData, Object>> valid(@HeaderMap Map<String, String> params, @Body LoginRegisterValidBean body);

    /**
     * Check step paired with valid: same tags and same header-map-plus-body shape, differing only
     * in path and payload types.
     */
    @LoginFlowRequest
    @ChainStepRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/check")
    retrofit2.Call<AcNetResponse<LoginRegisterCheckData, Object>> check(@HeaderMap Map<String, String> params, @Body LoginRegisterCheckBean body);

    /**
     * Unlike the authn endpoints, this one takes no header map and is not tagged as a login-flow
     * request, so only default headers reach the redirect-judge call.
     */
    @AcNeedEncrypt(version = "V1")
    @POST("/completion/v1/redirect-judge")
    retrofit2.Call<AcNetResponse<LoginRegisterCompleteData, Object>> complete(@Body LoginRegisterCompleteBean body);

    /**
     * Register config has the tightest timeouts here, 400 for connect, read and write against 1000
     * for loginConfig and requestUserInfo. It has neither retry nor login-flow tagging, and its
     * body is a free-form map whose keys are up to the caller.
     */
    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(connectTimeOut = 400, readTimeOut = 400, writeTimeOut = 400)
    @POST("/identity/v1/config/register")
    retrofit2.Call<AcNetResponse<AcLoginRegisterConfigResponse, Object>> registerConfig(@Body Map<String, Object> body);

    /**
     * Login config combines retry, login-flow tagging and a 1000 timeout, and unlike
     * registerConfig it also accepts caller headers.
     */
    @RetryOnFailure
    @LoginFlowRequest
    @AcRequestTimeOut(connectTimeOut = 1000, readTimeOut = 1000, writeTimeOut = 1000)
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/config/login")
    retrofit2.Call<AcNetResponse<AcLoginRegisterConfigResponse, Object>> loginConfig(@HeaderMap Map<String, String> header, @Body Map<String, Object> body);

    @AcRequestTimeOut(connectTimeOut = 1000, readTimeOut = 1000, writeTimeOut = 1000)
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/query-user-info")
    retrofit2.Call<AcNetResponse<LoginUserInfoResponse, Object>> requestUserInfo(@Body LoginUserInfoRequest body);

    /**
     * Two overloads share this path and Retrofit treats them as separate methods. This no-header
     * form sends only default headers, while the one below adds the caller's map.
     */
    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/send-verification-code")
    retrofit2.Call<AcNetResponse<SendValidCodeData, Object>> sendVerificationCode(@Body SendValidCodeBean body);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/send-verification-code")
    retrofit2.Call<AcNetResponse<SendValidCodeData, Object>> sendVerificationCode(@HeaderMap Map<String, String> header, @Body SendValidCodeBean body);

    @AcNeedEncrypt(version = "V1")
    @POST("/uc/v1/user-info/query-primary")
    retrofit2.Call<AcNetResponse<AcQueryAcNameByTokenResponse, Object>> queryAccountNameByToken(@Body AcQueryAcNameByTokenRequest body);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/find-phone/query-user-info")
    retrofit2.Call<AcNetResponse<AcQueryAcNameByIdResponse, Object>> queryAccountNameByAccountId(@Body AcQueryAcNameByIdRequest body);

    /**
     * Same endpoint as the overload above, but it sets the X-Sys-DUID header from duId instead of
     * taking a header map.
     */
    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/find-phone/query-user-info")
    retrofit2.Call<AcNetResponse<AcQueryAcNameByIdResponse, Object>> queryAccountNameByAccountId(@Header("X-Sys-DUID") String duId, @Body AcQueryAcNameByIdRequest body);

    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/traffic/fetch-phone-number")
    retrofit2.Call<AcNetResponse<AcFetchPhoneResponse, Object>> fetchUserPhoneNumber(@Body AcFetchPhoneRequest body);

    /**
     * Bind and the biometrics check are tagged for retry on failure; binding-status below is not.
     */
    @RetryOnFailure
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/biometrics/bind")
    retrofit2.Call<AcNetResponse<Object, Object>> bindBiometric(@Body AcBindBiometricRequest body);

    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/biometrics/binding-status")
    retrofit2.Call<AcNetResponse<AcBindingStatusResponse, Object>> queryBiometricBindInfoList(@Body AcBindingStatusRequest body);

    /**
     * Takes no parameters, so the POST carries no caller-supplied body or headers. The response
     * type comes from the guidance package rather than the biometric bean package.
     */
    @RetryOnFailure
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/biometrics/check")
    retrofit2.Call<AcNetResponse<AcBiometricCheckBindResponse, Object>> checkBiometricsStatus();

    /**
     * Posts to the common validation operator-info path rather than an identity path, as
     * getOtpType does with its otp path.
     */
    @AcNeedEncrypt(version = "V1")
    @POST("/common/validation/v1/inbound/get-operator-info")
    retrofit2.Call<AcNetResponse<AcSmsRandCodeResponse, Object>> getSmsRandCode(@Body AcSmsRandCodeRequest body);

    @AcNeedEncrypt(version = "V1")
    @POST("/common/validation/v1/otp/get-otp-type")
    retrofit2.Call<AcNetResponse<AcOtpTypeResponse, Object>> getOtpType(@Body AcOtpTypeRequest body);

    /**
     * Generate, check and cancel for QR codes each have a plain and a header-map overload on one
     * path. Check and cancel both take a CheckQrCodeRequest.
     */
    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/scan-code/generate-qrcode")
    retrofit2.Call<AcNetResponse<GenerateQrCodeResult, Object>> generateQrCode(@Body GenerateQrCodeRequest body);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/scan-code/generate-qrcode")
    retrofit2.Call<AcNetResponse<GenerateQrCodeResult, Object>> generateQrCode(@HeaderMap Map<String, String> header, @Body GenerateQrCodeRequest body);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/scan-code/check-qrcode")
    retrofit2.Call<AcNetResponse<CheckQrCodeResult, Object>> checkQrCode(@Body CheckQrCodeRequest body);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/scan-code/check-qrcode")
    retrofit2.Call<AcNetResponse<CheckQrCodeResult, Object>> checkQrCode(@HeaderMap Map<String, String> header, @Body CheckQrCodeRequest body);

    /**
     * Cancel returns AcNetResponse<Object, Object>, so callers get the wrapper with no typed
     * payload.
     */
    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/scan-code/cancel-login")
    retrofit2.Call<AcNetResponse<Object, Object>> cancelQrCodeLogin(@Body CheckQrCodeRequest request);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/scan-code/cancel-login")
    retrofit2.Call<AcNetResponse<Object, Object>> cancelQrCodeLogin(@HeaderMap Map<String, String> header, @Body CheckQrCodeRequest request);

    /**
     * Third-party bind check has no header-less overload, so a header map must always be supplied,
     * and it is not tagged as a login-flow request.
     */
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/third-party/bind-check")
    retrofit2.Call<AcNetResponse<ThirdBindCheckData, Object>> thirdBindCheck(@HeaderMap Map<String, String> headerParams, @Body ThirdBindCheckRequest body);

}
