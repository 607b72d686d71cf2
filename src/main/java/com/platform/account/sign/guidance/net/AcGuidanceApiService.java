/*
 * Retrofit interface for the two guidance POST requests. Both take headers built by the caller and
 * carry the access-token and V1 encryption annotations. AcGuidanceRepository creates the service
 * and runs its calls.
 */
package com.platform.account.sign.guidance.net;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import retrofit2.Call;

public interface AcGuidanceApiService {
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @POST("uc/v1/ocloud-guide/info")
    Call<AcNetResponse<String, Object>> getOCloudGuideConfig(@HeaderMap Map<String, String> map);

    /**
     * Only this request sets its own read, connect and write timeouts, each 500. It also sends an
     * AcInformationParam as the request body.
     */
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(readTimeOut = 500, connectTimeOut = 500, writeTimeOut = 500)
    @POST("completion/v1/page-config/get")
    Call<AcNetResponse<AcInformationResponse, Object>> getPageConfig(@HeaderMap Map<String, String> map, @Body AcInformationParam param);
}
