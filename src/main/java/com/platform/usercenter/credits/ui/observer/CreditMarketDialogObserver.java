/*
 * A lifecycle observer whose only work happens at construction, where it registers the activity's
 * Application with ActivityTracker. Each lifecycle callback just delegates to the interface
 * default, so attaching it to a lifecycle adds nothing beyond that registration.
 */
package com.platform.usercenter.credits.ui.observer;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.kq.ActivityTracker;

public class CreditMarketDialogObserver implements DefaultLifecycleObserver {

    /**
     * Registers the Application rather than the activity itself, and the activity must be
     * non-null.
     */
    public CreditMarketDialogObserver(Activity activity) {
        ActivityTracker.register(activity.getApplication());
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
