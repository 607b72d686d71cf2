// Stand-in for the phone maker's standard-ID (OpenID) SDK, which reads the device's GUID/OUID/DUID/APID from the
// maker's identity service (not served by any registry). This host has no such service: the SDK reports itself
// unsupported, so callers never read an id, and any id that is asked for anyway comes back empty.
package com.heytap.openid.sdk;

import android.content.Context;
import android.util.Log;

public final class OpenIDSDK {

    private static final String TAG = "OpenIDSDK";

    /** Result of {@link #getUserStatus(Context)} when the identity service cannot be reached. */
    public static final int STATUS_UNAVAILABLE = -1;

    private static volatile Context appContext;

    private OpenIDSDK() {
    }

    /** Binds the SDK to the application context. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        Log.i(TAG, "init: no OpenID service on this device");
    }

    /** Whether the device's identity service can hand out ids; never on this host. */
    public static boolean isSupported() {
        return false;
    }

    /** Reads the id of the given type ({@link OpenIDInfo#TYPE_GUID} ...); empty without the identity service. */
    public static OpenIDInfo getOpenID(Context context, String type) {
        Log.i(TAG, "getOpenID " + type + ": no OpenID service on this device");
        return new OpenIDInfo(type, "");
    }

    /** Status of the signed-in user's OUID grant (0 granted, -2 limited); unavailable without the service. */
    public static int getUserStatus(Context context) {
        return STATUS_UNAVAILABLE;
    }

    /** Clears the ids the service cached for this app; nothing is cached on this host. */
    public static void clear(Context context) {
        Log.i(TAG, "clear: no OpenID service on this device, nothing cached");
    }
}
