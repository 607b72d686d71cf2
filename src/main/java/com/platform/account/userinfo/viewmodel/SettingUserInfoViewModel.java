/*
 * Exposes the personal-info settings screen's reads and updates as LiveData by wrapping calls to
 * two repositories and the shared AcUserInfoManager in ComputableLiveData, whose compute body runs
 * off the main thread once the returned LiveData becomes active. Except for the avatar upload,
 * each call builds a new LiveData, so calling a method twice issues the request twice. The only
 * state kept across calls is the last avatar upload and its path, which lets a recreated screen
 * reattach to that upload.
 */
package com.platform.account.userinfo.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.data.AcSourceInfo;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;
import com.platform.account.userinfo.data.AcModifyNickNameBean;
import com.platform.account.userinfo.data.UpdateAvatarData;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;
import com.platform.account.userinfo.repository.AcUserInfoRepository;
import com.platform.account.userinfo.repository.ISettingUserInfoRepository;
import com.platform.account.userinfo.repository.SettingUserInfoRepository;

import router.ServiceHub;

/**
 * 个人信息设置页面viewModel
 */
public class SettingUserInfoViewModel extends ViewModel {

    private static final String TAG = "SettingUserInfoViewModel";
    /**
     * Built in the constructor and used only by the password change.
     */
    private ISettingUserInfoRepository mSettingUserInfoRepository;
    /**
     * Built in the constructor and serves the nickname check and the real-name query.
     */
    private AcUserInfoRepository mAcUserInfoRepository;
    public MutableLiveData<UpdateAvatarData> mUpdateAvatarData = new MutableLiveData<>();
    /**
     * LiveData of the most recent avatar upload, paired with mAvatarUploadPath; both are set
     * together so the reuse check compares the right file.
     */
    private LiveData<AcNetResponse<AcUserAvatarResponse, Object>> mAvatarUpload;
    private String mAvatarUploadPath;

    public SettingUserInfoViewModel() {
        mSettingUserInfoRepository = new SettingUserInfoRepository();
        mAcUserInfoRepository = new AcUserInfoRepository();
    }

    /**
     * 检查是否需要展示红点
     *
     * @param sourceInfo 请求源信息
     */
    public void getRemindInfo(Context context, AcSourceInfo sourceInfo) {
        // Any exception from looking up or calling the provider is caught and only logged, so the
        // screen keeps running; this method returns nothing and leaves the result to the provider.
        try {
            ServiceHub.getInstance().getProvider(IUserCenterProvider.class).getRemindInfoForNet(context, sourceInfo);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "provider error");
        }
    }

    /**
     * 检验当前昵称是否可以被修改(修改昵称的前置条件)
     *
     * @param sourceInfo 请求源信息
     */
    public LiveData<AcNetResponse<AcModifyNickNameBean, Object>> isAllowModifyNickName(
            AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcModifyNickNameBean, Object>>() {

            @Override
            protected AcNetResponse<AcModifyNickNameBean, Object> compute() {
                // sourceInfo is captured by the anonymous class and read only when compute runs,
                // not when this method is called.
                return mAcUserInfoRepository.isAllowModifyNickName(sourceInfo);
            }
        }.getLiveData();
    }

	/**
     * 查询本地的用户信息
     */
    public LiveData<AcUserInfo> queryLocalUserInfo() {
        return new ComputableLiveData<AcUserInfo>() {
            @Override
            protected AcUserInfo compute() {
                // Reads the stored user record without a network request.
                return AcUserInfoManager.getInstance().queryUserInfo();
            }
        }.getLiveData();
    }

	/**
     * 查询用户信息
     */
    public LiveData<AcNetResponse<AcUserInfo, Object>> queryUserInfo(boolean isFromNet,
            AcSourceInfo sourceInfo) {
        // The flag picks one of two LiveData shapes that share one response type, so observers
        // handle the network and local answers the same way.
        if (isFromNet) {
            return new ComputableLiveData<AcNetResponse<AcUserInfo, Object>>() {
                @Override
                protected AcNetResponse<AcUserInfo, Object> compute() {
                    // The fixed "usercenter" string is passed to the manager together with the
                    // caller's source info.
                    return AcUserInfoManager.getInstance()
                            .requestUserInfo("usercenter", sourceInfo);
                }
            }.getLiveData();
        } else {
            return new ComputableLiveData<AcNetResponse<AcUserInfo, Object>>() {
                @Override
                protected AcNetResponse<AcUserInfo, Object> compute() {
                    // The local record is wrapped as a success response so it matches the network
                    // branch's type.
                    return AcNetResponse.createSuccess(
                            AcUserInfoManager.getInstance().queryUserInfo());
                }
            }.getLiveData();
        }
    }

    /**
     * 查看是否已实名
     *
     * @param sourceInfo 请求源信息
     */
    public LiveData<AcNetResponse<AcRealNameResponse, Object>> requestRealName(
            AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcRealNameResponse, Object>>() {

            @Override
            protected AcNetResponse<AcRealNameResponse, Object> compute() {
                return mAcUserInfoRepository.requestRealName(sourceInfo);
            }
        }.getLiveData();
    }

    /**
     * 更新用户头像到服务器
     *
     * @param avatarPath 头像路径
     * @param sourceInfo 请求源信息
     */
    public LiveData<AcNetResponse<AcUserAvatarResponse, Object>> updateAvatarServer(
            String avatarPath, String pkgName, AcSourceInfo sourceInfo) {
        // A screen recreated during an upload gets the running upload of the same file instead
        // of starting a second one.
        if (mAvatarUpload != null && TextUtils.equals(avatarPath, mAvatarUploadPath)) {
            return mAvatarUpload;
        }
        // The path is stored before the new LiveData so the next call compares against this
        // upload; a call with "a.jpg" and then "a.jpg" gets the same object, while "b.jpg"
        // replaces both fields.
        mAvatarUploadPath = avatarPath;
        mAvatarUpload = new ComputableLiveData<AcNetResponse<AcUserAvatarResponse, Object>>() {
            @Override
            protected AcNetResponse<AcUserAvatarResponse, Object> compute() {
                return AcUserInfoManager.getInstance()
                        .updateUserAvatar(avatarPath, pkgName, sourceInfo);
            }
        }.getLiveData();
        // The cached LiveData keeps its result after the upload ends, so a later call with the
        // same path gets that result instead of a new upload.
        return mAvatarUpload;
    }

    /**
     * 根据原密码修改登录密码
     *
     * @param currentPassword 原密码
     * @param newPassword     新密码
     * @param logoutType      退出登录类型
     * @param reqPkg          请求包名
     */
    public LiveData<AcApiResponse<String>> updateUserLoginPasswordByOldPwd(String currentPassword, String newPassword, String logoutType, String reqPkg) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                // The four arguments go to the repository unchanged; this ViewModel does not check
                // the passwords itself.
                return mSettingUserInfoRepository.updateUserLoginPasswordByOldPwd(currentPassword, newPassword, logoutType, reqPkg);
            }
        }.getLiveData();
    }

}
