/*
 * Asks the user to confirm the device lock-screen credential and reports the outcome as a boolean
 * under "verification_result" through the parent fragment manager. The constructor adds the
 * observer to the fragment's lifecycle so that onCreate registers the result launcher, which
 * androidx requires before the fragment is started. startVerification may be called only after
 * that. When the device has no secure lock, no screen is launched and nothing is reported.
 */
package com.platform.usercenter.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.log.Logger2;

public class KeyScreenObserver implements DefaultLifecycleObserver {

    private final Fragment fragment;
    /**
     * Null until onCreate runs; startVerification calls launch on it.
     */
    private ActivityResultLauncher<Intent> launcher;

    public KeyScreenObserver(@NonNull Fragment fragment) {
        this.fragment = fragment;
        this.fragment.getLifecycle().addObserver(this);
    }

    private Intent buildCredentialIntent(@Nullable String str) {
        Intent intent;
        // No secure lock means a null intent, which startVerification turns into a false return.
        if (isDeviceSecured(fragment.requireContext())) {
            intent = new Intent("android.app.action.CONFIRM_DEVICE_CREDENTIAL");
            // Optional custom header text for the credential screen
            intent.putExtra("start_type", "customize_head");
            if (!TextUtils.isEmpty(str)) {
                intent.putExtra("customize_head_str", str);
            }
        } else {
            return null;
        }
        return intent;
    }

    private void onCredentialResult(ActivityResult result) {
        // A null result is reported as a failed verification.
        if (result == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("verification_result", false);
            fragment.getParentFragmentManager().setFragmentResult("verification_result", bundle);
            return;
        }

        Bundle bundle = new Bundle();
        // RESULT_OK gives true, and any other code gives false. For example, backing out of the
        // lock screen reports false.
        bundle.putBoolean("verification_result", result.getResultCode() == Activity.RESULT_OK);
        fragment.getParentFragmentManager().setFragmentResult("verification_result", bundle);
    }

    @SuppressLint("WrongConstant")
    private boolean isDeviceSecured(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // isDeviceSecure is available from API 23; older devices fall back to isKeyguardSecure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return keyguardManager.isDeviceSecure();
        } else {
            return keyguardManager.isKeyguardSecure();
        }
    }

    /**
     * Returns true once the credential screen is launched. The actual outcome arrives later as the
     * fragment result.
     */
    public boolean startVerification(String title) {
        Intent intent = buildCredentialIntent(title);
        if (intent == null) {
            return false;
        }
        Logger2.info("KeyScreenObserver", "key screen observer start");
        launcher.launch(intent);
        return true;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        launcher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCredentialResult);
    }
}
