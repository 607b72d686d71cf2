/*
 * Find-phone login screen built on the shared ssoid login fragment. It plugs in
 * FindPhoneViewModel, its log tag and the find-phone type id.
 */
package com.platform.account.sign.login.findphone.fragment;

import androidx.lifecycle.ViewModelProviders;

import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.findphone.viewmodel.FindPhoneViewModel;
import com.platform.account.sign.login.ssoid.fragment.AccountBaseSsoIdLoginFragment;
import com.platform.account.sign.login.ssoid.viewmodel.BaseSsoIdViewModel;

/**
 * 找手机登录
 */
public class AccountFindPhoneLoginFragment extends AccountBaseSsoIdLoginFragment {


  @Override
  protected BaseSsoIdViewModel getBaseSsoIdViewModel() {
    // ViewModelProviders scopes the model to this fragment, so the same instance is returned for
    // this fragment across configuration changes.
    return ViewModelProviders.of(this).get(FindPhoneViewModel.class);
  }

  @Override
  protected String getLogTag() {
    return "AccountFindPhoneLoginFragment";
  }


  @Override
  public String getLoginRegisterTypeId() {
    return LoginRegisterTypeId.FIND_PHONE.getType();
  }


}
