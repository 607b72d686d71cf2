/*
 * Finishes the given activity whenever a "close_activity" event arrives on LiveEventBus. The
 * constructor adds the observer to the activity lifecycle, and onCreate subscribes.
 */
package com.platform.usercenter.observer;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 收到 close_activity 事件时关闭页面的观察者
 */
public class HalfLoginFinishObserver implements DefaultLifecycleObserver {

    private ComponentActivity activity;

    public HalfLoginFinishObserver(ComponentActivity activity) {
        this.activity = activity;
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The activity is the lifecycle owner of the subscription, so it ends with the activity.
        // The Boolean value is ignored, so true or false both finish the activity.
        LiveEventBus.get("close_activity", Boolean.class).observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                activity.finish();
            }
        });
    }
}
