/*
 * Resend button handler for ValidateSmsCodeFragment. When the host is not already verifying, it
 * observes the secondary-token LiveData for the fragment's view lifecycle and routes each token
 * through DispatchingResultCallback case 1 to a SendCodeResultListener, the same pair the fragment
 * attaches when its view is created.
 */
package com.jalrovik.safeverify;

import android.view.View;

import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.family.DispatchingResultCallback;

public final class ResendCodeClickListener implements View.OnClickListener {
    public final ValidateSmsCodeFragment fragment;

    public ResendCodeClickListener(ValidateSmsCodeFragment validateSmsCodeFragment) {
        this.fragment = validateSmsCodeFragment;
    }

    @Override
    public void onClick(View view) {
        ValidateSmsCodeFragment fragment = this.fragment;
        if (!fragment.activityCallback.isVerifying() && !fragment.activityCallback.isVerifying()) {
            SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(fragment.getViewLifecycleOwner(), new DispatchingResultCallback(1, fragment, new SendCodeResultListener(fragment)));
        }
    }
}
