/*
 * Retrofit service for online-device and service-list endpoints. Every method is a POST marked
 * with @AcNeedEncrypt and @AcNeedAccessToken, and each returns an AcNetResponse wrapper.
 */
package com.platform.account.security.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.security.api.bean.AcServiceListRequest;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import retrofit2.Call;

/**
 * Retrofit resolves the leading-slash path of queryOnlineData from the host root, while the other
 * two paths are resolved relative to the base URL's path.
 */
public interface AcLoginSecurityApiService {

    /**
     * 获取可信设备码
     */
    @POST("uc/v1/online-device/get-online-device-code")
    @AcNeedEncrypt
    @AcNeedAccessToken
    Call<AcNetResponse<TrustedDeviceCode, Object>> getTrustedDeviceCode(
            @HeaderMap Map<String, String> hashMap);

    /**
     * 查询在线设备数据
     */
    @POST("/uc/v1/online-device/list")
    @AcNeedEncrypt
    @AcNeedAccessToken
    Call<AcNetResponse<OnlineBean, Object>> queryOnlineData();

    /**
     * 查询服务列表
     */
    @POST("uc/v1/service/list")
    @AcNeedEncrypt
    @AcNeedAccessToken
    Call<AcNetResponse<AcServiceListResponse, Object>> queryServiceList(
            @HeaderMap Map<String, String> hashMap,
            @Body AcServiceListRequest bean);

}
