// Stand-in for the vendor service platform's brand-environment SDK (not served by any registry). The real SDK
// asks the vendor's system service whether the app runs in a brand environment that it must leave; this host has
// no such service, so after init the check reports no such environment.
package com.heytap.msp.sdk.brand;

import android.content.Context;

public final class BrandEnvSdk {

    private static Context appContext;

    private BrandEnvSdk() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * True when the app must leave this brand environment; false here, where no vendor service answers.
     */
    public static boolean checkBrandEnv(Context context) {
        if (appContext == null) {
            init(context);
        }
        return false;
    }
}
