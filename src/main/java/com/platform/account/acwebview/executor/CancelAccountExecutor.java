/*
 * Handles the CancelAccount call from a web page by branching on the request's type field.
 * exitAccount asks the sign-in provider, found through ARouter, to sign out with the page's source
 * info. endExitAccount posts true on the endExitAccount channel and then finishes every task. Any
 * other type, including a missing one, does nothing. Exceptions are only logged, and no path
 * invokes the JS callback.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * @description Cancel account executor
 */
@JsApi(method = "CancelAccount", product = "account")
@Keep
public class CancelAccountExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CancelAccountExecutor";

    private static final String TYPE_EXIT_ACCOUNT = "exitAccount";

    @Override
    public void handleJsApi(JsApiFragment jsApiHandler, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        try {
            String type = jsonObjectWrapper.getValueJson().optString("type");
            Logger2.info(TAG, "type=" + type);
            // Compared case-insensitively, so "ExitAccount" or "EXITACCOUNT" also match.
            if (TYPE_EXIT_ACCOUNT.equalsIgnoreCase(type)) {
                IAcSignInProvider iAcSignInProvider = (IAcSignInProvider) ARouter.getInstance().navigation(IAcSignInProvider.class);
                // With no sign-in provider registered the request ends quietly, with no log and no
                // reply.
                if (iAcSignInProvider == null) {
                    return;
                }
                Logger2.info(TAG, "handleJsApi exitAccount");
                iAcSignInProvider.exitAccount(AcSourceInfoHelper.getSourceInfo(jsApiHandler), false, "cancelAccount");
            } else if ("endExitAccount".equalsIgnoreCase(type)) {
                // The event is posted before finishAllTasks is called; swapping the two steps
                // would close the activities before the post happens.
                EventDispatcher.Holder.INSTANCE.channel("endExitAccount").post(true);
                ActivityStackManager.finishAllTasks();
            }
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
    }
}
