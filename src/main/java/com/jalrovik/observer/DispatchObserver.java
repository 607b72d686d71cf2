package com.jalrovik.observer;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

/**
 * Observer of a URL that AccountModule.queryUrl delivers; kind picks the page that asked for it.
 * Kind 2: the self-freeze link of the token-invalid screen (target is the
 * AcLoginTokenInvalidActivity), opened in the account web view.
 */
public final class DispatchObserver implements Observer<Object> {

    private static final String TAG = "AcLoginTokenInvalidActivity";

    public final int kind;

    public final Object target;

    public DispatchObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object result) {
        if (kind == 2) {
            AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) target;
            String url = (String) result;
            if (TextUtils.isEmpty(url)) {
                Logger2.warn(TAG, "freeze url is empty");
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                Logger2.warn(TAG, "activity is finishing, freeze url dropped");
                return;
            }
            Logger2.info(TAG, "open freeze url");
            AccountWebViewManager.openWebViewWithCallback(activity, url, null);
            return;
        }
        Logger2.warn(TAG, "DispatchObserver: unknown kind " + kind);
    }
}
