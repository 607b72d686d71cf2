// Stand-in for the plugin service of the phone maker's backup & restore SDK (not served by any registry). The
// maker's backup app binds to it to run the app's backup and restore plugins; this host has no backup app, so
// nothing binds it with a plugin request, and a bind is logged and refused.
package com.oplus.backup.sdk.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class BRPluginService extends Service {

    private static final String TAG = "BRPluginService";

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "bind refused: no backup & restore host on this device, action="
                + (intent == null ? null : intent.getAction()));
        return null;
    }
}
