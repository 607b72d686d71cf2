package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.request.BindScreenPassParam;
import com.platform.usercenter.data.request.CheckBindScreenPassParam;

/**
 * 屏幕密码
 */
@ResponseType(response = CoreResponse.class)
public interface CheckBindScreenApi {

    /**
     * 查询是否绑定屏幕密码
     */
    @POST("v5.6/screenpasswd/check-bind-screenpass")
    LiveData<ApiResponse<CoreResponse<CheckBindScreenPassBean>>> checkBindScreenPass(@retrofit2.http.Body CheckBindScreenPassParam param);

    /**
     * 绑定屏幕密码
     */
    @POST("v5.6/screenpasswd/bind-screenpass")
    LiveData<ApiResponse<CoreResponse<Boolean>>> bindScreenPass(@retrofit2.http.Body BindScreenPassParam param);

}
