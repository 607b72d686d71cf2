/*
 * Restricts email sign-in to verification-code validation and always opens RegisterFragment.
 */
package com.jalrovik.login.config2;

import androidx.fragment.app.Fragment;

import com.jalrovik.register.RegisterFragment;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

/**
 * 验证码登录配置
 */
public final class VerificationCodeLoginRegisterConfig extends BaseLoginRegisterConfig {
    @Override
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        // The flag and the single type are passed to LocalSupportValidTypeConfig as given.
        return new LocalSupportValidTypeConfig(true, new String[]{
                LoginRegisterValidType.VERIFICATIONCODE.getType()
        });
    }

    @Override
    public final Class<? extends Fragment> getMainFragment(String currentValidType) {
        // currentValidType is ignored, so any value, null included, yields the same fragment.
        return RegisterFragment.class;
    }
}
