/*
 * Declares the Retrofit endpoints for reading and editing a user's profile and settings. These
 * cover basic status, nickname, sex, birthday and real name. They also cover setting the login
 * password outright or by the old password, a real-name verification check, privacy authorization
 * status and the security-settings list. Each method posts its request bean as the body and
 * returns LiveData of Resource. Several updates return only a String as their data rather than an
 * updated profile.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.jalrovik.resource.Resource;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.UpdateUserBirthdayErrorData;
import com.platform.usercenter.data.UserStatus;
import com.platform.usercenter.data.request.ServiceList;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingUpdateBirthdayBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdByOldPwdBean;
import com.platform.usercenter.data.request.SettingUpdateSexBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.data.request.UpdatePrivacyAuthorizationStatusBean;

/**
 * CoreResponse is the default wrapper, and only updateUserBirthdayFromServer overrides it, since
 * its result is a CoreResponseAndError carrying UpdateUserBirthdayErrorData. The two password
 * updates post to separate paths with different request beans, so a change to one does not reach
 * the other. querySecurityList is the only path with a leading /, so Retrofit keeps just the base
 * URL's host for it. It repeats LoginSecurityApi's endpoint and types, so a change to that
 * endpoint needs both declarations updated.
 */
@ResponseType(response = CoreResponse.class)
public interface SettingUserInfoApi {

    /**
     * 获取用户状态信息
     */
    @POST("api/user/basic-info")
    LiveData<Resource<CoreResponse<UserStatus.Response>>> getUserStatusInfo(@Body UserStatus.Request param);

    /**
     * 修改用户昵称
     */
    @POST("v5.0/update-user-name")
    LiveData<Resource<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>>>
    updateUserNickNameFromServer(@Body SettingUpdateUserNickNameBean.Request param);

    /**
     * 修改user性别
     */
    @POST("v5.0/update-sex")
    LiveData<Resource<CoreResponse<String>>> updateUserSexFromServer(@Body SettingUpdateSexBean.Request param);

    /**
     * 设置登录密码
     */
    @POST("api/v8.0/update-login-password")
    LiveData<Resource<CoreResponse<String>>> updateUserLoginPassword(@Body SettingUpdateLoginPasswdBean.Request param);

    /**
     * 旧密码手动输入后，设置新的
     */
    @POST("v5.0/update-login-password")
    LiveData<Resource<CoreResponse<String>>> updateUserLoginPasswordByOldPwd(@Body SettingUpdateLoginPasswdByOldPwdBean.Request param);




    /**
     * 更新生日
     */
    @ResponseType(response = CoreResponseAndError.class)
    @POST("api/v824/update-birthday")
    LiveData<Resource<CoreResponseAndError<String, UpdateUserBirthdayErrorData>>> updateUserBirthdayFromServer(@Body SettingUpdateBirthdayBean.Request param);


    /**
     * 修改真实姓名
     */
    @POST("account/modify-realname")
    LiveData<Resource<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>>>
    updateUserFullNameFromServer(@Body SettingUpdateUserFullNameBean.Request param);

    /**
     * 检查是否添加过实名认证验证信息
     */
    @POST("real-name/query")
    LiveData<Resource<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>> checkRealNameVerifyStatus(
            @Body SettingCheckUserVerifyStatusBean.Request param);

    /**
     * 通过server更新隐私授权状态
     *
     * @param request request.
     */
    @POST("v5.8/account/update-privacy-authorization-status")
    LiveData<Resource<CoreResponse<String>>> updatePrivacyAuthorizationStatusFromServer(@Body UpdatePrivacyAuthorizationStatusBean.Request request);


    /**
     * query security settings list
     *
     * @param requestParam param
     * @return ServiceGroup
     */
    @POST("/api/v813/privacy/center/entrance")
    LiveData<Resource<CoreResponse<ServiceGroup>>> querySecurityList(@Body ServiceList.Request requestParam);
}
