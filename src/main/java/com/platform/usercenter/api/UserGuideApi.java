/*
 * Queries user info, basic profile info and the security center score, and uploads a new avatar.
 * Each call is a POST whose reply data arrives in a CoreResponse inside LiveData.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.POST;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.data.request.UserBasicInfoParam;
import com.platform.usercenter.data.request.UserGuideInfoParam;

/**
 * The interface-level annotation names CoreResponse, which matches the wrapper of every method
 * here.
 */
@ResponseType(response = CoreResponse.class)
public interface UserGuideApi {

    /**
     * Returns the storage table class UserProfileInfo directly as the reply data rather than a
     * dedicated response bean.
     */
    @POST("api/account/user-info")
    LiveData<ApiResponse<CoreResponse<UserProfileInfo>>> queryUserInfo(@retrofit2.http.Body UserGuideInfoParam param);

    @POST("api/profile/v8.0/basic-info")
    LiveData<ApiResponse<CoreResponse<UserBasicInfoResult>>> queryUserBasicInfo(@retrofit2.http.Body UserBasicInfoParam queryIndexParam);

    @POST("api/security/center/v816/score")
    LiveData<ApiResponse<CoreResponse<SettingGetSafeCenterScoreBean.Response>>> querySecurityCenterScore(@retrofit2.http.Body SettingGetSafeCenterScoreBean.Request param);

    /**
     * Sends the avatar as a bean body, while UserInfoOmojiApi.updateVideo takes a raw RequestBody.
     */
    @POST("api/v813/update-avatar")
    LiveData<ApiResponse<CoreResponse<UpdateAvatarBean.Response>>> updateAvatar(@retrofit2.http.Body UpdateAvatarBean.Request request);

}
