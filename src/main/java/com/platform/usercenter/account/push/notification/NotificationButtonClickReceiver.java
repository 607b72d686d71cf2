/*
 * Handles taps on notifications built by ButtonPushNotificationCreator. It reports a push_click
 * event for the serialized push message, cancels the tapped notification, parses the link as an
 * intent URI and hands it to a jump handler chosen by the needToMain extra. The two steps sit in
 * separate try blocks, so a failed statistic never stops the jump.
 */
package com.platform.usercenter.account.push.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.account.push.notification.jump.DelayJumpHandler;
import com.platform.usercenter.account.push.notification.jump.ImmediateJumpHandler;
import com.platform.usercenter.account.push.notification.jump.JumpContext;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

public class NotificationButtonClickReceiver extends BroadcastReceiver {
    private static final String TAG = "TrustedClickReceiver";

    public static final String EXTRA_LINKED_URL = "linkedUrl";
    public static final String EXTRA_NOTIFICATION_ID = "notificationId";
    public static final String EXTRA_NEED_TO_MAIN = "needToMain";

    /**
     * -1 is the default when the intent carries no notification id and means there is nothing to
     * cancel. An id of 0 is still cancelled.
     */
    private void cancelNotification(Context context, int position) {
        if (position == -1) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(position);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "Common", "NotificationButtonClickReceiver", intent);
        Logger2.d(TAG, "button click");
        try {
            String sptDataMessage = intent.getStringExtra("sptDataMessage");
            if (sptDataMessage != null) {
                HeytapPushManager.statisticEvent(context, "push_click", new Gson().fromJson(sptDataMessage, DataMessage.class));
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
        }
        try {
            int position = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
            cancelNotification(context, position);
            String linkedUrl = intent.getStringExtra(EXTRA_LINKED_URL);
            // A missing flag defaults to true, so the delayed handler is used unless the sender
            // set false.
            boolean needToMain = intent.getBooleanExtra(EXTRA_NEED_TO_MAIN, true);
            Intent jumpIntent = Intent.parseUri(linkedUrl, Intent.URI_INTENT_SCHEME);
            // Clearing the component and selector, and stripping the URI grant flags below, keeps
            // the parsed link from naming an explicit target or passing on URI permissions. The
            // intent can then only resolve implicitly.
            jumpIntent.setComponent(null);
            jumpIntent.setSelector(null);
            jumpIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            Logger2.d(TAG, "onReceive: " + position);

            JumpContext jumpContext;
            // True picks DelayJumpHandler and false picks ImmediateJumpHandler; both run through
            // JumpContext.
            if (needToMain) {
                jumpContext = new JumpContext(new DelayJumpHandler());
            } else {
                jumpContext = new JumpContext(new ImmediateJumpHandler());
            }
            jumpContext.handleJumpIntent(context, jumpIntent);

        } catch (Exception e) {
            Logger2.w(TAG, e.getLocalizedMessage());
        }
    }
}
