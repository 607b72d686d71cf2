package com.platform.usercenter.account.config.api;

import com.platform.usercenter.account.config.entity.JSDomainsWhitelistEntity;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UCCommonApi {

    @POST("v4.0/common-check/get-business-url")
    Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> getBusinessUrlV4(@Body GetBusinessUrlProtocol.GetUrlParam param);

    @POST("v5.0/common-check/get-business-url")
    Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> getBusinessUrlV5(@Body GetBusinessUrlProtocol.GetUrlParam param);

    @POST("config/domain-whitelist-configurations")
    Call<CoreResponse<JSDomainsWhitelistEntity>> getJsDomainWhiteList(@Body BaseParam param);
}
