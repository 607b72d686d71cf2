/*
 * Declares the upgrade-login steps: sending a validate code, confirming account identity with
 * either that code or the password, and then posting the login itself. Every reply is a
 * CoreResponse data wrapper delivered as LiveData.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpgradeLoginBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;

/**
 * The final login posts to api/v8.8/login, the same path as ThirdApiService.upgradeLogin, but
 * reads the data as UserInfo. The other three methods sit under api/upgrade with no version
 * segment.
 */
@ResponseType(response = CoreResponse.class)
public interface UpgradeApi {
    /**
     * 升级登录-发送校验码
     */
    @POST("api/upgrade/send-upgrade-validate-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>> sendUpgradeValidateCode(@retrofit2.http.Body SendVerifyCodeLoginBean.Request params);

    /**
     * 升级登录-账号身份校验-验证校验码
     */
    @POST("api/upgrade/verify-upgrade-validate-code")
    LiveData<ApiResponse<CoreResponse<VerifyUpgradeValidateCodeBean.Response>>> verifyUpgradeValidateCode(@retrofit2.http.Body VerifyUpgradeValidateCodeBean.Request params);

    /**
     * 升级登录-账号身份校验-验证密码
     */
    @POST("api/upgrade/verify-upgrade-password")
    LiveData<ApiResponse<CoreResponse<VerifyUpgradePasswordBean.Response>>> verifyUpgradePassword(@retrofit2.http.Body VerifyUpgradePasswordBean.Request params);

    /**
     * 升级登录
     */
    @POST("api/v8.8/login")
    LiveData<ApiResponse<CoreResponse<UserInfo>>> upgradeLogin(@retrofit2.http.Body UpgradeLoginBean.Request request);
}
