/*
 * Runs as a foreground service that, on creation, posts an ongoing notification and registers a
 * DeepLinkReceiver for a login broadcast; each start command stores the intent's extra_url in
 * extraUrl. Binding is not supported. The receiver stays registered until onDestroy, which is also
 * reached when a system timeout makes the service stop itself.
 */
package com.platform.account.deeplink.ui.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.deeplink2.DeepLinkReceiver;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui2.NotificationHelper;
import com.heytap.usercenter.R;

/**
 * 用户中心中转服务
 *
 */
public class AccountDeepLinkService extends Service {

    /**
     * 广播
     */
    public DeepLinkReceiver loginReceiver;
    /**
     * 附加链接
     */
    public String extraUrl;
    public String placeholder = "";

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        String textContent = getString(R.string.ac_string_common_application_on_going, AppInfoUtil2.getAppLabel(this, getPackageName()));
        Intent launchIntent = new Intent();
        launchIntent.setPackage(getPackageName());
        // The notification's launch action depends on AgeUtils.isExp(); otherwise the vip_main
        // activity action is used, and the intent is always limited to this package.
        if (AgeUtils.isExp()) {
            launchIntent.setAction(XorStrings.xorDecode(""));
        } else {
            launchIntent.setAction("com.usercenter.action.activity.vip_main");
        }
        PendingIntent pendingIntent;
        // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is added
        // there; FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 100.
        if (BuildInfo.isAtLeastS()) {
            pendingIntent = PendingIntent.getActivities(this, 100, new Intent[]{launchIntent}, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivities(this, 100, new Intent[]{launchIntent}, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        Notification.Builder builder = NotificationHelper.createBuilder(this, "account_importance_high").setContentTitle(textContent).setContentIntent(pendingIntent);

        NotificationHelper.createChannel(this, builder);

        try {
            // If entering the foreground throws, the error is only logged and setup continues, so
            // the receiver is still registered.
            startForeground(4096, builder.build());
        } catch (Exception e) {
            Logger2.error("NotificationHelper", e.getMessage());
        }
        // Reuses an existing receiver instead of creating a second one.
        if (loginReceiver == null) {
            loginReceiver = new DeepLinkReceiver(this);
        }
        // The action is chosen by comparing AppInfoUtil2.getPackageName2() with an
        // XorStrings-decoded value, falling back to the account_login action.
        IntentFilter intentFilter = new IntentFilter(XorStrings.xorDecode("").equals(AppInfoUtil2.getPackageName2()) ? XorStrings.xorDecode("") : "com.usercenter.action.receiver.account_login");
        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, intentFilter);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                // A later start overwrites the previous value; an intent without the extra sets it
                // to null.
                extraUrl = intent.getStringExtra("extra_url");
            }
        } catch (Exception e) {
            Logger2.printException("DeepLinkService", e);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onTimeout(int startId) {
        // The system calls this when a foreground service runs past its time limit; stopSelf then
        // leads to onDestroy.
        super.onTimeout(startId);
        Logger2.warn("DeepLinkService", "onTimeout");
        stopSelf();
    }
}
