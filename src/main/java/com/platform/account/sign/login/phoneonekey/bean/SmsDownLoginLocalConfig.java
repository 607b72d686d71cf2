/*
 * Configures the one-key login that uses the device's SIM. Before a request is sent, it adds the
 * SIM's phone number and country code to the request body. It also reports the SMS_DOWN type id,
 * the quick-login label and icon, and the one-key login fragment.
 */
package com.platform.account.sign.login.phoneonekey.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.phoneonekey.fragment.AccountPhoneOneKeyLoginFragment;

import java.util.Map;

public class SmsDownLoginLocalConfig implements ILoginRegisterLocalConfig {

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String,Object> body) {
        // Only one SIM is read. If none is returned, the body is left unchanged and the request
        // carries no mobiles or mccs keys.
        LocalSimCardBean localSimCardBean = PhoneAndEmailUtils.getOneSimInfo();
        if(localSimCardBean != null){
            // Existing values under these keys are overwritten, because Map.put replaces them.
            body.put("mobiles", localSimCardBean.mPhone);
            body.put("mccs", localSimCardBean.mCountryCode);
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String loginValidType) {
        // loginValidType is ignored, and every type opens the one-key login page.
        return AccountPhoneOneKeyLoginFragment.class;
    }
    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SMS_DOWN.getType();
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_quick_login;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_onekey;
    }



    @Override
    public boolean isCollectionTelEntity(String loginValidType) {
        // The phone entity is collected for every validation type, unlike the phone config, which
        // collects it only for verification code.
        return true;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }
}
