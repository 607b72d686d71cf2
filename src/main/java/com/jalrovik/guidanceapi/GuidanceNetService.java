package com.jalrovik.guidanceapi;

import com.jalrovik.annotation.DuidRequired;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import retrofit2.http.Body;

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

    /**
     * Page config of the information (profile completion) step; page type "login" or
     * "register". Sends the device DUID header and gives up quickly on a slow server.
     */
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(readTimeOut = 500, connectTimeOut = 500, writeTimeOut = 500)
    @DuidRequired
    @POST("completion/v1/page-config/get")
    Call<AcNetResponse<AcInformationResponse, Object>> getInformation(@Body AcInformationParam param);
}
