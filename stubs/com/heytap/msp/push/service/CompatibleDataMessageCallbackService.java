// Stand-in for the vendor push SDK's pass-through message service used below Android Q (not served by any registry). The
// push service starts it with each data message, which it hands to processMessage; this host has no push service,
// so nothing starts it with a message, and a start without one is logged and ended.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;

public class CompatibleDataMessageCallbackService extends Service {

    private static final String TAG = "CompatibleDataMessageCallbackService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "started without a push message (no push service on this host)");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Handles one pass-through message; the app's service overrides this. */
    public void processMessage(Context context, DataMessage dataMessage) {
        Log.i(TAG, "processMessage " + (dataMessage == null ? null : dataMessage.getMessageID()));
    }
}
