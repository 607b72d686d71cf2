/*
 * Supplies the email icon, label text and type id shared by email login and email register, and
 * reports email as supported locally. Subclasses add the validation types and their fragments.
 */
package com.platform.account.sign.login.email.bean;

import android.content.Context;

import com.platform.account.sign.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * 邮箱-基类
 */
public abstract class EmailBaseLoginRegisterLocalConfig implements ILoginRegisterLocalConfig {


  @Override
  public int getSecondLoginIcon() {
    return R.drawable.ac_component_email;
  }

  @Override
  public int getSecondTextString() {
    return R.string.ac_string_ui_email;
  }

  @Override
  public String loginRegisterTypeId() {
    return LoginRegisterTypeId.EMAIL.getType();
  }

  @Override
  public boolean isLocalSupport(Context context) {
    // Returns true without looking at the context, so no device check removes email here.
    return true;
  }

}
