package com.jalrovik.consent;

import com.jalrovik.callbacks.ResponseCallback;
import com.platform.account.cta.AcCtaNetWorkPermissionCallBack;

/**
 * Tells the wrapped callback that the user allowed network use (now or earlier); there is no
 * answer for a refusal, the dialog then just closes.
 */
public final class CollectorCallback implements AcCtaNetWorkPermissionCallBack {

    private final ResponseCallback callback;

    public CollectorCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void netWorkPermissionPass() {
        callback.onResponse(Boolean.TRUE);
    }
}
