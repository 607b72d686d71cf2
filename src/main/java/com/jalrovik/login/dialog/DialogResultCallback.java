package com.jalrovik.login.dialog;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.ui3.SpannableUtils;
import com.jalrovik.navigation.LoginNavigator;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

/**
 * Link handler that opens the login navigation for code "1001", passing on the start param and
 * lifecycle owner (the dialog's fragment) it was built with.
 */
public final class DialogResultCallback implements SpannableUtils.LinkClickListener {

    public final FragmentActivity activity;
    public final ILoginRegisterStartParam param;
    public final LifecycleOwner callback;

    public DialogResultCallback(final FragmentActivity fragmentActivity, final ILoginRegisterStartParam iLoginRegisterStartParam, final LifecycleOwner chainCallback) {
        this.activity = fragmentActivity;
        this.param = iLoginRegisterStartParam;
        this.callback = chainCallback;
    }

    @Override
    public final void onClick() {
        final FragmentActivity activity = this.activity;
        final String code = "1001";
        final ILoginRegisterStartParam param = this.param;
        final LifecycleOwner callback = this.callback;
        LoginNavigator.navigate(activity, code, param, callback);
    }
}
