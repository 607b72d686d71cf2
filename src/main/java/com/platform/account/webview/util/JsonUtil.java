/*
 * Reads a string field from a JSONObject, returning an empty string instead of throwing when the
 * object, the key or the value is missing or JSON null.
 */
package com.platform.account.webview.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    private static boolean checkJsonUnAvail(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return true;
        }
        if (jsonObject.isNull(key)) {
            return true;
        }
        Object object = jsonObject.get(key);
        if (JSONObject.NULL.equals(object)) {
            return true;
        }
        return false;
    }

    public static String getJsonString(JSONObject jsonObject, String key) throws JSONException {
        // A present value that is not a string, such as a number, is converted to text by
        // getString rather than rejected.
        return checkJsonUnAvail(jsonObject, key) ? "" : jsonObject.getString(key);
    }

}
