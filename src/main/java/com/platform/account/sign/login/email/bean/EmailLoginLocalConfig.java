/*
 * Configures email login with two validation types, verification code and password, and maps each
 * type to a fragment and a label. Any type string other than the password type falls through to
 * the verification-code fragment and text.
 */
package com.platform.account.sign.login.email.bean;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.R;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.platform.account.sign.login.fragment.AccountVerifyLoginChildFragment;

/**
 * 邮箱-登录
 */
public class EmailLoginLocalConfig extends EmailBaseLoginRegisterLocalConfig {

  @Override
  public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
    // Verification code is listed before password in the array of supported types.
    return new LocalSupportValidTypeConfig(true,
            new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterValidType.PASSWORD.getType()});
  }

  @Override
  public Class<? extends Fragment> getMainFragment(String validType) {
    // validType must be non-null, because equals is called on it; a null value throws instead of
    // falling back to the verification-code fragment.
    if (validType.equals(LoginRegisterValidType.PASSWORD.getType())) {
      return AccountPwdLoginChildFragment.class;
    }
    return AccountVerifyLoginChildFragment.class;
  }

  @Override
  public int getValidTypeText(String validType) {
    // Uses the same password check as getMainFragment, so the label always matches the chosen
    // fragment.
    if (validType.equals(LoginRegisterValidType.PASSWORD.getType())) {
      return R.string.ac_string_com_refresh_token_pwd_login;
    }
    return R.string.ac_string_ui_verify_login;
  }

}
