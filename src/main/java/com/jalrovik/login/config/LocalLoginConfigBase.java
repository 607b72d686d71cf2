/*
 * Shared base for the phone login configurations. It fixes the secondary icon and text to the
 * mobile resources, reports the phone type id and always reports local support. Subclasses supply
 * only their validation types and main fragment.
 */
package com.jalrovik.login.config;

import android.content.Context;

import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

public abstract class LocalLoginConfigBase implements ILoginRegisterLocalConfig {
    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final int getSecondLoginIcon() {
        return R.drawable.ac_component_mobile;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final int getSecondTextString() {
        return R.string.ac_string_ui_mobile;
    }

    @Override
    public final boolean isCollectionTelEntity(String str) {
        // Only the verification-code type string counts as collecting a phone number. Calling
        // equals on the constant means a null argument just yields false.
        return LoginRegisterValidType.VERIFICATIONCODE.getType().equals(str);
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final boolean isLocalSupport(Context context) {
        return true;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final String loginRegisterTypeId() {
        return LoginRegisterTypeId.PHONE.getType();
    }
}
