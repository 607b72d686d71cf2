// Stand-in for the phone maker's wallet SDK entry that reports whether the wallet app offers the one-key real-name
// check (not served by any registry). The real SDK asks the maker's wallet app; this host has no such wallet, so
// the check reads as not offered, as on a phone of another brand.
package com.jalrovik.sdk.android;

import android.content.Context;
import android.util.Log;

import com.jalrovik.sdk.android.bean.AuthRequest;

public final class JalroVikAuthApi {

    private static final String TAG = "JalroVikAuthApi";

    private JalroVikAuthApi() {
    }

    /** Whether the wallet app can run the one-key real-name check; never on this host. */
    public static boolean isSupport(Context context) {
        Log.i(TAG, "isSupport: no wallet real-name service on this host");
        return false;
    }

    /** Registers the caller's real-name key with the wallet app; there is none on this host. */
    public static void registerApp(Context context, String appKey) {
        Log.i(TAG, "registerApp: no wallet app on this host");
    }

    /** Hands the auth request to the wallet app; false, as there is no wallet app on this host. */
    public static boolean sendAuth(Context context, AuthRequest request) {
        Log.i(TAG, "sendAuth: no wallet app on this host");
        return false;
    }
}
