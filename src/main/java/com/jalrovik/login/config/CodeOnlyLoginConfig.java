/*
 * Login configuration whose only local validation type is the verification code, and which always
 * opens RegisterFragment as the main screen. The icon, text and type id come from
 * LocalLoginConfigBase.
 */
package com.jalrovik.login.config;

import androidx.fragment.app.Fragment;

import com.jalrovik.register.RegisterFragment;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

public final class CodeOnlyLoginConfig extends LocalLoginConfigBase {
    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, LoginRegisterValidType.VERIFICATIONCODE.getType());
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final Class<? extends Fragment> getMainFragment(String str) {
        // The argument is ignored, so every validation type maps to the same fragment.
        return RegisterFragment.class;
    }
}
