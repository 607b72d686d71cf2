/*
 * Handles a script call that shows a short toast with the "content" parameter. It always reports
 * an empty JSON object as success, even when the content is empty and no toast is shown.
 */
package com.platform.account.webview.executor.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonObjectWrapper;

import org.json.JSONObject;

public class MakeToastImpl implements IExecutorInterceptor {

    private static final String TAG = "MakeToastImpl";

    public MakeToastImpl() {

    }


    private void makeToast(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // The toast is built on the application context instead of the calling activity.
        Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void invoke(JsApiFragment host, JsonObjectWrapper params, JsonCallback callback, String module) {
        String content = params.getString("content");
        // 执行拦截内部逻辑
        makeToast(host.getActivity(), content);
        // 回调成功结果
        callback.onJson(new JSONObject());
    }


}
