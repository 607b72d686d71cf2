/*
 * Declares Retrofit POST calls to the account config center; both take a VersionRequest body and
 * are marked for V1 encryption.
 */
package com.jalrovik.configapi;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * @Description: account config center api
 */
public interface ConfigCenterApi {

    /**
     * These paths have no leading slash, so Retrofit resolves them against the base URL's path
     * rather than against its host root.
     */
    @POST("config/jump-configurations")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<DomainConfigResponse, Object>> queryJumpConfigurations(
            @Body VersionRequest versionRequest);

    /**
     * System configurations come back untyped as Object, so callers must interpret the data
     * themselves.
     */
    @POST("config/system-configurations")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<Object, Object>> querySystemConfigurations(
            @Body VersionRequest versionRequest);

}
