/*
 * Configures phone registration to use only verification code. That single page serves as its main
 * fragment.
 */
package com.platform.account.sign.login.phone.bean;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.register.fragment.AccountVerifyRegisterFragment;

public class PhoneRegisterConfig extends PhoneBaseLoginRegisterLocalConfig {

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        // Registration lists only the verification-code type, unlike login, which also offers
        // password.
        LocalSupportValidTypeConfig localSupportValidTypeConfig = new LocalSupportValidTypeConfig(true,
                new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()});
        return localSupportValidTypeConfig;
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String loginValidType) {
        // loginValidType is ignored, so every type maps to the registration fragment.
        return AccountVerifyRegisterFragment.class;
    }

}
