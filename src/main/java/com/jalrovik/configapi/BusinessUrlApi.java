/*
 * Declares the Retrofit POST calls that fetch business and agreement URLs from the config center.
 * Each call sends a request bean as its body. Each reply is wrapped in AcNetResponse, with Object
 * as the error part.
 */
package com.jalrovik.configapi;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * @Description: business url config center api
 */
public interface BusinessUrlApi {

    /**
     * Version-keyed business URL lookup. It is marked for V1 encryption but, unlike the agreement
     * query, is not marked as needing an access token.
     */
    @POST("/config/business-url-configurations")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcGetUrlByVersionResponse, Object>> queryBusinessUrl(
            @Body AcGetUrlByVersionRequest request);

    /**
     * The agreement URL comes back as String data rather than as a response bean.
     */
    @AcNeedAccessToken
    @POST("/uc/v1/agreement/get-url")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<String, Object>> queryAgreementUrl(
            @Body AcAgreementUrlRequest request);
}
