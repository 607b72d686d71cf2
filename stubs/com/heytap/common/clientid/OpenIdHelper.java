// Stand-in for the client-id helper of the phone maker's network SDK, which reads the device's
// OpenID from the maker's identity service (not served by any registry). On a host without that
// service no client id can be read, so it answers null, as on a phone of another brand.
package com.heytap.common.clientid;

import android.content.Context;

import com.heytap.common.Logger;

public final class OpenIdHelper {

    private static volatile Context appContext;

    private OpenIdHelper() {
    }

    /** Keeps the application context for later client-id reads. */
    public static void init(Context context, Logger logger) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The device's OpenID client id, or null when the identity service is absent. */
    public static String getClientId(Context context, Logger logger) {
        if (logger != null) {
            logger.d("OpenIdHelper", "no OpenID service on this device; client id unavailable", null);
        }
        return null;
    }
}
