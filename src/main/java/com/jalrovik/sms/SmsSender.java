package com.jalrovik.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.utils.sim.DoubleSimCardHelper;

/**
 * Sends one text message (the one-key login's SMS up) from a chosen SIM card and tells the
 * callback whether the radio sent it: the "sent" result broadcast of the message is received here.
 */
public class SmsSender {

    private static final String TAG = "SmsSender";
    /** Result code passed to onFail when the message could not be handed to the system. */
    private static final int CODE_SEND_ERROR = -1;

    /** Told once per sent message. */
    public interface SmsSendCallback {
        /** Not sent; code is the result code of the sent broadcast, or -1 when sending threw. */
        void onFail(int code);

        void onSuccess();
    }

    private final Context context;
    private final String sentAction;
    private SmsSendCallback callback;
    private BroadcastReceiver sentReceiver;

    public SmsSender(Context context, SmsSendCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.sentAction = this.context.getPackageName() + ".action.SMS_SENT";
    }

    /**
     * Sends text to phoneNumber, from the SIM at cardIndex on a dual-SIM phone, else from the
     * default SIM.
     */
    public void send(boolean isDoubleCard, int cardIndex, String phoneNumber, String text) {
        register();
        Intent sent = new Intent(sentAction).setPackage(context.getPackageName());
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, sent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            if (isDoubleCard && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                DoubleSimCardHelper.sendMessage(context, cardIndex, phoneNumber, null, text, sentIntent, null);
            } else {
                SmsManager.getDefault().sendTextMessage(phoneNumber, null, text, sentIntent, null);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "send sms error: " + e.getMessage());
            notifyResult(CODE_SEND_ERROR);
        }
    }

    /** Stops listening for the sent result; a later send listens again. */
    public void release() {
        if (sentReceiver != null) {
            try {
                context.unregisterReceiver(sentReceiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            sentReceiver = null;
        }
    }

    /** Releases and drops the callback; nothing is reported after this. */
    public void destroy() {
        release();
        callback = null;
    }

    private void register() {
        if (sentReceiver != null) {
            return;
        }
        sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                notifyResult(getResultCode());
            }
        };
        IntentFilter filter = new IntentFilter(sentAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(sentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(sentReceiver, filter);
        }
    }

    private void notifyResult(int resultCode) {
        SmsSendCallback current = callback;
        if (current == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            current.onSuccess();
        } else {
            current.onFail(resultCode);
        }
    }
}
