package com.jalrovik.guidanceapi;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Guidance endpoint used by the cloud-app guide step: asks the server for the cloud (OCloud)
 * guide config of the logged-in account. The data is the raw config JSON string.
 */
public interface GuidanceNetService {

    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @POST("uc/v1/ocloud-guide/info")
    Call<AcNetResponse<String, Object>> request();
}
