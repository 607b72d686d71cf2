/*
 * Ssoid password login screen that SsoIdLoginLocalConfig returns by default and after adding a
 * re-login ssoid. It shares all behaviour with the base fragment and supplies only its log tag and
 * a fragment-scoped TokenInvalidLoginViewModel.
 */
package com.platform.account.sign.login.ssoid.fragment;

import androidx.lifecycle.ViewModelProviders;

import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.ssoid.viewmodel.BaseSsoIdViewModel;
import com.platform.account.sign.login.ssoid.viewmodel.TokenInvalidLoginViewModel;

public class TokenInvalidLoginFragment extends AccountBaseSsoIdLoginFragment {

    @Override
    public String getLoginRegisterTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @Override
    protected String getLogTag() {
        return "TokenInvalidLoginFragment";
    }

    @Override
    protected BaseSsoIdViewModel getBaseSsoIdViewModel() {
        return ViewModelProviders.of(this).get(TokenInvalidLoginViewModel.class);
    }
}
