/*
 * Fixes every email login and registration config to the EMAIL type id, the email icon and label
 * resources, and unconditional local support, leaving valid types and main fragments to
 * subclasses.
 */
package com.jalrovik.login.config2;

import android.content.Context;

import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * 邮箱登录注册配置基类
 */
public abstract class BaseLoginRegisterConfig implements ILoginRegisterLocalConfig {

    @Override
    public final String loginRegisterTypeId() {
        return LoginRegisterTypeId.EMAIL.getType();
    }

    @Override
    public final int getSecondLoginIcon() {
        return R.drawable.ac_component_email;
    }

    @Override
    public final int getSecondTextString() {
        return R.string.ac_string_ui_email;
    }

    @Override
    public final boolean isLocalSupport(Context context) {
        return true;
    }
}
