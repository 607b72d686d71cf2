/*
 * Offers verification-code and password validation for email and maps the chosen validation type
 * to a fragment and a label. The password type selects the password fragment and text, and any
 * other string falls back to the verification ones.
 */
package com.jalrovik.login.config2;

import androidx.fragment.app.Fragment;

import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.signin.fragment.VerifyLoginChildFragment;
import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

/**
 * 验证码及密码登录配置
 */
public final class PasswordLoginRegisterConfig extends BaseLoginRegisterConfig {
    @Override
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, new String[] {
                LoginRegisterValidType.VERIFICATIONCODE.getType(),
                LoginRegisterValidType.PASSWORD.getType()
        });
    }

    @Override
    public final Class<? extends Fragment> getMainFragment(String currentValidType) {
        // currentValidType must not be null, since equals is called on it; the same holds in
        // getValidTypeText.
        if (currentValidType.equals(LoginRegisterValidType.PASSWORD.getType())) {
            return PwdLoginChildFragment.class;
        }
        return VerifyLoginChildFragment.class;
    }

    @Override
    public final int getValidTypeText(String currentValidType) {
        if (currentValidType.equals(LoginRegisterValidType.PASSWORD.getType())) {
            return R.string.ac_string_com_refresh_token_pwd_login;
        }
        return R.string.ac_string_ui_verify_login;
    }
}
