/*
 * Configures email registration with verification code as its only validation type, and always
 * opens the verification register fragment.
 */
package com.platform.account.sign.login.email.bean;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.register.fragment.AccountVerifyRegisterFragment;

/**
 * 邮箱-注册
 */
public class EmailRegisterLocalConfig extends EmailBaseLoginRegisterLocalConfig {


  @Override
  public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
    //注册没有其它登录方式
    return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()});
  }

  @Override
  public Class<? extends Fragment> getMainFragment(String validType) {
    // validType is not read, so any value, including null, returns the same fragment.
    return AccountVerifyRegisterFragment.class;
  }

}
