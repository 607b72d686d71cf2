package com.jalrovik.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Launch parameters of a credits page: every String extra of the starting intent (KEY_FROM_PKG,
 * KEY_FROM_TYPE, url...), keyed by extra name.
 */
public final class LaunchParamsHelper {

    private LaunchParamsHelper() {
    }

    public static HashMap<String, String> getParams(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        Intent intent = activity == null ? null : activity.getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return params;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                params.put(key, (String) value);
            }
        }
        return params;
    }
}
