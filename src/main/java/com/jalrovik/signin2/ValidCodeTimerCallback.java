/*
 * LiveData observer for SmsInputFragment. Type 0 reacts to a panel-dismiss event by closing the
 * bottom sheet tagged AccountSmsInputFragment if one is attached. Any other type passes each
 * ValidCodeTimerResult to updateTimer.
 */
package com.jalrovik.signin2;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;

public final class ValidCodeTimerCallback implements Observer {
    public final int type;
    public final SmsInputFragment owner;

    public ValidCodeTimerCallback(SmsInputFragment smsInputFragment, int i) {
        this.type = i;
        owner = smsInputFragment;
    }

    @Override
    public final void onChanged(Object result) {
        switch (this.type) {
            case 0:
                Fragment fragment = owner.getChildFragmentManager().findFragmentByTag("AccountSmsInputFragment");
                if (fragment instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
                    ((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) fragment).dismiss();
                }
                return;
            default:
                // The cast relies on this observer being attached to timerResult, as
                // SmsInputFragment.onCreate does with type 1.
                owner.updateTimer((ValidCodeTimerResult) result);
                return;
        }
    }
}
