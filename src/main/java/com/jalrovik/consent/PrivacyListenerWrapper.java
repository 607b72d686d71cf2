package com.jalrovik.consent;

import com.jalrovik.callbacks.ResponseCallback;
import com.platform.account.cta.AcCtaCallBack;

/**
 * Registered for the privacy consent result: the wrapped callback gets 1 once consent is given and 0 when it is refused or revoked.
 */
public final class PrivacyListenerWrapper implements AcCtaCallBack {

    private final ResponseCallback callback;

    public PrivacyListenerWrapper(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCtaPass() {
        callback.onResponse(1);
    }

    @Override
    public void onCtaFail() {
        callback.onResponse(0);
    }
}
