/*
 * Queries the config center for system configurations and jump domain lists, each keyed by a
 * version request. Both methods pass the service call through the client's circuit breaker, tag it
 * with the source info from AppInfoUtil2, and return the wrapped response unchanged.
 */
package com.platform.account.configcenter.repository;

import androidx.annotation.Keep;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.configapi.ConfigCenterApi;
import com.jalrovik.net.AcNetClient;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

@Keep
public class ConfigCenterRepository {

    protected static ConfigCenterApi mAcConfigCenterApiService;

    static {
        // Resolved once when the class loads, so both static queries share one service and no
        // instance is needed.
        mAcConfigCenterApiService = AcNetClient.AcNetClientHolder.INSTANCE.getCloudApiService(ConfigCenterApi.class);
    }

    public static AcNetResponse<Object, Object> getAppConfig(VersionRequest request) {
        return AcNetClient.AcNetClientHolder.INSTANCE.executeCircuitBreakerCall(
                mAcConfigCenterApiService.querySystemConfigurations(request), AppInfoUtil2.getSourceInfo());
    }

    public static AcNetResponse<DomainConfigResponse, Object> getDomainList(VersionRequest request) {
        return AcNetClient.AcNetClientHolder.INSTANCE.executeCircuitBreakerCall(
                mAcConfigCenterApiService.queryJumpConfigurations(request), AppInfoUtil2.getSourceInfo());
    }
}
