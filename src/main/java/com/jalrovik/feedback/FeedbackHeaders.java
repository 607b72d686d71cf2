package com.jalrovik.feedback;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

/**
 * Headers sent with the requests to the feedback server: the install's feedback id, the app
 * package and the language of the device.
 */
public final class FeedbackHeaders {

    private FeedbackHeaders() {
    }

    public static HashMap<String, String> build(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("FB-PID", FeedbackIds.getPid(context));
        headers.put("FB-PACKAGE", context.getPackageName());
        headers.put("FB-LANGUAGE", Locale.getDefault().toLanguageTag());
        return headers;
    }
}
