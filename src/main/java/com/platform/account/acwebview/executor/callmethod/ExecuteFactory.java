/*
 * Chooses the IExecute for a bridge request from the "type" field of its JSON value. The match is
 * case-insensitive against "verify", "reset" and "GetDevIdInfo". Each implementation gets only
 * what it needs: verify receives the fragment and the request object, and the other two receive
 * just the executor and the callback.
 */
package com.platform.account.acwebview.executor.callmethod;

import androidx.annotation.NonNull;

import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

public class ExecuteFactory {
    private static final String TYPE_GET_DEV_ID_INFO = "GetDevIdInfo";
    private static final String TYPE_RESET = "reset";
    private static final String TYPE_VERIFY = "verify";

    public static IExecute newExecuteInstance(@NonNull BaseJsApiExecutor baseExecutor,
                                              @NonNull JsApiFragment jsApiFragment,
                                              @NonNull JsonObjectWrapper jsApiObject,
                                              @NonNull JsonCallback jsApiCallback) {
        // If reading the JSON throws, actionType keeps the empty string, which matches no type and
        // leads to the null branch.
        String actionType = "";
        try {
            JSONObject jsonObject = jsApiObject.getValueJson();
            actionType = jsonObject.optString("type");
        } catch (Exception e) {
            AccountLogUtil.e("ExecuteFactory", e);
        }

        if (TYPE_VERIFY.equalsIgnoreCase(actionType)) {
            return new VerifySdkImpl(baseExecutor, jsApiFragment, jsApiObject, jsApiCallback);
        } else if (TYPE_RESET.equalsIgnoreCase(actionType)) {
            return new RefreshDeviceImpl(baseExecutor, jsApiCallback);
        } else if (TYPE_GET_DEV_ID_INFO.equalsIgnoreCase(actionType)) {
            return new GetDeviceInfoImpl(baseExecutor, jsApiCallback);
        } else {
            // An unknown or missing type returns null, so a caller must check the result before
            // calling execute.
            return null;
        }
    }
}
