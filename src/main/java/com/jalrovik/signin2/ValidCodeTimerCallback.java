package com.jalrovik.signin2;

import androidx.fragment.app.Fragment;

import com.jalrovik.callback.ResultCallback;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;

/**
 * Callback shared by two observers; type 0 closes the OTP chooser panel, any other type refreshes
 * the countdown.
 */
public final class ValidCodeTimerCallback implements ResultCallback {
    public final int type;
    public final SmsInputFragment owner;

    public ValidCodeTimerCallback(SmsInputFragment smsInputFragment, int i) {
        this.type = i;
        owner = smsInputFragment;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.type) {
            case 0:
                Fragment fragment = owner.getChildFragmentManager().findFragmentByTag("AccountSmsInputFragment");
                if (fragment instanceof com.garberex.appcompat.panel.e) {
                    ((com.garberex.appcompat.panel.e) fragment).dismiss();
                }
                return;
            default:
                // The result is passed on unchecked, and updateTimer reads it without a null
                // check.
                owner.updateTimer((ValidCodeTimerResult) result);
                return;
        }
    }
}
