package com.jalrovik.verify;

import android.app.Activity;
import android.content.Intent;

import com.jalrovik.log.Logger2;

/**
 * Posted with a short delay after a successful password check: opens the next screen the caller
 * asked for, then closes the verification screen with RESULT_OK. A failed launch is only logged;
 * the screen still closes.
 */
public final class DelayedLaunchTask implements Runnable {
    private static final String TAG = "RetrievePasswordVerificationActivity";

    public final int kind;
    public final Activity activity;
    public final Intent intent;

    public DelayedLaunchTask(int kind, Activity activity, Intent intent) {
        this.kind = kind;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger2.info(TAG, "startActivity failed. error = " + e.getMessage());
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
