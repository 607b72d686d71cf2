package com.platform.account.sign.net;

import androidx.annotation.Keep;

import com.jalrovik.netflag.ChainStepRequest;
import com.jalrovik.netflag.LoginFlowRequest;
import com.jalrovik.netflag.RetryOnFailure;
import com.jalrovik.x80.a_2;
import com.jalrovik.x80.j;
import com.jalrovik.x80.o;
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

    @LoginFlowRequest
    @ChainStepRequest
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/validate")
    com.jalrovik.v80.b<AcNetResponse<LoginRegisterValidData, Object>> valid(@j Map<String, String> params, @a_2 LoginRegisterValidBean body);

    @LoginFlowRequest
    @ChainStepRequest
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/check")
    com.jalrovik.v80.b<AcNetResponse<LoginRegisterCheckData, Object>> check(@j Map<String, String> params, @a_2 LoginRegisterCheckBean body);

    @AcNeedEncrypt(version = "V1")
    @o("/completion/v1/redirect-judge")
    com.jalrovik.v80.b<AcNetResponse<LoginRegisterCompleteData, Object>> complete(@a_2 LoginRegisterCompleteBean body);

    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(connectTimeOut = 400, readTimeOut = 400, writeTimeOut = 400)
    @o("/identity/v1/config/register")
    com.jalrovik.v80.b<AcNetResponse<AcLoginRegisterConfigResponse, Object>> registerConfig(@a_2 Map<String, Object> body);

    @RetryOnFailure
    @LoginFlowRequest
    @AcRequestTimeOut(connectTimeOut = 1000, readTimeOut = 1000, writeTimeOut = 1000)
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/config/login")
    com.jalrovik.v80.b<AcNetResponse<AcLoginRegisterConfigResponse, Object>> loginConfig(@j Map<String, String> header, @a_2 Map<String, Object> body);

    @AcRequestTimeOut(connectTimeOut = 1000, readTimeOut = 1000, writeTimeOut = 1000)
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/query-user-info")
    com.jalrovik.v80.b<AcNetResponse<LoginUserInfoResponse, Object>> requestUserInfo(@a_2 LoginUserInfoRequest body);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/send-verification-code")
    com.jalrovik.v80.b<AcNetResponse<SendValidCodeData, Object>> sendVerificationCode(@a_2 SendValidCodeBean body);

    @AcNeedEncrypt(version = "V1")
    @o("/uc/v1/user-info/query-primary")
    com.jalrovik.v80.b<AcNetResponse<AcQueryAcNameByTokenResponse, Object>> queryAccountNameByToken(@a_2 AcQueryAcNameByTokenRequest body);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/find-phone/query-user-info")
    com.jalrovik.v80.b<AcNetResponse<AcQueryAcNameByIdResponse, Object>> queryAccountNameByAccountId(@a_2 AcQueryAcNameByIdRequest body);

    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/traffic/fetch-phone-number")
    com.jalrovik.v80.b<AcNetResponse<AcFetchPhoneResponse, Object>> fetchUserPhoneNumber(@a_2 AcFetchPhoneRequest body);

    @RetryOnFailure
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/biometrics/bind")
    com.jalrovik.v80.b<AcNetResponse<Object, Object>> bindBiometric(@a_2 AcBindBiometricRequest body);

    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/biometrics/binding-status")
    com.jalrovik.v80.b<AcNetResponse<AcBindingStatusResponse, Object>> queryBiometricBindInfoList(@a_2 AcBindingStatusRequest body);

    @RetryOnFailure
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/biometrics/check")
    com.jalrovik.v80.b<AcNetResponse<AcBiometricCheckBindResponse, Object>> checkBiometricsStatus();

    @AcNeedEncrypt(version = "V1")
    @o("/common/validation/v1/inbound/get-operator-info")
    com.jalrovik.v80.b<AcNetResponse<AcSmsRandCodeResponse, Object>> getSmsRandCode(@a_2 AcSmsRandCodeRequest body);

    @AcNeedEncrypt(version = "V1")
    @o("/common/validation/v1/otp/get-otp-type")
    com.jalrovik.v80.b<AcNetResponse<AcOtpTypeResponse, Object>> getOtpType(@a_2 AcOtpTypeRequest body);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/scan-code/generate-qrcode")
    com.jalrovik.v80.b<AcNetResponse<GenerateQrCodeResult, Object>> generateQrCode(@a_2 GenerateQrCodeRequest body);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/scan-code/check-qrcode")
    com.jalrovik.v80.b<AcNetResponse<CheckQrCodeResult, Object>> checkQrCode(@a_2 CheckQrCodeRequest body);

    @LoginFlowRequest
    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/scan-code/cancel-login")
    com.jalrovik.v80.b<AcNetResponse<Object, Object>> cancelQrCodeLogin(@a_2 CheckQrCodeRequest request);

    @AcNeedEncrypt(version = "V1")
    @o("/identity/v1/authn/third-party/bind-check")
    com.jalrovik.v80.b<AcNetResponse<ThirdBindCheckData, Object>> thirdBindCheck(@j Map<String, String> headerParams, @a_2 ThirdBindCheckRequest body);

}
