/*
 * Keeps one process-wide watcher over connectivity and incoming SMS. The first getInstance or init
 * call builds it and registers a default-network callback once. Every network gain or loss then
 * posts a NetStateChangeEvent, computed from whichever network is active at that moment. SMS
 * requests are kept per key under the instance lock. The broadcast receiver is registered with the
 * first request and removed with the last. Each SMS body is matched separately against every
 * request's code length, and the codes found are delivered to listeners on the main thread.
 */
package com.platform.usercenter.support.eventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the device for the account screens: network changes are posted on the EventBus as
 * {@link NetStateChangeEvent}, and verification codes found in incoming SMS are handed to the
 * screens that asked for them (registered under their own key, usually their hashCode). Reading
 * SMS needs the RECEIVE_SMS permission, which the screens ask for before registering.
 */
public final class DeviceStatusDispatcher {
    private static final String TAG = "DeviceStatusDispatcher";
    /**
     * Bounds of the digit run accepted when a request gives no positive length.
     */
    private static final int DEFAULT_MIN_CODE_LENGTH = 4;
    private static final int DEFAULT_MAX_CODE_LENGTH = 8;

    /**
     * Receives a verification code read from an SMS, with the key it was registered under.
     */
    public interface SmsCodeListener {
        /**
         * Called on the main thread through the dispatcher's handler, once per matching SMS.
         */
        void onSmsRCodeReceive(int requestHashCode, String code);
    }

    /**
     * Same as {@link SmsCodeListener}.
     */
    public interface SmsReceiveListener extends SmsCodeListener {
    }

    /**
     * volatile, so the double-checked getInstance never sees a half-built instance.
     */
    private static volatile DeviceStatusDispatcher sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the caller's key, and read or written only while holding this instance's lock.
     */
    private final SparseArray<SmsRequest> mSmsRequests = new SparseArray<>();
    /**
     * Lets register and unregister avoid adding the receiver twice or removing it when it is
     * absent.
     */
    private boolean mSmsReceiverRegistered;
    private boolean mNetworkCallbackRegistered;

    private final BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
                return;
            }
            String body = readSmsBody(intent);
            // An empty or unreadable body dispatches nothing.
            if (!TextUtils.isEmpty(body)) {
                dispatchSms(body);
            }
        }
    };

    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // Both gain and loss re-read the active network, so losing a secondary network can
            // still post noneNet false.
            postNetState();
        }

        @Override
        public void onLost(Network network) {
            postNetState();
        }
    };

    private DeviceStatusDispatcher(Context context) {
        // The application context is kept so the singleton does not hold on to the screen that
        // first called it.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        registerNetworkCallback();
    }

    /**
     * Only the first call's context is used; contexts passed on later calls are ignored.
     */
    public static DeviceStatusDispatcher getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceStatusDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new DeviceStatusDispatcher(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts watching the network.
     */
    public static void init(Context context) {
        getInstance(context);
    }

    /**
     * Hands codes of codeLength digits (4 to 8 when codeLength is not positive) from incoming SMS
     * to listener, with key, until {@link #unregister(int)}; a second registration under the same
     * key replaces the first.
     */
    public synchronized void register(int key, int codeLength, SmsCodeListener listener) {
        if (listener == null) {
            return;
        }
        // The request is stored before the receiver is tried. If registering throws, the request
        // stays and the next register tries again.
        mSmsRequests.put(key, new SmsRequest(codeLength, listener));
        if (!mSmsReceiverRegistered) {
            try {
                mContext.registerReceiver(mSmsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
                mSmsReceiverRegistered = true;
            } catch (Exception e) {
                Log.e(TAG, "register sms receiver error: " + e.getMessage());
            }
        }
    }

    public synchronized void unregister(int key) {
        mSmsRequests.remove(key);
        // The receiver is removed only once no request is left. Removing an unknown key changes
        // nothing unless the map is already empty.
        if (mSmsRequests.size() == 0 && mSmsReceiverRegistered) {
            try {
                mContext.unregisterReceiver(mSmsReceiver);
            } catch (Exception e) {
                Log.e(TAG, "unregister sms receiver error: " + e.getMessage());
            }
            // Cleared even if unregistering threw, so the next register registers the receiver
            // again.
            mSmsReceiverRegistered = false;
        }
    }

    public void addSmsListener(int key, int codeLength, SmsCodeListener listener) {
        register(key, codeLength, listener);
    }

    public void removeSmsListener(int key) {
        unregister(key);
    }

    private void dispatchSms(String body) {
        SparseArray<SmsRequest> requests;
        synchronized (this) {
            // A copy is taken under the lock, so the loop neither holds the lock nor sees the map
            // change while it runs.
            requests = mSmsRequests.clone();
        }
        for (int i = 0; i < requests.size(); i++) {
            final int key = requests.keyAt(i);
            final SmsRequest request = requests.valueAt(i);
            // Each request uses its own length, so one SMS can give different codes to different
            // keys, or a code to only some of them.
            final String code = extractCode(body, request.codeLength);
            if (TextUtils.isEmpty(code)) {
                continue;
            }
            mMainHandler.post(() -> request.listener.onSmsRCodeReceive(key, code));
        }
    }

    /**
     * The first run of exactly codeLength digits (4 to 8 when not positive) in body, or null.
     */
    static String extractCode(String body, int codeLength) {
        String quantifier = codeLength > 0 ? "{" + codeLength + "}"
                : "{" + DEFAULT_MIN_CODE_LENGTH + "," + DEFAULT_MAX_CODE_LENGTH + "}";
        // The lookarounds require an exact run. For "code 123456, valid 10 min", length 6 gives
        // "123456" and length 4 gives null because the run is longer. A non-positive length gives
        // "123456" as the first run of 4 to 8 digits.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d" + quantifier + "(?!\\d)").matcher(body);
        return matcher.find() ? matcher.group() : null;
    }

    private static String readSmsBody(Intent intent) {
        try {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            // The parts of a multi-part SMS are joined in order, and null parts or bodies are
            // skipped.
            for (SmsMessage message : messages) {
                if (message != null && message.getMessageBody() != null) {
                    body.append(message.getMessageBody());
                }
            }
            return body.toString();
        } catch (Exception e) {
            Log.e(TAG, "read sms error: " + e.getMessage());
            return null;
        }
    }

    private void registerNetworkCallback() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers at most once per instance. A failed registration is only logged and is not
        // retried.
        if (cm == null || mNetworkCallbackRegistered) {
            return;
        }
        try {
            cm.registerDefaultNetworkCallback(mNetworkCallback);
            mNetworkCallbackRegistered = true;
        } catch (Exception e) {
            Log.e(TAG, "register network callback error: " + e.getMessage());
        }
    }

    private void postNetState() {
        EventBus.getDefault().post(new NetStateChangeEvent(!isNetConnected()));
    }

    private boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
            // Connected means the active network reports internet capability. No active network,
            // no capabilities or a SecurityException all count as disconnected.
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (SecurityException e) {
            return false;
        }
    }

    private static final class SmsRequest {
        final int codeLength;
        final SmsCodeListener listener;

        SmsRequest(int codeLength, SmsCodeListener listener) {
            this.codeLength = codeLength;
            this.listener = listener;
        }
    }
}
