/*
 * Declares three Retrofit calls for the security center, each returned as LiveData of Resource.
 * One runs a scan and gets its ScanResult. One lists sub-entrances as a List of EntrancesResult.
 * One fetches the ScanDetailsResult for a single item.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.jalrovik.resource.Resource;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.data.request.ScanSecurityResultParam;
import com.platform.usercenter.data.request.SecurityItemDetailParam;
import com.platform.usercenter.data.request.SecuritySubEntranceParam;

import java.util.List;

/**
 * All three paths start with /, so Retrofit keeps only the host of the base URL for them. Every
 * call uses the plain CoreResponse default wrapper.
 */
@ResponseType(response = CoreResponse.class)
public interface SecurityCenterApi {
    /**
     * 安全扫描
     */
    @POST("/api/security/center/v816/scan")
    LiveData<Resource<CoreResponse<ScanResult>>> scanSecurityResult(@Body ScanSecurityResultParam request);

    /**
     * 安全扫描项
     */
    @POST("/api/security/center/v816/sub-entrances")
    LiveData<Resource<CoreResponse<List<EntrancesResult>>>> getSecuritySubEntrances(@Body SecuritySubEntranceParam request);

    /**
     * 安全项详情
     */
    @POST("/api/security/center/v816/detail")
    LiveData<Resource<CoreResponse<ScanDetailsResult>>> getSecurityDetails(@Body SecurityItemDetailParam request);


}
