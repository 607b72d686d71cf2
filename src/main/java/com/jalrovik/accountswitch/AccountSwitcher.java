package com.jalrovik.accountswitch;

import com.jalrovik.log.Logger2;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.record.AcLoginRecordHelper;

import java.util.List;

/**
 * Switching the login page to another account.
 */
public final class AccountSwitcher {

    public final int kind;

    public final Object owner;

    public AccountSwitcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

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

    /**
     * Takes biometric login off the login page: from the main slot when it is the main login,
     * otherwise from the second list, which must be non-empty or nothing happens.
     */
    public static void refreshLoginState(LoginRegisterViewModel viewModel, LoginRegisterSourceInfo sourceInfo) {
        LoginRegisterTypeConfig mainTypeConfig = viewModel.mainConfig.getValue();
        if (mainTypeConfig == null) {
            Logger2.error("AcLoginRecordHelper", "removeBiometric mainTypeConfig == null");
            return;
        }
        String biometricType = LoginRegisterTypeId.BIOMETRIC.getType();
        if (biometricType.equals(mainTypeConfig.getId())) {
            viewModel.removeMainLogin(sourceInfo);
            return;
        }
        List<LoginRegisterTypeConfig> secondConfigs = viewModel.secondConfigs.getValue();
        if (secondConfigs == null || secondConfigs.isEmpty()) {
            Logger2.error("AcLoginRecordHelper", "removeBiometric SecondLoginType == null");
            return;
        }
        LoginRegisterTypeConfig removeConfig = AcLoginRecordHelper.findConfigByLoginType(secondConfigs, biometricType);
        if (removeConfig == null) {
            Logger2.info("AcLoginRecordHelper", "not found config from second , target :" + biometricType);
            return;
        }
        secondConfigs.remove(removeConfig);
        viewModel.secondConfigs.postValue(secondConfigs);
    }
}
