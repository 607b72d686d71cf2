/*
 * Phone login configuration that offers two validation types, verification code and password, and
 * maps each one to its child fragment and its label text.
 */
package com.jalrovik.login.config;

import androidx.fragment.app.Fragment;

import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.signin.fragment.VerifyLoginChildFragment;
import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

public final class VerificationCodeLoginConfig extends LocalLoginConfigBase {
    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterValidType.PASSWORD.getType());
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final Class<? extends Fragment> getMainFragment(String str) {
        // Only the exact password type string picks the password fragment, and any other value
        // falls back to the verification-code fragment. A null argument throws, because equals is
        // called on it.
        return str.equals(LoginRegisterValidType.PASSWORD.getType()) ? PwdLoginChildFragment.class : VerifyLoginChildFragment.class;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final int getValidTypeText(String str) {
        // Uses the same split as getMainFragment: password gets the password-login label and every
        // other value gets the verification-login label.
        return str.equals(LoginRegisterValidType.PASSWORD.getType()) ? R.string.ac_string_com_refresh_token_pwd_login : R.string.ac_string_ui_verify_login;
    }
}
