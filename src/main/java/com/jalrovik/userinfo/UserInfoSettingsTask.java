package com.jalrovik.userinfo;

import com.platform.account.base.utils.app.AcSettingUtil;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.manager.AcUserInfoManager;

/**
 * Publishes the hash of the stored user info to the system settings at start-up, so that other
 * apps reading "USERCENTER_ACCOUNT_USERINFO_HASH" see the current state; an empty value when no
 * user info is stored.
 */
public final class UserInfoSettingsTask implements Runnable {

    @Override
    public void run() {
        AcUserInfoManager manager = AcUserInfoManager.getInstance();
        AcUserInfo userInfo = manager.queryUserInfo();
        if (userInfo == null) {
            AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", "");
        } else {
            AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH",
                    manager.transfer2IpcAccountInfo(userInfo).hashCode());
        }
    }
}
