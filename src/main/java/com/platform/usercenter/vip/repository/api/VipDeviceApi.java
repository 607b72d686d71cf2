/*
 * Declares one Retrofit POST endpoint for device-homepage data, which sends the request object as
 * the body and returns LiveData of an ApiResponse wrapping a CoreResponse.
 */
package com.platform.usercenter.vip.repository.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.vip.net.entity.device.DeviceHomeRequest;
import com.platform.usercenter.vip.net.entity.device.DeviceHomeResponseDto;

public interface VipDeviceApi {

    @POST("api/client/v8.35/device-homepage")
    LiveData<ApiResponse<CoreResponse<DeviceHomeResponseDto>>> getDeviceHome(@Body DeviceHomeRequest baseParam);
}
