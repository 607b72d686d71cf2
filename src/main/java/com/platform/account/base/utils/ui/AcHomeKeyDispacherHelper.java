package com.platform.account.base.utils.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Tells a screen that the user pressed the home key. The system announces it with the
 * close-system-dialogs broadcast whose reason is "homekey"; register while the screen is shown
 * and unregister when it goes away.
 */
public class AcHomeKeyDispacherHelper {
    private static final String TAG = "AcHomeKeyDispacherHelper";
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    /** Receives the home key press. */
    public interface HomeKeyListener {
        void onHomeKeyPressed();
    }

    private final HomeKeyListener mListener;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) && mListener != null) {
                mListener.onHomeKeyPressed();
            }
        }
    };

    public AcHomeKeyDispacherHelper(HomeKeyListener listener) {
        mListener = listener;
    }

    public synchronized void register(Context context) {
        if (context == null || mRegistered) {
            return;
        }
        try {
            context.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            mRegistered = true;
        } catch (Exception e) {
            Log.e(TAG, "register error: " + e.getMessage());
        }
    }

    public synchronized void unregister(Context context) {
        if (context == null || !mRegistered) {
            return;
        }
        try {
            context.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            Log.e(TAG, "unregister error: " + e.getMessage());
        }
        mRegistered = false;
    }
}
