/*
 * Login variant of the shared login/register fragment: it adds the "other login methods" text and
 * uses the view model from LoginRegisterViewModel.obtain.
 */
package com.jalrovik.signin3;

import android.view.View;

import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.heytap.usercenter.R;

public class LoginMethodsFragment extends BaseLoginRegisterFragment {

    @Override
    public final void initView(View inflater) {
        super.initView(inflater);
        showOtherMethodsText(inflater, getString(R.string.ac_string_other_login_methods));
    }

    @Override
    public final LoginRegisterViewModel createViewModel() {
        return LoginRegisterViewModel.obtain(requireActivity());
    }

    /**
     * Loading is reported exactly while mLoadView is visible.
     */
    @Override
    public final boolean isLoading() {
        return mLoadView.getVisibility() == View.VISIBLE;
    }

}
