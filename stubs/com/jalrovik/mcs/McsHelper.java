// Stand-in for the push SDK's lookup of the phone maker's message-center (MCS) service app (not served by any
// registry). The package name is the one the tree itself names (com.heytap.mspsdk.constants.Constants); the intent
// action that the vendor service registers is known only to the vendor SDK, so this stand-in names none: an intent
// built from it addresses the package alone, as on a host that has no MCS service to receive it.
package com.jalrovik.mcs;

import android.content.Context;

import com.heytap.mspsdk.constants.Constants;

public final class McsHelper {

    private McsHelper() {
    }

    /** Package of the message-center service app that takes the SDK's statistics and messages. */
    public static String getMcsPackageName(Context context) {
        return Constants.MCS_APP_PACK_NAME;
    }

    /** Action of the message-center service; none is known on this host (see the file header). */
    public static String getMcsAction(Context context) {
        return null;
    }
}
