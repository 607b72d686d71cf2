/*
 * Declares one Retrofit call that posts a ServiceList request and returns the security-settings
 * ServiceGroup as LiveData of Resource.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.jalrovik.resource.Resource;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.request.ServiceList;

/**
 * The path starts with /, so it ignores any path part of the base URL. SettingUserInfoApi declares
 * this same endpoint with the same types.
 */
@ResponseType(response = CoreResponse.class)
public interface LoginSecurityApi {
    /**
     * query security settings list
     * @param requestParam param
     * @return ServiceGroup
     */
    @POST("/api/v813/privacy/center/entrance")
    LiveData<Resource<CoreResponse<ServiceGroup>>> querySecurityList(@Body ServiceList.Request requestParam);
}
