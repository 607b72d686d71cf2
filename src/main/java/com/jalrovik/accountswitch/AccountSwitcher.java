package com.jalrovik.accountswitch;

import com.jalrovik.log.Logger2;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.login.record.AcLoginRecordHelper;

/**
 * Switching the login page to another account.
 */
public final class AccountSwitcher {

    /**
     * Goes to the default login page: the second config of the default login type (phone, email on
     * export devices) takes the main login slot. Nothing changes when no such config is listed.
     */
    public static void switchAccount(LoginRegisterViewModel viewModel, LoginRegisterSourceInfo sourceInfo) {
        LoginRegisterTypeConfig defLoginTypeConfig = AcLoginRecordHelper.findConfigWithLoginIdAndValidType(
                viewModel.getSecondConfigs(), AcLoginRecordHelper.getDefLoginType(), "");
        if (defLoginTypeConfig != null) {
            viewModel.replaceMainLoginFromSecond(sourceInfo, defLoginTypeConfig);
        } else {
            Logger2.info("AcLoginRecordHelper", "gotoDefLogin error ,not find config");
        }
    }
}
