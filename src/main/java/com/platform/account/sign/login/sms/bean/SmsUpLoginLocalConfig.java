/*
 * Describes the SMS-up login type to the shared login/register configuration. The type is offered
 * neither as a main nor a second entry, and supplies no fragment, icon or text (null and 0). It
 * reports local support for any context, accepts any masked phone for collection, and adds nothing
 * to request parameters.
 */
package com.platform.account.sign.login.sms.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

public class SmsUpLoginLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public boolean isSupportMain() {
        return false;
    }

    @Override
    public boolean isSupportSecond() {
        return false;
    }

    @Override
    public String loginRegisterTypeId() {
        // The same SMS_UP id is used by the verify screen when it builds its chain and start
        // parameters.
        return LoginRegisterTypeId.SMS_UP.getType();
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String targetStack) {
        return null;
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
    public boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public boolean isCollectionTelEntity(String maskTel) {
        return true;
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> paramMap) {
    }
}
