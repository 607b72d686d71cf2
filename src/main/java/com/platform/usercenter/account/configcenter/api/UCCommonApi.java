/*
 * Retrofit interface that POSTs a BaseParam body to the system-configurations path and returns an
 * ApplicationConfigEntity Call the caller must execute or enqueue.
 */
package com.platform.usercenter.account.configcenter.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.account.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.account.config.param.BaseParam;

import retrofit2.Call;

public interface UCCommonApi {
    @POST("api/config/system-configurations")
    Call<ApplicationConfigEntity> getAppConfig(@Body BaseParam appConfigParams);
}
