/*
 * Declares Retrofit POST calls for listing linked third-party accounts, binding, unbinding, and
 * updating the login password from the old one, each taking a request bean as its body. Bind and
 * unbind return AcApiResponseAndError, so a failed call can carry typed error data
 * (BindBean.ErrorData for bind, a String for unbind), while the other two return a plain
 * AcApiResponse.
 */
package com.platform.account.userinfo.api;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.userinfo.data.AccountListUnBindParam;
import com.platform.account.userinfo.data.BindBean;
import com.platform.account.userinfo.data.ListBindedInfoBean;
import com.platform.account.userinfo.data.SettingUpdateLoginPasswdByOldPwdBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SettingUserInfoApi {

    @POST("api/third-party/v8.1/list-binded-info")
    Call<AcApiResponse<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(@Body ListBindedInfoBean.Request request);

    @POST("api/third-party/v8.1/bind")
    Call<AcApiResponseAndError<BindBean.Response, BindBean.ErrorData>> bind(@Body BindBean.Request request);

    @POST("api/third-party/v8.1/unbind")
    Call<AcApiResponseAndError<String, String>> unbind(@Body AccountListUnBindParam processTokenBean);

    @POST("api/v5.0/update-login-password")
    Call<AcApiResponse<String>> updateUserLoginPasswordByOldPwd(@Body SettingUpdateLoginPasswdByOldPwdBean.Request request);
}
