package com.platform.account.webview.executor.helper;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.b_2;
import com.heytap.webview.extension.jsapi.d_2;
import com.heytap.webview.extension.jsapi.h_2;
import com.platform.account.webview.util.AccountLogUtil;

import org.json.JSONObject;

public class PrintLogImpl implements IExecutorInterceptor {

    private static final String TAG = "PrintLogImpl";

    public PrintLogImpl() {
    }


    private void printLog(String content, String module) {
        AccountLogUtil.i(TAG, module + ", " + content);
    }

    @Override
    public void invoke(d_2 host, h_2 params, b_2 callback, String module) {
        // A missing log parameter defaults to "", so both absence and emptiness fail with code 3.
        String content = params.f("log", "");
        if (TextUtils.isEmpty(content)) {
            callback.b(3, "param log is empty");
            return;
        }
        printLog(content, module);
        // 回调成功结果
        callback.a(new JSONObject());
    }


}
