package com.jalrovik.security;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.device.FoldUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the plain value of the X-Security request header: the device identifiers as JSON. The
 * request encrypts it before sending; an empty result means the header carries nothing to
 * encrypt.
 */
public final class SecurityHeaders {

    private SecurityHeaders() {
    }

    /**
     * @param extras further entries for the header, or null
     * @return the JSON text, or "" when it cannot be built
     */
    public static String build(Context context, Map<String, String> extras) {
        if (context == null) {
            return "";
        }
        try {
            JSONObject security = new JSONObject();
            String imei = FoldUtils.getImei(context);
            security.put("imei", imei == null ? "" : imei);
            security.put("mac", FoldUtils.getMac(context));
            security.put("serialNum", FoldUtils.getSerialNumber());
            security.put("hasPermission", !TextUtils.isEmpty(imei));
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    security.put(entry.getKey(), entry.getValue());
                }
            }
            return security.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
