/*
 * Describes passkey as a secondary login entry. It supplies the passkey icon, the passkey label
 * and the PASSKEY type id. It provides no main page and always reports local support.
 */
package com.platform.account.sign.login.passkey.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class PassKeyLoginLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public Class<? extends Fragment> getMainFragment(String loginValidType) {
        // It returns no fragment class, which matches isSupportMain returning false.
        return null;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_passkey;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_third_passkey_name;
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.PASSKEY.getType();
    }


    @Override
    public boolean isSupportMain() {
        return false;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // The Context is ignored, so passkey is offered on every device at this level.
        return true;
    }
}
