/*
 * Binds a biometric observer to a FragmentActivity. The activity goes to the parent as its context
 * along with the key name, and it is kept so each getBiometricPrompt call can build an androidx
 * BiometricPrompt hosted by that activity.
 */
package com.platform.usercenter.ac.biometric.observer;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.gg.ExecutorManager;

/**
 * biometric for fragment activity observer
 */
@RequiresApi(Build.VERSION_CODES.N)
public final class BiometricFragmentActivityObserver extends BiometricObserver {

    private final FragmentActivity targetActivity;

    public BiometricFragmentActivityObserver(
            @NonNull FragmentActivity targetActivity,
            @NonNull String keyName
    ) {
        super(targetActivity, keyName);
        this.targetActivity = targetActivity;
    }

    @Override
    public BiometricPrompt getBiometricPrompt(@NonNull BiometricPrompt.AuthenticationCallback authCallback) {
        // Authentication callbacks are delivered on the executor taken from ExecutorManager's
        // singleton.
        return new BiometricPrompt(targetActivity, ExecutorManager.getInstance().getExecutor(), authCallback);
    }
}
