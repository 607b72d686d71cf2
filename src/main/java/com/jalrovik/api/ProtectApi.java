package com.jalrovik.api;

import com.jalrovik.annotation.GuidRequired;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Account protection (family guardian) calls of the logout flow. Both carry the device GUID in
 * the X-Sys-GUID header (see {@link GuidRequired}) and the access token.
 */
public interface ProtectApi {

    /**
     * Whether the device is frozen by a guardian, and whether a quit application is running.
     */
    @POST("/uc/v1/family-guardian/query-device-guardian-status")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    @GuidRequired
    Call<AcNetResponse<AcProtectStatusResponse, Object>> requestProtectStatus();

    /**
     * Applies for leaving the protection; only the success of the response counts.
     */
    @POST("/uc/v1/family-guardian/apply-unfreeze-device")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    @GuidRequired
    Call<AcNetResponse<Object, Object>> removeProtectApply();
}
