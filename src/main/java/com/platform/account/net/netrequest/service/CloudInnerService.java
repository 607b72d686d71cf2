package com.platform.account.net.netrequest.service;

import com.platform.account.net.netrequest.annotation.NoDynamicHost;
import com.platform.account.net.netrequest.bean.DynamicHostRequest;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Internal service of the cloud net layer: fetches the dynamic host (country -> domain) config.
 * The request itself is marked {@link NoDynamicHost}, so the host config interceptors let it
 * through unchanged instead of loading the config again for it.
 */
public interface CloudInnerService {

    @NoDynamicHost
    @POST("/config/v1/dynamic-host")
    Call<CoreResponse<DynamicHostResponse>> getDynamicHostConfig(@Body DynamicHostRequest request);
}
