/*
 * Lifecycle observer that reports, through a callback, whether the keyguard was dismissed once the
 * observed screen resumes again. It reports at most once and then unregisters itself.
 */
package com.heytap.vip.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.vip.KeyguardChecker;

import java.util.concurrent.atomic.AtomicBoolean;

public class KeyguardUtilClosure implements DefaultLifecycleObserver {
    public final KeyguardUtil.KeyguardDismissCallback dismissCallback;
    /**
     * Starts true, so the first onResume delivered to this observer is skipped.
     */
    public final AtomicBoolean isFirstResume;

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Logger2.debug("KeyguardUtil", "onResume");
        // compareAndSet consumes the flag atomically, so only the first resume is ignored. A later
        // resume checks the keyguard.
        if (this.isFirstResume.compareAndSet(true, false)) {
            Logger2.debug("KeyguardUtil", "first");
            return;
        }
        if (KeyguardChecker.isKeyguardLocked(AppContext.context)) {
            Logger2.debug("KeyguardUtil", "isKeyguardLocked");
            if (this.dismissCallback != null) {
                this.dismissCallback.onDismissFailed();
            }
        } else if (this.dismissCallback != null) {
            this.dismissCallback.onDismissSucceeded();
        }
        // Removing the observer here makes the callback fire at most once per registration.
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Logger2.debug("KeyguardUtil", "onDestroy");
        // Destruction only unregisters; neither callback method is called.
        owner.getLifecycle().removeObserver(this);
    }

    public KeyguardUtilClosure(KeyguardUtil.KeyguardDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        this.isFirstResume = new AtomicBoolean(true);
    }
}
