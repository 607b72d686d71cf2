package com.jalrovik.consent;

import com.jalrovik.action.ActionCallback;
import com.jalrovik.callbacks.ResponseCallback;
import com.platform.account.cta.AcCtaCallBack;

/**
 * Result of the privacy consent dialog: the wrapped callback gets 1 when the user agrees and 0 when the user disagrees.
 */
public final class DialogResultWrapper implements AcCtaCallBack, ActionCallback {

    private final ResponseCallback callback;

    public DialogResultWrapper(ResponseCallback callback) {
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

    @Override
    public void onAction() {
        onCtaFail();
    }
}
