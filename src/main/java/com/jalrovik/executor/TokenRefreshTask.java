/*
 * Runnable that reports a token refresh outcome back through ShowInvalidExecutor. Code 200 means
 * success; any other code is a failure.
 */
package com.jalrovik.executor;

import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.executor.ShowInvalidExecutor;
import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcInvalidInfo;

public final class TokenRefreshTask implements Runnable {
    public final ShowInvalidExecutor executor;
    public final int code;
    public final JsonCallback callback;
    public final ICoreProvider provider;
    public final JsApiFragment retryCallback;

    public TokenRefreshTask(ShowInvalidExecutor executor, int code, JsonCallback callback, ICoreProvider provider,
        JsApiFragment retryCallback) {
        this.executor = executor;
        this.code = code;
        this.callback = callback;
        this.provider = provider;
        this.retryCallback = retryCallback;
    }

    @Override
    public void run() {
        if (code == 200) {
            Logger2.info("ShowInvalidExecutor", "tokenRefresh success");
            executor.invokeSuccess(callback);
        } else {
            Logger2.error("ShowInvalidExecutor", "tokenRefresh error");
            // If the provider marks the token itself invalid, the retry fragment, callback and
            // invalid info go to notifyTokenInvalid; otherwise the code is passed back, e.g. 500
            // gives invokeFailed(callback, 500, "tokenRefresh error").
            if (provider.getInValidInfo().isTokenInvalid()) {
                AcInvalidInfo inValidInfo = provider.getInValidInfo();
                executor.notifyTokenInvalid(retryCallback, callback, inValidInfo);
            } else {
                executor.invokeFailed(callback, code, "tokenRefresh error");
            }
        }
    }
}
