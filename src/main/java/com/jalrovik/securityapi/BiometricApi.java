/*
 * Retrofit declarations for three biometric endpoints: fetching an encrypted binding, applying an
 * operation, and listing switch states. Each is a POST that sends its request object as the body
 * and returns a Call of AcApiResponse wrapping the typed result. None carries encryption or retry
 * annotations.
 */
package com.jalrovik.securityapi;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.account.security.api.bean.AcBiometricBindingRequest;
import com.platform.account.security.api.bean.AcBiometricBindingResponse;
import com.platform.account.security.api.bean.AcBiometricRequest;
import com.platform.account.security.api.bean.AcBiometricResponse;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.support.net.bean.AcApiResponse;

public interface BiometricApi {

    @POST(value = "/api/v1/biometrics/get-encrypt-binding")
    Call<AcApiResponse<AcBiometricBindingResponse>> getEncryptBinding(@Body AcBiometricBindingRequest body);

    @POST(value = "/api/v1/biometrics/operate")
    Call<AcApiResponse<BiometricUpdateBean.Response>> operate(@Body BiometricUpdateBean.Request body);

    @POST(value = "/api/v1/biometrics/switch-state-list")
    Call<AcApiResponse<AcBiometricResponse>> switchStateList(@Body AcBiometricRequest body);
}
