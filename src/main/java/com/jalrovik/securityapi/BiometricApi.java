package com.jalrovik.securityapi;

import com.jalrovik.http.HttpCall;
import com.jalrovik.httpannotation.BodyParam;
import com.jalrovik.httpannotation.PostRequest;
import com.platform.account.security.api.bean.AcBiometricBindingRequest;
import com.platform.account.security.api.bean.AcBiometricBindingResponse;
import com.platform.account.security.api.bean.AcBiometricRequest;
import com.platform.account.security.api.bean.AcBiometricResponse;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * Biometric endpoints. Unlike AcNetworkConfig, these carry no encryption or retry markers and use
 * the AcApiResponse wrapper.
 */
public interface BiometricApi {

    @PostRequest(value = "/api/v1/biometrics/get-encrypt-binding")
    HttpCall<AcApiResponse<AcBiometricBindingResponse>> getEncryptBinding(@BodyParam AcBiometricBindingRequest body);

    /**
     * Request and response types are nested in BiometricUpdateBean.
     */
    @PostRequest(value = "/api/v1/biometrics/operate")
    HttpCall<AcApiResponse<BiometricUpdateBean.Response>> operate(@BodyParam BiometricUpdateBean.Request body);

    @PostRequest(value = "/api/v1/biometrics/switch-state-list")
    HttpCall<AcApiResponse<AcBiometricResponse>> switchStateList(@BodyParam AcBiometricRequest body);
}
