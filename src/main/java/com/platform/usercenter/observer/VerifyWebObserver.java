/*
 * Relays login-verification results to a callback, tied to the owner's lifecycle. Between onCreate
 * and onDestroy it is registered on EventBus. It keeps the latest UserLoginVerityEvent and hands
 * it to the callback on the next resume. A true back-press signal from the loading web page
 * becomes a synthetic close event, sent at once. openWebPage and openInnerBrowser start the in-app
 * browser route.
 */
package com.platform.usercenter.observer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyWebObserver implements DefaultLifecycleObserver {

    private final VerifyCallback<UserLoginVerityEvent> callback;

    /**
     * Latest verification event not yet delivered; a newer event replaces an undelivered one, and
     * onResume clears it after delivery.
     */
    private UserLoginVerityEvent pendingEvent;

    public VerifyWebObserver(VerifyCallback<UserLoginVerityEvent> callback) {
        this.callback = callback;
    }

    /**
     * Only a true signal produces a result, and the event carries nothing but the close operate
     * type.
     */
    private void onLoginClosed(Boolean close) {
        if (close && callback != null) {
            UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
            verityEvent.verifyOperateType = "operate_type_close";
            callback.onResult(verityEvent);
        }
    }

    public void openWebPage(Context context, String url) {
        openInnerBrowser(context, url, false);
    }

    /**
     * intercept is sent as the "is_panel" extra. Any exception from routing is swallowed, so a
     * failed navigation reports nothing to the callback.
     */
    public void openInnerBrowser(Context context, String url, boolean intercept) {
        try {
            Postcard postCard = ARouter.getInstance().build("/webloading/innerbrowser");
            postCard
                    .withString("extra_url", url)
                    .withBoolean("is_panel", intercept)
                    .navigation(context);
            ARouterProviderInjector.injectNavigationInvoke(postCard, "Account", "Login", "VerifyWebObserver", false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Paired with the unregister in onDestroy; the back-press observation is bound to owner
        // and ends with its lifecycle.
        EventBus.getDefault().register(this);
        UcLoadingWebActivity.backPressedSignal.observe(owner, this::onLoginClosed);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Delivery waits for resume, so an event posted while the screen was in the background
        // reaches the callback once it is in front again.
        if (pendingEvent != null) {
            Logger2.info("VerifyWebObserver", "onUserVerifyEvent");
            callback.onResult(pendingEvent);
            pendingEvent = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent event) {
        // MAIN thread mode keeps this write on the main thread, the same thread as onResume.
        pendingEvent = event;
    }

}
