package com.jalrovik.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalrovik.fido.Logger2;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;

import java.lang.ref.WeakReference;

/**
 * Starts an activity from the referenced activity on the thread it runs on. When the launch fails
 * the handler gets a message carrying a Fido2Exception, so a waiting caller is released.
 */
public final class IntentLauncher implements Runnable {
    public final int kind;
    public final WeakReference<Activity> activityRef;
    public final Intent intent;
    public final Handler handler;

    public IntentLauncher(int kind, WeakReference<Activity> activityRef, Intent intent, Handler handler) {
        this.kind = kind;
        this.activityRef = activityRef;
        this.intent = intent;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Activity activity = activityRef.get();
            if (activity == null) {
                throw new IllegalStateException("activity is null");
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger2.logError("CommunicationActivity", "startActivity Exception:" + e);
            Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
            Message message = Message.obtain(handler);
            message.arg1 = Activity.RESULT_CANCELED;
            message.obj = new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
            handler.sendMessage(message);
        }
    }
}
