/*
 * Declares the Retrofit endpoints for signing a user out: plain token logout, logout after a
 * password check, logout after a system verification, logout by token, logout by ticket number,
 * and a query for reminder information. Each method posts its request bean as the body and returns
 * LiveData of Resource, so callers observe the result. The password- and system-verified calls
 * also return an ErrorData type nested in their own bean, which lets a caller react to a failed
 * check.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.jalrovik.resource.Resource;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.LogoutAfterSystemVerifyBean;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.usercenter.data.LogoutForTokenBean;
import com.platform.usercenter.data.LogoutVerifyPwdBean;
import com.platform.usercenter.data.RemindInfoListBean;

/**
 * CoreResponse is this interface's default wrapper. Each method whose result is a
 * CoreResponseAndError repeats ResponseType with that class. A new method returning error data
 * needs the same override to keep the annotation in line with its signature. No path here starts
 * with /, so each one is appended to the base URL's path.
 */
@ResponseType(response = CoreResponse.class)
public interface LogoutApi {
    /**
     * token注销
     * @param param param
     * @return API
     */
    @POST("v5.0/logout")
    LiveData<Resource<CoreResponse<LogoutBean.Response>>> requestLogout(@Body LogoutBean.Request param);

    /**
     * 输入密码后校验并注销
     * @param param param
     * @return Resource.
     */
    @POST("v4.0/logout/verify-passwd")
    @ResponseType(response = CoreResponseAndError.class)
    LiveData<Resource<CoreResponseAndError<LogoutVerifyPwdBean.Response, LogoutVerifyPwdBean.ErrorData>>>
    requestLogoutVerifyPwd(@Body LogoutVerifyPwdBean.Request param);

    /**
     * 校验密码并注销
     *
     * @param param param
     * @return CoreResponseAndError.
     */
    @POST("v4.0/logout")
    @ResponseType(response = CoreResponseAndError.class)
    LiveData<Resource<CoreResponseAndError<LogoutAfterVerifyPwdBean.Response, LogoutAfterVerifyPwdBean.ErrorData>>>
    requestLogoutAfterVerifyPwd(@Body LogoutAfterVerifyPwdBean.Request param);

    /**
     * 调用系统注销后起的注销请求
     *
     * @param param param
     * @return CoreResponseAndError.
     */
    @POST("api/v815/logout")
    @ResponseType(response = CoreResponseAndError.class)
    LiveData<Resource<CoreResponseAndError<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>>>
    requestLogoutAfterSystemVerify(@Body LogoutAfterSystemVerifyBean.Request param);

    /**
     * 查询是否有提醒信息
     *
     * @param param param
     * @return CoreResponse.
     */
    @POST("api/v8.34/logout/remind")
    LiveData<Resource<CoreResponse<RemindInfoListBean.Response>>> requestRemindInfo(@Body RemindInfoListBean.Request param);

    /**
     * 通过token注销
     * @param param request
     */
    @POST("api/v825/logout")
    LiveData<Resource<CoreResponse<LogoutForTokenBean.Response>>> requestLogoutForToken(@Body LogoutForTokenBean.Request param);

    /**
     * 校验ticket并注销
     * @param param request
     */
    @POST("api/v825/validate-ticket-and-logout")
    LiveData<Resource<CoreResponse<LogoutForTicketNoBean.Response>>> requestLogoutForTicketNo(@Body LogoutForTicketNoBean.Request param);

}
