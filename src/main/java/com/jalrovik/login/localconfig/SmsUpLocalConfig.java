/*
 * Local config for the SMS_UP login type that offers no entry of its own. It is supported neither
 * as a main nor as a second option, returns 0 for the icon and text resources and null for the
 * main fragment, and adds nothing to request params. It still reports local support for every
 * context and tel entity collection for every input string.
 */
package com.jalrovik.login.localconfig;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

public final class SmsUpLocalConfig implements ILoginRegisterLocalConfig {

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SMS_UP.getType();
    }

    @Override
    public int getSecondLoginIcon() {
        return 0;
    }

    @Override
    public int getSecondTextString() {
        return 0;
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String s) {
        return null;
    }

    @Override
    public boolean isSupportSecond() {
        return false;
    }

    @Override
    public boolean isSupportMain() {
        return false;
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> map) {
    }

    @Override
    public boolean isCollectionTelEntity(String s) {
        return true;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }
}
