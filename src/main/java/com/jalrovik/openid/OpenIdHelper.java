package com.jalrovik.openid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.openid.sdk.OpenIDInfo;
import com.heytap.openid.sdk.OpenIDSDK;

/**
 * The cloud kit's access to the device's standard ids (OUID, DUID) through the OpenID SDK, and
 * the preferences file in which the kit keeps the ids it caches (the GUID, stored ciphered).
 * An id is read once per process and then served from memory; while the SDK is unsupported or
 * hands out nothing the answer is "" and the next call asks again.
 */
public final class OpenIdHelper {

    /** Preferences file of the cloud kit's cached standard ids. */
    public static final String SP_NAME = "cloudkit_stdid_sp";

    private static volatile String sOuid = "";
    private static volatile String sDuid = "";

    private OpenIdHelper() {
    }

    /** The preferences of the cached ids; null without a context. */
    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getOuid(Context context) {
        if (TextUtils.isEmpty(sOuid)) {
            sOuid = readId(context, OpenIDInfo.TYPE_OUID);
        }
        return sOuid;
    }

    public static String getDuid(Context context) {
        if (TextUtils.isEmpty(sDuid)) {
            sDuid = readId(context, OpenIDInfo.TYPE_DUID);
        }
        return sDuid;
    }

    private static String readId(Context context, String type) {
        if (context == null) {
            return "";
        }
        OpenIDSDK.init(context);
        if (!OpenIDSDK.isSupported()) {
            return "";
        }
        OpenIDInfo info = OpenIDSDK.getOpenID(context, type);
        if (info == null) {
            return "";
        }
        String id = OpenIDInfo.TYPE_OUID.equals(type) ? info.getOUID() : info.getDUID();
        return id == null ? "" : id;
    }
}
