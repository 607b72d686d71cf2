/*
 * LiveData observer that relays login state and code timer updates into the verify fragment's
 * login button and code field.
 */
package com.jalrovik.signin3;

import androidx.lifecycle.Observer;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;

// type 0 observes the login/register state, any other type observes the valid code timer
public final class VerifyStateObserver implements Observer {

    public final int type;

    public final BaseVerifyFragment fragment;

    public VerifyStateObserver(BaseVerifyFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0 -> {
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                BaseVerifyFragment baseVerifyFragment = fragment;
                // A state that is neither start nor finish leaves loading and the button
                // untouched.
                if (accountLoginRegisterState.isStart()) {
                    baseVerifyFragment.loading = true;
                    baseVerifyFragment.updateLoginButton();
                } else if (accountLoginRegisterState.isFinish()) {
                    baseVerifyFragment.loading = false;
                    baseVerifyFragment.updateLoginButton();
                }
            }
            default -> {
                // The value must be a ValidCodeTimerResult here; updateValidCodeTimer maps its
                // state to the request-button setup.
                ValidCodeTimerResult validCodeTimerResult = (ValidCodeTimerResult) obj;
                fragment.updateValidCodeTimer(validCodeTimerResult);
            }
        }
    }
}
