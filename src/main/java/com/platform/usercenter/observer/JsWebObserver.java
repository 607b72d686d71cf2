package com.platform.usercenter.observer;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.callback.VerifyCallback;
import com.platform.account.base.data.JSFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds a JS finish event that arrives while the owner is in the background and delivers it on the
 * next onResume.
 */
public class JsWebObserver implements DefaultLifecycleObserver {

    private JSFinishEvent finishEvent;
    /**
     * Supplied through the constructor; while it is null a pending event is held and not delivered.
     */
    private VerifyCallback<JSFinishEvent> finishEventSource;

    public JsWebObserver() {
    }

    public JsWebObserver(VerifyCallback<JSFinishEvent> finishEventSource) {
        this.finishEventSource = finishEventSource;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsFinishEvent(JSFinishEvent event) {
        finishEvent = event;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (finishEvent != null && finishEventSource != null) {
            com.jalrovik.log.Logger2.info("VerifyWebObserver", "mJSFinishEvent");
            finishEventSource.onResult(finishEvent);
            // Cleared after delivery so each event is handed on only once.
            finishEvent = null;
        }
    }
}
