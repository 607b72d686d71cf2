/*
 * Login variant of the shared main login/register page. It builds its config view model for login,
 * asks for a loading view, and adds the "other login methods" label after the base view setup.
 */
package com.platform.account.sign.common.fragment;

import android.view.View;

import com.platform.account.sign.R;
import com.platform.account.sign.common.BaseLoginRegisterMainFragment;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;

/**
 * 单个登录方式，只显示该登录方式或者显示一级、二级导航登录方式的[登录页面]
 */
public class AccountLoginMainFragment extends BaseLoginRegisterMainFragment {

    public static final String TAG = "AccountLoginMainFragment";

    @Override
    protected boolean isLoading() {
        // Reports the view's real loading state in place of the base default of false.
        return viewIsLoading();
    }

    @Override
    protected LoginRegisterConfigViewModel createConfigViewModel() {
        return LoginRegisterConfigViewModel.createByLogin(requireActivity());
    }

    @Override
    protected boolean needLoadingView() {
        return true;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initOtherLoginOrRegisterMethodsView(view, getString(R.string.ac_string_other_login_methods));
    }
}
