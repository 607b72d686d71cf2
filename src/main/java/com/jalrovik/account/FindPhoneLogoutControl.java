/*
 * Drives logout against a separate find phone service. It binds that service, exchanges Messenger
 * objects with it, and reports two outcomes: whether logout may proceed, to VerifyPwdListener, and
 * whether logout succeeded, to LogoutListener. Binding stores a Runnable that
 * FindPhoneServiceConnection runs after setting remoteMessenger, binder and localMessenger, so
 * requests go out only from that Runnable or from a later post once connected. pendingRequests is
 * handed to the messenger with each request and is keyed by request type. The notify methods
 * remove a key before calling a listener, so timers and binder death report each pending request
 * at most once.
 */
package com.jalrovik.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcelable;

import com.jalrovik.common.AppUtils;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.handler.WeakHandlerHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.platform.account.external.business.findphone.FindPhoneServiceConnect;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.timer.BaseTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class FindPhoneLogoutControl {
    public final Context context;
    public FindPhoneServiceConnectionImpl serviceConnection;
    public VerifyPwdListener verifyPwdListener;
    public LogoutListener logoutListener;
    /**
     * Handler that backs localMessenger; it is created on connect, so it is null until the first
     * onServiceConnected.
     */
    public WeakHandlerHelper.WeakHandler<FindPhoneLogoutControl> binder;
    public Messenger localMessenger;
    public Messenger remoteMessenger;
    public FindPhoneMessageListener handler;
    /** The activity the control works for while it is registered. */
    public Activity hostActivity;
    /** Callbacks of the host activity; dropped with it. */
    public List<Runnable> callbackList = new ArrayList<>();
    public long connectTime;
    public long startTime;
    public BaseTimer verifyPwdTimer;
    public BaseTimer logoutTimer;
    /**
     * A result is delivered only while its key is present, so removing the key marks that request
     * as answered.
     */
    public volatile HashMap<String, Parcelable> pendingRequests = new HashMap<>();
    /**
     * If the service dies while the verify request is still pending, logout is allowed (true);
     * otherwise any pending logout request is reported as failed. The service is unbound
     * afterwards.
     */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Logger2.d("FindPhoneLogoutControl: find phone service is dead! with binderDied");
            if (!notifyVerifyPwdResult(true)) {
                notifyLogoutResult(false);
            }
            unbindFindPhoneService(context);
        }
    };

    public FindPhoneLogoutControl(Context context, VerifyPwdListener verifyPwdListener) {
        this.serviceConnection = new FindPhoneServiceConnectionImpl(this);
        this.serviceConnection.context = context;
        this.context = context;
        this.verifyPwdListener = verifyPwdListener;
        // Empty listener that is given to the messenger's dispatch for incoming replies.
        this.handler = new FindPhoneMessageListener() {
        };
    }

    public void startFindPhoneLogout(Context context) {
        connectTime = System.currentTimeMillis();
        // 副用户时不查询是否打开的状态
        if (!AppUtils.isSystemUser(context) && verifyPwdListener != null) {
            verifyPwdListener.onVerifyPwdResult(false);
            return;
        }
        boolean result = bindFindPhoneService(context, new Runnable() {
            @Override
            public void run() {
                // Runs only once the service is connected, so both messengers are set before the
                // request is sent.
                try {
                    FindPhoneMessengerProxy.DelegateHolder.instance.sendRequest(
                            localMessenger, remoteMessenger, pendingRequests);
                    // 启动超时计时器，最长等待5秒
                    verifyPwdTimer = new VerifyPwdTimeoutTimer(FindPhoneLogoutControl.this);
                    Logger2.d("开始获取找回手机是否打开：最长等待时间5S");
                    verifyPwdTimer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed send is treated like a timeout: if the verify request is pending,
                    // the listener hears true.
                    notifyVerifyPwdResult(true);
                }
            }
        });
        // Either binding failed or no matching service exists, so the listener is told logout may
        // not proceed.
        if (!result && verifyPwdListener != null) {
            verifyPwdListener.onVerifyPwdResult(false);
        }
    }

    public void register(Activity activity) {
        hostActivity = activity;
    }

    /** Unbinds the find phone service that was bound for the activity. */
    public void unregister(Activity activity) {
        unbindFindPhoneService(activity);
        // Clears the reference only for the same activity, so unregistering a stale activity does
        // not drop a newer one registered since.
        if (hostActivity == activity) {
            hostActivity = null;
        }
    }

    /**
     * Binds the find phone service and runs logoutTask once it is connected; false when the
     * service cannot be bound.
     */
    public boolean startFindPhoneLogout(Context context, Runnable logoutTask) {
        return bindFindPhoneService(context, logoutTask);
    }

    public void unbindFindPhoneService(Context context) {
        // Unbinds only while connected; any exception from unbindService is swallowed.
        if (serviceConnection != null && serviceConnection.connected) {
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {

            }
        }
    }

    public boolean bindFindPhoneService(Context context, Runnable action) {
        // Reuses a live connection by posting the action to the handler created in
        // onServiceConnected, instead of binding again.
        if (serviceConnection != null && serviceConnection.connected) {
            binder.post(action);
            return true;
        }
        String hostPackage = XorStrings.xorDecode("");
        Intent intent;
        // The intent action depends on whether this app's package name equals either of two
        // decoded package names.
        if (!hostPackage.equals(context.getPackageName())
                && !XorStrings.xorDecode("").equals(context.getPackageName())) {
            intent = new Intent(FindPhoneServiceConnect.ACTION_FINDPHONE_SERVICE);
        } else {
            intent = new Intent("com.usercenter.action.service.findphone.logout");
        }
        intent.setPackage(CloudConstants.FIND_PHONE_PACKAGE);
        // Binds only if some service in the find phone package resolves the intent; otherwise it
        // returns false without trying to bind.
        if (!LoginLogger.isEmpty(context.getPackageManager().queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER))) {
            FindPhoneServiceConnectionImpl connection = serviceConnection;
            // Stored so that onServiceConnected runs it after the messengers are set.
            connection.onConnectedCallback = action;
            try {
                return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Logger2.e("FindPhoneLogoutControl", e);
                return false;
            }
        }
        return false;
    }

    /**
     * The control argument is not read; only value is logged.
     */
    public static void logWith(FindPhoneLogoutControl control, String value) {
        Logger2.d(value);
    }

    public boolean notifyVerifyPwdResult(boolean success) {
        if (pendingRequests == null) {
            return false;
        }
        // Returns true only when the pending verify key was removed and a listener received the
        // result; a removed key with no listener still returns false.
        if (pendingRequests.containsKey("TYPE_REQUEST_IS_NEED_VERIFY_PWD")
                && pendingRequests.remove("TYPE_REQUEST_IS_NEED_VERIFY_PWD") != null) {
            if (verifyPwdListener != null) {
                verifyPwdListener.onVerifyPwdResult(success);
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same contract as notifyVerifyPwdResult, using the logout request key and
     * logoutListener.
     */
    public boolean notifyLogoutResult(boolean success) {
        if (pendingRequests == null) {
            return false;
        }
        if (pendingRequests.containsKey("TYPE_REQUEST_REQUEST_LOGOUT")
                && pendingRequests.remove("TYPE_REQUEST_REQUEST_LOGOUT") != null) {
            if (logoutListener != null) {
                logoutListener.onLogoutResult(success);
                return true;
            }
        }
        return false;
    }

    public static void reportConnectEvent(String result, String status) {
        HashMap params = CallbackHelper.createMap("method_id", "find_phone_service_connect", 6, "log_tag", "106");
        params.put("event_id", "");
        params.put("result", result);
        String cls_name = "FindPhoneLogoutControl";
        params.put("className", cls_name);
        params.put("status", status);
        // Uploads a read-only view of the map, after adding result, status and the class name.
        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(params));
    }

    /**
     * Carries the context that onServiceConnected uses to unbind after a RemoteException.
     */
    public static final class FindPhoneServiceConnectionImpl extends FindPhoneServiceConnection<FindPhoneLogoutControl> {
        public Context context;

        public FindPhoneServiceConnectionImpl(FindPhoneLogoutControl control) {
            super(control);
        }
    }

}
