/*
 * Login screen shown after the token becomes invalid, built on the shared base. Like the ticket
 * variant it uses the SSOID type; it differs only in its tag and in supplying
 * TokenInvalidLoginViewModel.
 */
package com.jalrovik.login3;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.loginmodel.BaseViewModel;
import com.jalrovik.loginmodel.TokenInvalidLoginViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * @description token失效后的登录页面
 */
public class TokenInvalidLoginFragment extends BaseLoginFragment {

    @NonNull
    @Override
    public final String getFragmentTag() {
        return "TokenInvalidLoginFragment";
    }

    @NonNull
    @Override
    public final String getLoginTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @NonNull
    @Override
    public final BaseViewModel createViewModel() {
        // Fragment-scoped, so the base class seeds a view model separate from any other screen's
        // instance.
        return ViewModelProviders.of(this).get(TokenInvalidLoginViewModel.class);
    }
}
