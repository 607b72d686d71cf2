/*
 * Declares the passkey sign-in option for the login/register configuration. It maps to the
 * GOOGLE_PASSKEY type id and supplies the icon and label for the secondary entry. It reports
 * support on every device and offers no main page.
 */
package com.jalrovik.localconfig;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * @description PASSKEY 登录方式的本地配置
 */
public final class PasskeyLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public final boolean isSupportMain() {
        // Returns false, and getMainFragment returns null for any ssoid, so this type provides no
        // main page.
        return false;
    }

    @Override
    public final String loginRegisterTypeId() {
        return LoginRegisterTypeId.GOOGLE_PASSKEY.getType();
    }

    @Override
    public final int getSecondLoginIcon() {
        return R.drawable.ac_component_passkey;
    }

    @Override
    public final int getSecondTextString() {
        return R.string.ac_string_third_passkey_name;
    }

    @Override
    public final boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public final Class<? extends Fragment> getMainFragment(String ssoid) {
        return null;
    }
}
