package com.platform.account.base.utils.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads verification codes out of incoming SMS for the screens that wait for one. A screen
 * registers under a key with the length of the code it expects; when an SMS arrives, the first
 * run of exactly that many digits in its text is handed to every listener whose length matches.
 * The SMS receiver is registered while at least one listener waits.
 */
public class DeviceStatusDispatcher {
    private static final String TAG = "DeviceStatusDispatcher";
    private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    public static DeviceStatusDispatcher instance;

    public Context context;
    public StatusReceiver statusReceiver;
    public boolean registered;

    private final Map<String, Entry> listeners = new LinkedHashMap<>();

    /** Receives (key, code) for a code found in an SMS. */
    public interface SmsCodeListener {
        void onSmsCodeReceived(String key, String smsCode);
    }

    /** Receives (sender address, code) for a code found in an SMS. */
    public interface StatusListener {
        void onSmsCodeReceived(String sender, String smsCode);
    }

    /** Receives (key, code) for a code found in an SMS. */
    public interface StatusCallback {
        void onStatusChanged(String key, String smsCode);
    }

    private interface CodeSink {
        void deliver(String key, String sender, String code);
    }

    private static final class Entry {
        final int codeLength;
        final CodeSink sink;

        Entry(int codeLength, CodeSink sink) {
            this.codeLength = codeLength;
            this.sink = sink;
        }
    }

    /** The SMS receiver; it passes each message body on to the dispatcher. */
    public class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent == null || !ACTION_SMS_RECEIVED.equals(intent.getAction())) {
                return;
            }
            Bundle extras = intent.getExtras();
            Object[] pdus = extras == null ? null : (Object[]) extras.get("pdus");
            if (pdus == null) {
                return;
            }
            String format = extras.getString("format");
            StringBuilder body = new StringBuilder();
            String sender = "";
            for (Object pdu : pdus) {
                SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
                if (message == null) {
                    continue;
                }
                if (TextUtils.isEmpty(sender) && message.getOriginatingAddress() != null) {
                    sender = message.getOriginatingAddress();
                }
                if (message.getMessageBody() != null) {
                    body.append(message.getMessageBody());
                }
            }
            dispatch(sender, body.toString());
        }
    }

    private DeviceStatusDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceStatusDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceStatusDispatcher(context);
        } else if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /** The first run of exactly codeLength digits in text, or null. */
    static String findCode(String text, int codeLength) {
        if (TextUtils.isEmpty(text) || codeLength <= 0) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + codeLength + "}(?!\\d)").matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    private void dispatch(String sender, String body) {
        Map<String, Entry> snapshot;
        synchronized (this) {
            snapshot = new LinkedHashMap<>(listeners);
        }
        for (Map.Entry<String, Entry> item : snapshot.entrySet()) {
            String code = findCode(body, item.getValue().codeLength);
            if (code != null) {
                item.getValue().sink.deliver(item.getKey(), sender, code);
            }
        }
    }

    private synchronized void add(String key, int codeLength, CodeSink sink) {
        if (TextUtils.isEmpty(key) || sink == null) {
            return;
        }
        listeners.put(key, new Entry(codeLength, sink));
        if (!registered && context != null) {
            statusReceiver = new StatusReceiver();
            try {
                context.registerReceiver(statusReceiver, new IntentFilter(ACTION_SMS_RECEIVED));
                registered = true;
            } catch (Exception e) {
                Log.e(TAG, "register sms receiver error: " + e.getMessage());
                statusReceiver = null;
            }
        }
    }

    public void register(String key, int codeLength, SmsCodeListener listener) {
        if (listener != null) {
            add(key, codeLength, (k, sender, code) -> listener.onSmsCodeReceived(k, code));
        }
    }

    public void register(String key, int codeLength, StatusListener listener) {
        if (listener != null) {
            add(key, codeLength, (k, sender, code) -> listener.onSmsCodeReceived(sender, code));
        }
    }

    public void register(String key, int codeLength, StatusCallback callback) {
        if (callback != null) {
            add(key, codeLength, (k, sender, code) -> callback.onStatusChanged(k, code));
        }
    }

    /** Registers listener under tag; it is called with (sender, code). */
    public void registerSms(String tag, int codeLength, SmsCodeListener listener) {
        if (listener != null) {
            add(tag, codeLength, (k, sender, code) -> listener.onSmsCodeReceived(sender, code));
        }
    }

    public synchronized void unregister(String key) {
        listeners.remove(key);
        if (listeners.isEmpty() && registered && context != null && statusReceiver != null) {
            try {
                context.unregisterReceiver(statusReceiver);
            } catch (Exception e) {
                Log.e(TAG, "unregister sms receiver error: " + e.getMessage());
            }
            statusReceiver = null;
            registered = false;
        }
    }

    /** Registers listener under tag; it is called with (sender, code). */
    public void registerSmsListener(String tag, int codeLength, StatusListener listener) {
        register(tag, codeLength, listener);
    }

    public void unRegisterSms(String tag) {
        unregister(tag);
    }

    public void unregisterSmsListener(String tag) {
        unregister(tag);
    }
}
