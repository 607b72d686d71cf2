package com.jalrovik.configapi;

import com.jalrovik.httpannotation.BodyParam;
import com.jalrovik.httpannotation.PostRequest;
import com.jalrovik.httpcall.HttpCall;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * @Description: account config center api
 */
public interface ConfigCenterApi {

    /**
     * Both endpoints take the same version request and send an encrypted V1 body.
     */
    @PostRequest("config/jump-configurations")
    @AcNeedEncrypt(version = "V1")
    HttpCall<AcNetResponse<DomainConfigResponse, Object>> queryJumpConfigurations(
            @BodyParam VersionRequest versionRequest);

    /**
     * The response payload is untyped Object, so callers must parse the data themselves.
     */
    @PostRequest("config/system-configurations")
    @AcNeedEncrypt(version = "V1")
    HttpCall<AcNetResponse<Object, Object>> querySystemConfigurations(
            @BodyParam VersionRequest versionRequest);

}
