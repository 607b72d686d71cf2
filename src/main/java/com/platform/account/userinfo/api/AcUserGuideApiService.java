/*
 * Declares the Retrofit endpoint that queries cloud status: a POST of an AcCloudStatusRequest body
 * to uc/v1/ocloud/ua-backup, marked AcNeedEncrypt and AcNeedAccessToken, whose response wraps an
 * AcCloudStatusResponse.
 */
package com.platform.account.userinfo.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcCloudStatusRequest;
import com.platform.account.userinfo.api.bean.AcCloudStatusResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AcUserGuideApiService {

    @AcNeedEncrypt
    @AcNeedAccessToken
    @POST("uc/v1/ocloud/ua-backup")
    Call<AcNetResponse<AcCloudStatusResponse, Object>> queryCloudStatus(@Body AcCloudStatusRequest request);
}
