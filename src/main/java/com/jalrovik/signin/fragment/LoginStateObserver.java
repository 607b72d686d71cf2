/*
 * Passes LiveData values to PwdLoginChildFragment. Kind 0 keeps the fragment's loginInProgress
 * flag and its login button in step with the shared login state, and any other kind opens a
 * received link in the account web view.
 */
package com.jalrovik.signin.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;

public final class LoginStateObserver implements Observer {
    // 0: login state updates; otherwise a link to open in the web view
    public final int kind;
    public final PwdLoginChildFragment owner;

    public LoginStateObserver(PwdLoginChildFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                AccountLoginRegisterState state = (AccountLoginRegisterState) obj;
                PwdLoginChildFragment fragment = owner;
                fragment.getClass();
                // Only start and finish change the flag, and any other state leaves the button as
                // it is. Each change is followed by refreshLoginButton, which reads the flag to
                // choose the button's text and enabled state.
                if (state.isStart()) {
                    fragment.loginInProgress = true;
                    fragment.refreshLoginButton();
                    return;
                } else if (state.isFinish()) {
                    fragment.loginInProgress = false;
                    fragment.refreshLoginButton();
                    return;
                } else {
                    return;
                }
            default:
                String url = (String) obj;
                Fragment hostFragment = owner;
                hostFragment.getClass();
                // Null or empty links are ignored. requireContext throws if the fragment is no
                // longer attached when the link arrives.
                if (!TextUtils.isEmpty(url)) {
                    AccountWebViewManager.openWebView2(hostFragment.requireContext(), url, null);
                    return;
                }
                return;
        }
    }
}
