/*
 * Changes the login password by old password. It takes the current access token from the core
 * provider and passes it, with the user name and the three password fields, to a remote data
 * source built on the settings API.
 */
package com.platform.account.userinfo.repository;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.api.SettingUserInfoApi;
import com.platform.account.userinfo.repository.remote.RemoteSettingUserInfoDataSource;

public class SettingUserInfoRepository implements ISettingUserInfoRepository {

    private static final String TAG = "SettingUserInfoRepository";

    private ICoreProvider mCoreProvider;
    private RemoteSettingUserInfoDataSource mSettingUserInfoDataSource;

    public SettingUserInfoRepository() {
        // A failed provider lookup is only logged; construction continues with mCoreProvider left
        // null.
        try {
            mCoreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
        mSettingUserInfoDataSource = new RemoteSettingUserInfoDataSource(UCNetworkManager.getInstance().getRetrofit()
                .create(SettingUserInfoApi.class));
    }

    @Override
    public AcApiResponse<String> updateUserLoginPasswordByOldPwd(String userName, String oldPassword, String newPassword, String confirmPassword) {
        // The access token is read at each call, so a token refreshed after construction is used.
        return mSettingUserInfoDataSource.updateUserLoginPasswordByOldPwd(mCoreProvider.getAccessToken(),
                userName, oldPassword, newPassword, confirmPassword);
    }
}
