/*
 * Register variant of the shared main login/register page: it builds its config view model for
 * register and labels the alternative-methods area with the "other register methods" text.
 */
package com.platform.account.sign.common.fragment;

import android.view.View;

import com.platform.account.sign.R;
import com.platform.account.sign.common.BaseLoginRegisterMainFragment;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;

/**
 * 显示所有登录注册模块的首页，单个注册方式/所有注册方式就显示提供给用户的[注册页面]
 */
public class AccountRegisterMainFragment extends BaseLoginRegisterMainFragment {
    public static final String TAG = "AccountRegisterMainFragment";

    @Override
    protected LoginRegisterConfigViewModel createConfigViewModel() {
        return LoginRegisterConfigViewModel.createByRegister(requireActivity());
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Same call as the login page; only the label string differs.
        initOtherLoginOrRegisterMethodsView(view, getString(R.string.ac_string_other_register_methods));
    }
}
