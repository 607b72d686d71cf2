/*
 * Keeps the service in the foreground and waits for a login broadcast, then reopens the stored
 * deep link. The receiver is registered in onCreate, before onStartCommand stores the URL, so a
 * broadcast arriving first finds no URL and opens nothing. The first broadcast carrying a
 * non-empty payload is converted to JSON text and parsed; the URL is opened only when its "result"
 * equals 30001001. After any broadcast the service stops itself, and onDestroy drops the
 * foreground state and unregisters the receiver.
 */
package com.platform.usercenter.deeplink;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalrovik.codec.DataConverter;
import com.jalrovik.json.JsonHelper;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.color.preference.UCForegroundIntentService;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.tracker.inject.ServiceInjector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the deep link while the user logs in and opens it once a successful login is broadcast.
 */
public class AccountDeepLinkService extends  Service {

    /**
     * Created once on first registration and reused; onDestroy unregisters it.
     */
    private BroadcastReceiver loginReceiver;
    /**
     * Starts empty; once it holds a non-empty payload, later broadcasts are ignored.
     */
    private String broadcastAction = "";
    /**
     * Holds the latest "extra_url"; each start command overwrites it.
     */
    private String deepLinkUrl;

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "Common", "AccountDeepLinkService");
        super.onCreate();
        UCForegroundIntentService.startForeGroundInternal(this);
        //登录成功广播接收
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "Common", "AccountDeepLinkService");
        super.onDestroy();
        stopForeground(true);
        unregisterLoginReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "Common", "AccountDeepLinkService");
        try {
            if(intent!=null){
                // A start intent without this extra sets the field to null, so no link is opened
                // later.
                deepLinkUrl = intent.getStringExtra("extra_url");
            }
        } catch (Exception ex) {
            Logger2.logException("DeepLinkService", ex);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "Common", "AccountDeepLinkService");
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "Common", "AccountDeepLinkService");
        return super.onUnbind(intent);
    }

    private void registerLoginReceiver() {
        if (loginReceiver == null) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BroadcastInjector.INSTANCE.injectOnReceive("Account", "Common", "AccountDeepLinkService$1", intent);
                    if (null == intent) {
                        return;
                    }
                    if (!TextUtils.isEmpty(broadcastAction)) {
                        return;
                    }
                    try {
                        broadcastAction = intent.getStringExtra("extra_broadcast_action_userentity_key");
                    } catch (Exception ex) {
                        Logger2.logException("DeepLinkService", ex);
                    }
                    // Runs even when the extra was missing or empty; handleLoginResult then does
                    // nothing, but the service still stops.
                    handleLoginResult(broadcastAction);
                    stopSelf();
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter(UCXor8Util.getAccountLogin());
        registerReceiver(loginReceiver, intentFilter);
    }

    private void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    private void handleLoginResult(String action) {
        if (!TextUtils.isEmpty(action)) {
            // The payload must become JSON text before parsing; a JSONException is logged and
            // nothing is opened.
            String result = DataConverter.convert(action);
            try {
                JSONObject jo = new JSONObject(result);
                int resultCode = JsonHelper.getInt(jo, "result");
                // For example, a "result" of 30001001 with a stored URL opens it; any other code,
                // or a null URL, opens nothing.
                if (resultCode == 30001001 && deepLinkUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(deepLinkUrl));
                    // A service is not an activity context, so the view intent needs its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IPCInjector.injectStartActivity(this, intent, "Account", "Common", "AccountDeepLinkService", "startActivity", false);
                }
            } catch (JSONException e) {
                Logger2.logException("DeepLinkService", e);
            }
        }
    }
}
