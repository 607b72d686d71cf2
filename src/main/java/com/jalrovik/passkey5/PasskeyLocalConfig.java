/*
 * Describes passkey as a login/register type: it always reports local support, is never offered as
 * a main entry and has no main fragment, and supplies the icon and label resources used when it is
 * shown as a secondary login option.
 */
package com.jalrovik.passkey5;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * Passkey的本地配置
 */
public final class PasskeyLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.PASSKEY.getType();
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // 是否本地支持
        return true;
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String verifyType) {
        // Null for every verify type, consistent with isSupportMain returning false.
        return null;
    }

    @Override
    public boolean isSupportMain() {
        return false;
    }

    @Override
    public int getSecondLoginIcon() {
        // 二登图标
        return R.drawable.ac_component_passkey;
    }

    @Override
    public int getSecondTextString() {
        // 二登文字显示id
        return R.string.ac_string_third_passkey_name;
    }
}
