/*
 * Declares the Retrofit POST endpoints for account operation features. They confirm the
 * resale-mobile prompt, fetch that prompt's configuration and the user center dialog's
 * configuration, fetch the settings and security center guide list and bootstrap, and fetch red
 * point data. Every method carries both @AcNeedEncrypt and @AcNeedAccessToken. All of them except
 * resale-mobile confirm and config take a header map from the caller.
 */
package com.platform.account.userinfo.operate.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.security.bean.BootStrapParam;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeBootStrapResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import retrofit2.Call;

public interface IAcOperateApiService {
    /**
     * Takes no headers and no body, and its response data is untyped. AcOperateDialogViewModel
     * reads only isSuccess from the result.
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @POST("uc/v1/resale-mobile/confirm")
    Call<AcNetResponse<Object, Object>> resaleMobileConfirm();

    /**
     * Returns the same AcUserCenterDialogResponse type as the toast-config endpoint, which lets
     * one dialog builder render either prompt.
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @POST("uc/v1/resale-mobile/config")
    Call<AcNetResponse<AcUserCenterDialogResponse, Object>> getResaleMobileConfig();

    /**
     * The caller supplies the header map. This is the general config that is fetched when the
     * resale-mobile config is not due, fails, or returns no data.
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @POST("uc/v1/toast-config/get")
    Call<AcNetResponse<AcUserCenterDialogResponse, Object>> getUserCenterDialogConfig(@HeaderMap Map<String, String> params);

    /**
     * 设置页、安全中心请求导流配置
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @POST("uc/v1/security-boot/list")
    Call<AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object>> requestSettingSafeList(@HeaderMap Map<String, String> params);

    /**
     * 设置页、安全中心请求导流配置
     */
    @AcNeedEncrypt
    @AcRequestTimeOut(connectTimeOut = 500, readTimeOut = 500, writeTimeOut = 500)
    @AcNeedAccessToken
    @POST("uc/v1/security-boot/bootstrap")
    Call<AcNetResponse<AcUserSettingSafeBootStrapResponse, Object>> requestSettingBootstrap(@HeaderMap Map<String, String> params, @Body BootStrapParam itemBean);

    /**
     * 获取账号红点
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @POST("uc/v1/red-point/pull")
    Call<AcNetResponse<AcRedPointResponse, Object>> getRedPointConfig(@HeaderMap Map<String, String> params);


}
