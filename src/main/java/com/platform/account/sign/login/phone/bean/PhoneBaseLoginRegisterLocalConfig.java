/*
 * Holds the settings shared by the phone login and phone registration configs. It supplies the
 * PHONE type id, the mobile label and icon, and local support on every device. It also decides
 * when a phone entity is collected. Subclasses supply the supported validation types and the
 * fragment for each type.
 */
package com.platform.account.sign.login.phone.bean;

import android.content.Context;

import com.platform.account.sign.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

public abstract class PhoneBaseLoginRegisterLocalConfig implements ILoginRegisterLocalConfig {

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.PHONE.getType();
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_mobile;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_mobile;
    }


    @Override
    public boolean isCollectionTelEntity(String loginValidType) {
        // Only the verification-code type returns true. Password, any other value and null all
        // give false, because equals is called on the constant.
        if(LoginRegisterValidType.VERIFICATIONCODE.getType().equals(loginValidType))
            return true;
        return false;
    }


    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }
}
