package com.jalrovik.configapi;

import com.jalrovik.httpannotation.BodyParam;
import com.jalrovik.httpannotation.PostRequest;
import com.jalrovik.httpcall.HttpCall;
import com.jalrovik.retry.RetryOnFailure;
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
     * Unlike ConfigCenterApi, these paths start with a slash.
     */
    @PostRequest("/config/business-url-configurations")
    @AcNeedEncrypt(version = "V1")
    HttpCall<AcNetResponse<AcGetUrlByVersionResponse, Object>> queryBusinessUrl(
            @BodyParam AcGetUrlByVersionRequest request);

    /**
     * Only the agreement URL query is marked for retry on failure; the business URL query is not.
     */
    @RetryOnFailure
    @PostRequest("/uc/v1/agreement/get-url")
    @AcNeedEncrypt(version = "V1")
    HttpCall<AcNetResponse<String, Object>> queryAgreementUrl(
            @BodyParam AcAgreementUrlRequest request);
}
