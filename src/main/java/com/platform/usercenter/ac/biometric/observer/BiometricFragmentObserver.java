/*
 * Fragment counterpart of the activity observer: it hands the fragment's context and key name to
 * the parent, then builds each BiometricPrompt hosted by the fragment with callbacks on
 * ExecutorManager's shared executor.
 */
package com.platform.usercenter.ac.biometric.observer;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import com.jalrovik.gg.ExecutorManager;

/**
 * biometric for fragment observer
 */
@RequiresApi(Build.VERSION_CODES.N)
public final class BiometricFragmentObserver extends BiometricObserver {

    private final Fragment targetFragment;

    public BiometricFragmentObserver(
            @NonNull Fragment targetFragment,
            @NonNull String keyName
    ) {
        // requireContext throws when the fragment is not attached, so construct this only after
        // attachment.
        super(targetFragment.requireContext(), keyName);
        this.targetFragment = targetFragment;
    }

    @Override
    public BiometricPrompt getBiometricPrompt(@NonNull BiometricPrompt.AuthenticationCallback authCallback) {
        return new BiometricPrompt(targetFragment, ExecutorManager.getInstance().getExecutor(), authCallback);
    }
}
