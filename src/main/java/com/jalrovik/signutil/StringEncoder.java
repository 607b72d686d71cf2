package com.jalrovik.signutil;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes (UTF-8) a value that is sent as a request parameter.
 */
public final class StringEncoder {

    private static final String TAG = "StringEncoder";

    private StringEncoder() {
    }

    /** The UTF-8 URL encoding of the text; null gives null. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "encode failed: " + e.getMessage());
            return text;
        }
    }
}
