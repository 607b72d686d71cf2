/*
 * Handles a script call that writes the "log" parameter to the account log, prefixed by the
 * calling module's name.
 */
package com.platform.account.webview.executor.helper;

import android.text.TextUtils;

import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.base.log.AccountLogUtil;

import org.json.JSONObject;

public class PrintLogImpl implements IExecutorInterceptor {

    private static final String TAG = "PrintLogImpl";

    public PrintLogImpl() {
    }


    private void printLog(String content, String module) {
        AccountLogUtil.i(TAG, module + ", " + content);
    }

    @Override
    public void invoke(JsApiFragment host, JsonObjectWrapper params, JsonCallback callback, String module) {
        // A missing "log" value defaults to an empty string, so missing and empty values both take
        // the error path: onEvent with code 3 and no onJson.
        String content = params.getString("log", "");
        if (TextUtils.isEmpty(content)) {
            callback.onEvent("param log is empty", 3);
            return;
        }
        printLog(content, module);
        // 回调成功结果
        callback.onJson(new JSONObject());
    }


}
