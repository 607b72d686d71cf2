/*
 * Fetches agreement URLs from the cloud service through the shared network client, running each
 * query through the client's circuit-breaker call with the caller's source info.
 */
package com.platform.account.configcenter.repository;

import androidx.annotation.Keep;

import com.jalrovik.configapi.BusinessUrlApi;
import com.jalrovik.net.AcNetClient;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

@Keep
public class AgreementRepository {

    protected static BusinessUrlApi sAcGetUrlApiService;

    public AgreementRepository() {
        // Each construction replaces the shared static service, so every instance uses whichever
        // service was fetched last.
        sAcGetUrlApiService = AcNetClient.AcNetClientHolder.INSTANCE.getCloudApiService(BusinessUrlApi.class);
    }

    public AcNetResponse<String, Object> getUrl(AcAgreementUrlRequest request, AcSourceInfo info) {
        return AcNetClient.AcNetClientHolder.INSTANCE.executeCircuitBreakerCall(sAcGetUrlApiService.queryAgreementUrl(request), info);
    }
}
