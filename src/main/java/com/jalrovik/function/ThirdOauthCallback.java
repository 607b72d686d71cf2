/*
 * Routes a third-party OAuth response to one of two executors, chosen by the integer given at
 * construction. The meaning of the untyped `callback` field depends on that same integer, so the
 * constructor arguments must agree with each other.
 */
package com.jalrovik.function;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.thirdoauth.ThirdOauthListener;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.verify.verifysystembasic.webview.executor.BiometricExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.ThirdPartyAuthDirectExecutor;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

public final class ThirdOauthCallback implements ThirdOauthListener {
    public final int type;
    /**
     * Must be a `FragmentActivity` when `type` is 0 and a `String` for any other type. Otherwise
     * the cast in `onOauthResponse` throws `ClassCastException`.
     */
    public final Object callback;
    /**
     * Must be a `BiometricExecutor` when `type` is 0 and a `ThirdPartyAuthDirectExecutor`
     * otherwise, matching the cast made in `onOauthResponse`.
     */
    public final BaseJsApiExecutor executor;
    public final JsonCallback jsonCallback;

    /**
     * The last parameter becomes `type`, which later selects the executor.
     */
    public ThirdOauthCallback(BaseJsApiExecutor execu, JsonCallback oauthCallback, Object callback2, final int i) {
        this.type = i;
        this.executor = execu;
        this.jsonCallback = oauthCallback;
        this.callback = callback2;
    }

    @Override
    public final void onOauthResponse(ThirdOauthResponse response) {
        // type 0 is the biometric executor, any other the direct third party auth executor
        switch (type) {
            case 0: {
                JsonCallback oauthCallback = this.jsonCallback;
                FragmentActivity fragmentActivity = (FragmentActivity) this.callback;
                BiometricExecutor.handleOauthResponse((BiometricExecutor) executor, oauthCallback, fragmentActivity, response);
                return;
            }
            default: {
                JsonCallback oauthCallback = this.jsonCallback;
                String data = (String) this.callback;
                ThirdPartyAuthDirectExecutor.handleOauthResponse((ThirdPartyAuthDirectExecutor) executor, oauthCallback, data, response);
                return;
            }
        }
    }
}
