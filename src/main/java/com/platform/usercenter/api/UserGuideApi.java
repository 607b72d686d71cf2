package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.b;
import com.jalrovik.gg.a_2;
import com.jalrovik.ux.o;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.data.request.UserBasicInfoParam;
import com.platform.usercenter.data.request.UserGuideInfoParam;

/**
 * All methods return CoreResponse, matching the interface-level value. A method with another
 * wrapper would need its own annotation.
 */
@b(response = CoreResponse.class)
public interface UserGuideApi {

    /**
     * The response is the UserProfileInfo storage table type itself, so server field changes
     * affect that table class.
     */
    @o("api/account/user-info")
    LiveData<a_2<CoreResponse<UserProfileInfo>>> queryUserInfo(@com.jalrovik.ux.a_2 UserGuideInfoParam param);

    @o("api/profile/v8.0/basic-info")
    LiveData<a_2<CoreResponse<UserBasicInfoResult>>> queryUserBasicInfo(@com.jalrovik.ux.a_2 UserBasicInfoParam queryIndexParam);

    @o("api/security/center/v816/score")
    LiveData<a_2<CoreResponse<SettingGetSafeCenterScoreBean.Response>>> querySecurityCenterScore(@com.jalrovik.ux.a_2 SettingGetSafeCenterScoreBean.Request param);

    @o("api/v813/update-avatar")
    LiveData<a_2<CoreResponse<UpdateAvatarBean.Response>>> updateAvatar(@com.jalrovik.ux.a_2 UpdateAvatarBean.Request request);

}
