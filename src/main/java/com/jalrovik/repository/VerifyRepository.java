package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.api.SettingUserInfoApi;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.UpdateUserBirthdayErrorData;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingUpdateBirthdayBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdByOldPwdBean;
import com.platform.usercenter.data.request.SettingUpdateSexBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.data.request.UpdatePrivacyAuthorizationStatusBean;

import javax.inject.Inject;

/**
 * Changes of the signed-in account's profile and settings on the server: privacy authorisation,
 * nickname, real name, sex, birthday and the login password, and the real-name status.
 */
public class VerifyRepository {

    private final SettingUserInfoApi api;

    @Inject
    public VerifyRepository(SettingUserInfoApi api) {
        this.api = api;
    }

    /** Sets the privacy authorisation status (1 on, 0 off). */
    public LiveData<Resource<String>> queryStatus(int privacyAuthorizationStatus) {
        return CoreResources.fromCore(api.updatePrivacyAuthorizationStatusFromServer(
                new UpdatePrivacyAuthorizationStatusBean.Request(CoreResources.userToken(), privacyAuthorizationStatus)));
    }

    /**
     * Sets the birthday. A refusal keeps the next process token of its error data as the error's
     * data (the verification the change asks for first).
     */
    public LiveData<Resource<String>> updateBirthday(String birthday) {
        return Transformations.map(api.updateUserBirthdayFromServer(
                new SettingUpdateBirthdayBean.Request(CoreResources.userToken(), birthday)), VerifyRepository::birthdayResult);
    }

    private static Resource<String> birthdayResult(
            Resource<CoreResponseAndError<String, UpdateUserBirthdayErrorData>> resource) {
        CoreResponseAndError<String, UpdateUserBirthdayErrorData> body = resource.data;
        if (Resource.isSuccess(resource.status) && body != null && !body.isSuccess() && body.getError() != null) {
            UpdateUserBirthdayErrorData errorData = body.getError().getErrorData();
            return Resource.error(body.getError().code, body.getError().message,
                    errorData == null ? null : errorData.nextProcessToken);
        }
        return CoreResources.unwrapWithError(resource);
    }

    public LiveData<Resource<SettingUpdateUserFullNameBean.ModifyFullNameResult>> modifyFullName(
            UserProfileInfo userProfileInfo, String userName, String firstName, String lastName) {
        return CoreResources.fromCore(api.updateUserFullNameFromServer(
                new SettingUpdateUserFullNameBean.Request(CoreResources.userToken(), userName, firstName, lastName)));
    }

    public LiveData<Resource<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> modifyNickName(
            UserProfileInfo userProfileInfo, String oldUserName, String userName) {
        return CoreResources.fromCore(api.updateUserNickNameFromServer(
                new SettingUpdateUserNickNameBean.Request(oldUserName, userName, CoreResources.userToken())));
    }

    /** Sets a new login password on the process token of the verification. */
    public LiveData<Resource<String>> modifyUserData(String newPassword, String processToken, String screenPass,
            String logoutType) {
        return CoreResources.fromCore(api.updateUserLoginPassword(new SettingUpdateLoginPasswdBean.Request(
                CoreResources.userToken(), newPassword, processToken, screenPass, logoutType)));
    }

    /** Changes the login password with the current one. */
    public LiveData<Resource<String>> updateVerify(String currentPassword, String newPassword, String logoutType) {
        return CoreResources.fromCore(api.updateUserLoginPasswordByOldPwd(new SettingUpdateLoginPasswdByOldPwdBean.Request(
                CoreResources.userToken(), currentPassword, newPassword, logoutType)));
    }

    /** Sets the sex. */
    public LiveData<Resource<String>> updateSex(String sex) {
        return CoreResources.fromCore(api.updateUserSexFromServer(
                new SettingUpdateSexBean.Request(CoreResources.userToken(), sex)));
    }

    public LiveData<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> getRealNameStatus() {
        return CoreResources.fromCore(api.checkRealNameVerifyStatus(
                new SettingCheckUserVerifyStatusBean.Request(CoreResources.userToken())));
    }
}
