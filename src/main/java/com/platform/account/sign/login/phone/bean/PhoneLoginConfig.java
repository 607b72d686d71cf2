package com.platform.account.sign.login.phone.bean;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.R;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.platform.account.sign.login.fragment.AccountVerifyLoginChildFragment;

public class PhoneLoginConfig extends PhoneBaseLoginRegisterLocalConfig {

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        // Login offers verification code and password, in that order.
        LocalSupportValidTypeConfig localSupportValidTypeConfig = new LocalSupportValidTypeConfig(true,
                new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType(),LoginRegisterValidType.PASSWORD.getType()});
        return localSupportValidTypeConfig;
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String loginValidType) {
        // equals is called on loginValidType, so a null value throws NullPointerException. Any
        // value other than password, including an unknown one, falls through to the
        // verification-code fragment.
        if(loginValidType.equals(LoginRegisterValidType.PASSWORD.getType()))
            return AccountPwdLoginChildFragment.class;
        return AccountVerifyLoginChildFragment.class;
    }


    @Override
    public int getValidTypeText(String loginValidType){
        // It uses the same password test as getMainFragment, so the label and the fragment always
        // agree. Every non-password type gets the verify-login text.
        if(loginValidType.equals(LoginRegisterValidType.PASSWORD.getType()))
            return R.string.ac_string_com_refresh_token_pwd_login;
        return R.string.ac_string_ui_verify_login;
    }
}
