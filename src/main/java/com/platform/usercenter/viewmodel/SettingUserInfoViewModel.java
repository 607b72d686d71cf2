/*
 * Forwards the user-info screen's profile, avatar, video, name and verification requests to
 * UserRepository or VerifyRepository, each wrapped by RequestHelper.request under a string key.
 * Some keys are fixed names and others are built from the call's arguments. Three SingleLiveEvent
 * fields carry a message, a code and a nickname that screens push through the post methods and
 * observe elsewhere. text, modifyPwdScene and avatarLiveData are plain state shared with the
 * screens.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.jalrovik.repository.UserRepository;
import com.jalrovik.repository.VerifyRepository;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.NickNameBean;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.data.UpdateVideoBean;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;

import java.io.File;

public class SettingUserInfoViewModel extends ViewModel {

    private final UserRepository userRepository;
    private final VerifyRepository verifyRepository;
    private final RequestHelper requestHelper;
    /**
     * Written only through postMessage, postCode and postNickName; those use setValue, so they
     * must run on the main thread.
     */
    public SingleLiveEvent<String> messageEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> codeEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<NickNameBean> nickNameEvent = new SingleLiveEvent<>();
    public String text;
    // 修改密码的场景，找回密码时为 VIA_RESET_PASSWORD_REFRESH_TOKEN
    public String modifyPwdScene = "";
    public MutableLiveData<UpdateAvatarData> avatarLiveData = new MutableLiveData<>();

    public SettingUserInfoViewModel(UserRepository repository, VerifyRepository verifyRepository,
            RequestHelper requestHelper) {
        this.userRepository = repository;
        this.verifyRepository = verifyRepository;
        this.requestHelper = requestHelper;
    }

    public void postMessage(String msg) {
        messageEvent.setValue(msg);
    }

    public void postNickName(NickNameBean nickNameBean) {
        nickNameEvent.setValue(nickNameBean);
    }

    public void postCode(int code) {
        codeEvent.setValue(code);
    }

    public LiveData<Resource<String>> queryStatus(int sendType) {
        // The key is the send type as text; for example, sendType 2 gives the key "2".
        return requestHelper.request(sendType + "",
                verifyRepository.queryStatus(sendType));
    }

    public LiveData<Resource<UpdateVideoBean.Response>>
            updateVideo(String videoUrl) {
        return requestHelper.request("updateVideoServer",
                userRepository.updateVideo(videoUrl));
    }

    public LiveData<Resource<String>> checkName(String fullName) {
        // The key is the full name itself, and the name is forwarded to
        // verifyRepository.updateBirthday.
        return requestHelper.request(fullName, verifyRepository.updateBirthday(fullName));
    }

    public LiveData<Resource<SettingUpdateUserFullNameBean.ModifyFullNameResult>>
            modifyFullName(UserProfileInfo userProfileInfo, String firstName, String name,
                    String car) {
        // The key joins the three name parts with no separator, so "A", "BC", "D" and "AB", "C",
        // "D" both give "ABCD"; a null part adds the text "null".
        return requestHelper.request(firstName + name + car,
                verifyRepository.modifyFullName(userProfileInfo, firstName, name, car));
    }

    public LiveData<Resource<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>>
            modifyNickName(UserProfileInfo userProfileInfo, String nickName, String token) {
        return requestHelper.request(nickName + token,
                verifyRepository.modifyNickName(userProfileInfo, nickName, token));
    }

    public LiveData<Resource<String>>
            modifyUserData(String s, String token, String code, String key) {
        // The key is built from s and code only; token and key are sent to the repository but do
        // not affect the key.
        return requestHelper.request(s + code,
                verifyRepository.modifyUserData(s, token, code, key));
    }

    public LiveData<Resource<String>>
            updateVerify(String ticket, String randstr, String requestId) {
        // The key is ticket plus randstr; requestId is left out of it.
        return requestHelper.request(ticket + randstr,
                verifyRepository.updateVerify(ticket, randstr, requestId));
    }

    public LiveData<Resource<String>> getStatusByName(String name) {
        // The key is the name, and the name is forwarded to verifyRepository.updateSex.
        return requestHelper.request(name, verifyRepository.updateSex(name));
    }

    public LiveData<Resource<UserProfileInfo>> getUserInfo(boolean refresh) {
        return requestHelper.request("queryUserInfo",
                userRepository.getUserInfo(refresh));
    }

    public LiveData<Resource<UpdateAvatarBean.Response>>
            updateAvatar(String avatarUrl, String addr) {
        return requestHelper.request("updateAvatarServer",
                userRepository.updateAvatar(avatarUrl, addr));
    }

    public LiveData<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>
            getRealNameVerifyStatus() {
        return requestHelper.request("checkRealNameVerifyStatus",
                verifyRepository.getRealNameStatus());
    }

    public LiveData<Resource<File>>
            downloadAvatarFile(String avatarUrl, long time) {
        // The fixed key "downloadFile" does not depend on the URL or time.
        return requestHelper.request("downloadFile",
                userRepository.downloadAvatarFile(avatarUrl, time));
    }

}
