package com.jalrovik.netconfig;

import com.jalrovik.annotation.OuidRequired;
import com.jalrovik.netannotation.RetryOnFailure;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.security.api.bean.AcServiceListRequest;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Account-server calls of the settings and guidance screens: the service list shown as account
 * features, and the check whether a biometric is bound to the account.
 */
public interface AcNetConfig {

    /**
     * Service groups for a location (for example "USER_CENTER"); sends the device OUID header.
     */
    @POST("uc/v1/service/list")
    @AcNeedEncrypt
    @AcNeedAccessToken
    @OuidRequired
    Call<AcNetResponse<AcServiceListResponse, Object>> getServiceList(@Body AcServiceListRequest request);

    /**
     * Whether a biometric is bound to the account on this device.
     */
    @RetryOnFailure
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/biometrics/check")
    Call<AcNetResponse<AcBiometricCheckBindResponse, Object>> requestBiometric();
}
