/*
 * Declares Retrofit POST endpoints for cloud features: active devices, the multi-device switch,
 * backup status, closing devices, region DNS, the boot guide card and ticket upload. Each endpoint
 * returns LiveData of ApiResponse. Paths that start with "/" resolve against the host root rather
 * than the base URL path, while the others are appended to the base URL path. The calls share no
 * state and need no particular order.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.CloudActiveDeviceResult;
import com.platform.usercenter.data.request.CloudActiveDevicesParam;
import com.platform.usercenter.data.request.CloudDnsResponse;
import com.platform.usercenter.data.request.CloudServiceStatusResponse;
import com.platform.usercenter.data.request.CloudShowGuideParam;
import com.platform.usercenter.data.request.CloudShowGuideResult;
import com.platform.usercenter.data.request.CloudSwitchStatusParam;
import com.platform.usercenter.data.request.CloudSwitchStatusResult;
import com.platform.usercenter.data.request.TicketParam;
import com.platform.usercenter.data.request.TicketResponse;

import java.util.List;
import java.util.Map;

public interface CloudServiceApi {

    /**
     * 获取用户账号维度的列表信息
     */
    @POST("/api/client/v810/cloud/transmission/account-active-devices")
    LiveData<ApiResponse<CoreResponse<List<CloudActiveDeviceResult>>>> getAccountActiveDevices(@retrofit2.http.Body CloudActiveDevicesParam param);

    /**
     * 获取多终端开关状态
     */
    @POST("/api/client/v8.5/cloud/switch")
    LiveData<ApiResponse<CoreResponse<CloudSwitchStatusResult>>> getCloudSwitchStatus(@retrofit2.http.Body CloudSwitchStatusParam param);


    /**
     * 云服务开启状态
     */
    @POST("data/as/v1/ua-backup")
    LiveData<ApiResponse<CloudServiceStatusResponse>> getCloudServiceStatus(@HeaderMap Map<String, String> headers, @retrofit2.http.Body CloudServiceStatusResponse.StatusRequest param);

    /**
     * 关闭账号下的设备
     */
    @POST("/api/client/v810/cloud/transmission/account-close-devices")
    LiveData<ApiResponse<CoreResponse<String>>> closeInactiveDevices(@retrofit2.http.Body CloudActiveDevicesParam param);


    /**
     * 获取云页面地址
     */
    @POST("httpdns/v1/get_region_dns")
    LiveData<ApiResponse<CloudDnsResponse>> getWebUrl(@HeaderMap Map<String, String> headers,
                                              @retrofit2.http.Body CloudDnsResponse.GetDnsRequest param);

    /**
     * 获取是否展示云启动卡片
     */
    @POST("/api/client/v8.5/cloud/bootstrap")
    LiveData<ApiResponse<CoreResponse<CloudShowGuideResult>>> needShowCloudGuide(@retrofit2.http.Body CloudShowGuideParam param);

    /**
     * 上传操作用户账号合法性ticket
     */
    @POST("/security/uc/user-safe-ticket")
    LiveData<ApiResponse<TicketResponse>>  uploadTicket(@HeaderMap Map<String, String> headers,
                                                @retrofit2.http.Body TicketParam param);

}
