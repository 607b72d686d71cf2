/*
 * Handles a biometric verification result for the lockscreen settings fragment. A non-empty ticket
 * number starts an account request, whose live data is observed with the fixed verify type
 * "BIOMETRIC". An empty or null ticket starts nothing.
 */
package com.platform.account.security.ui;

import android.text.TextUtils;

import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.account2.AccountRequestTask;
import com.jalrovik.account.callback.DispatchingObserver;
import com.jalrovik.biometric.BiometricViewModel;
import com.platform.account.base.data.UserLoginVerityEvent;

public final class BiometricLoginCallback implements ResultCallback {
    public final String verifyType;
    public final AcFingerprintLockscreenActivity.LockscreenSettingsFragment host;

    public BiometricLoginCallback(AcFingerprintLockscreenActivity.LockscreenSettingsFragment host) {
        this.host = host;
        this.verifyType = "BIOMETRIC";
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a UserLoginVerityEvent, and any other type throws ClassCastException
        // here.
        String verifyToken = ((UserLoginVerityEvent) result).ticketNo;
        if (!TextUtils.isEmpty(verifyToken)) {
            DispatchingObserver observer = new DispatchingObserver(4, host, verifyType);
            BiometricViewModel viewModel = host.viewModel;
            String packageName = host.getSourceInfo().getPackageName();
            // The request uses the host's view model and the package name from its source info.
            // Its observation ends with the host's view lifecycle.
            new AccountRequestTask(4, viewModel, verifyToken, packageName).getLiveData()
                    .observe(host.getViewLifecycleOwner(), observer);
        }
    }

    @Override
    public final void onFailure(int code, String message) {
    }
}
