package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import com.platform.usercenter.data.request.CloudBgBackupCard;
import com.platform.usercenter.data.request.CloudBgBackupList;
import com.platform.usercenter.data.request.CloudBgConfig;

import java.util.Map;

/**
 * 开机向导 设为新机和克隆备份
 */
public interface CloudGuideServiceApi {

    /**
     * 获取开机向导备份列表
     */
    @POST("full/v1/getBootGuidePacketList")
    LiveData<ApiResponse<CloudBgBackupList>> getBackupList(@HeaderMap Map<String, String> headers, @retrofit2.http.Body CloudBgBackupList.Request param);

    /**
     * 获取设为新机卡片描述
     */
    @POST("full/v1/getFullPacketBootGuideCardDesc")
    LiveData<ApiResponse<CloudBgBackupCard>> getBackupCard(@HeaderMap Map<String, String> headers, @retrofit2.http.Body CloudBgBackupCard.Request param);

    /**
     * 获取开机向导配置信息
     */
    @POST("config/v1/getBootGuideConfig")
    LiveData<ApiResponse<CloudBgConfig>> getBootGuideConfig(@HeaderMap Map<String, String> headers,
                                                    @retrofit2.http.Body CloudBgConfig.Request param);

}
