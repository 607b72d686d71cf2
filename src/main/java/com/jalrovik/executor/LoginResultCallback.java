/*
 * Turns a login page result code into a JSON object with a resultCode key for the JsonCallback;
 * the intent is ignored.
 */
package com.jalrovik.executor;

import android.content.Intent;

import com.jalrovik.log.Logger2;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.ResultListener;

import org.json.JSONObject;

/**
 * 用户登录回调
 */
public final class LoginResultCallback implements ResultListener {

    public final JsonCallback callback;

    public LoginResultCallback(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Intent intent, int resultCode) {
        Logger2.info("ShowLoginPageExecutor", "resultCode =" + resultCode);
        JSONObject json = new JSONObject();
        // If building the JSON or the onJson call throws, the callback instead gets a failed event
        // with code 5999.
        try {
            json.put("resultCode", resultCode);
            callback.onJson(json);
        } catch (Exception e) {
            callback.onEvent("failed", 5999);
        }
    }
}
