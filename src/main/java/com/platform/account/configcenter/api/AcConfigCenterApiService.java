/*
 * Retrofit endpoints for the config center, both of which POST a VersionRequest with V1
 * encryption. The key-value config returns untyped Object data, while the jump configuration is
 * parsed into DomainConfigResponse.
 */
package com.platform.account.configcenter.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AcConfigCenterApiService {
	
	@AcNeedEncrypt(version = "V1")
	@POST("config/system-configurations")
	Call<AcNetResponse<Object, Object>> getAppKeyConfig(@Body VersionRequest version);
	
	@AcNeedEncrypt(version = "V1")
	@POST("config/jump-configurations")
	Call<AcNetResponse<DomainConfigResponse, Object>> getDomainUrlListConfig(@Body VersionRequest version);
}
