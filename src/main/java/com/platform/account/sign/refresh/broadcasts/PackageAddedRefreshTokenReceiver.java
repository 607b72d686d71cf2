/*
 * Reacts to package-install broadcasts by deciding whether a just-installed app should trigger
 * account work, and if so hands that work to a background task. onReceive filters by action, data
 * URI and package. checkNeedRefreshToken then requires the package to be on PackageUtil's default
 * list or to declare a receiver for one of three account actions, plus an available network and a
 * logged-in user from the data-center provider. Only when every check passes is a
 * CountryBackgroundTask submitted to the executor held by the push registry singleton.
 */
package com.platform.account.sign.refresh.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.os.BuildFlags;
import com.jalrovik.log.Logger2;
import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.country2.CountryBackgroundTask;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;

import java.util.ArrayList;
import java.util.List;

public class PackageAddedRefreshTokenReceiver extends BroadcastReceiver {

    private static final String TAG = "PackageAddedRefreshTokenReceiver";
    public static final int zeroIndex = 0;
    /** Flag for registering this receiver at runtime: Context.RECEIVER_EXPORTED. */
    public static final int FLAG = 2;

    public PackageAddedRefreshTokenReceiver() {
        super();
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // The action is compared with the literal on the calling side, so a null action simply
        // fails the check. A missing data URI is rejected before getSchemeSpecificPart is called
        // on it.
        if (!"android.intent.action.PACKAGE_ADDED".equals(intent.getAction()) || intent.getData() == null) {
            return;
        }

        // For a package URI such as package:com.example.app, the scheme-specific part is
        // com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        // Only newly installed game center builds or system apps are of interest
        if (!packageName.endsWith("nearme.gamecenter") && !AppInfoUtil.isSystemApp(context, packageName)) {
            return;
        }
        Logger2.info(TAG, "Find new game or system app install: ".concat(packageName));

        // Allow-list, network and login checks run synchronously here, before any work is queued.
        boolean checkNeedRefreshToken = checkNeedRefreshToken(packageName, context);
        if (!checkNeedRefreshToken) {
            return;
        }

        // The application context is passed on because the receiver's context is valid only during
        // onReceive, while the queued task may run later.
        Context appContext = context.getApplicationContext();
        AcPushRegistry.SingletonHolder.INSTANCE.executor.execute(new CountryBackgroundTask(packageName, appContext));
    }

    /**
     * Returns true when the installed package is allowed or listens for account broadcasts,
     * the network is available and a user is logged in.
     */
    private boolean checkNeedRefreshToken(String packageName, Context context) {
        // Fast path: an exact match against PackageUtil.defaultSupportPkgs skips the
        // PackageManager queries.
        boolean hitInAllowList = false;
        for (String allowedPackage : PackageUtil.defaultSupportPkgs) {
            if (allowedPackage.equals(packageName)) {
                hitInAllowList = true;
                break;
            }
        }

        if (!hitInAllowList) {
            // Otherwise the package qualifies if it declares a receiver for any of the logout or
            // support-login actions. Each query is scoped to that package with setPackage and
            // flags 0, and the results for all three actions are merged into one list.
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> receivers = new ArrayList<>();
            String logoutAction = UCXor8Util.encrypt("").equals(BuildFlags.getBrand()) ? UCXor8Util.encrypt("")
                    : "com.heytap.usercenter.account_logout";
            receivers.addAll(packageManager.queryBroadcastReceivers(new Intent(logoutAction).setPackage(packageName), 0));
            receivers.addAll(packageManager.queryBroadcastReceivers(
                    new Intent("com.usercenter.action.receive.account_logout").setPackage(packageName), 0));
            receivers.addAll(packageManager.queryBroadcastReceivers(
                    new Intent("com.usercenter.action.receiver.SUPPORT_LOGIN").setPackage(packageName), 0));
            hitInAllowList = !LoginLogger.isEmpty(receivers);
        }

        // Network is checked before the ARouter lookup, and a missing provider counts as logged
        // out, so false comes back unless every condition holds.
        if (hitInAllowList && NetworkUtils.isNetworkAvailable(context)) {
            ICoreProvider provider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            boolean isLogin = provider != null && provider.isLogin();
            Logger2.info(TAG, "checkNeedRefreshToken isLogin: " + isLogin);
            if (isLogin) {
                return true;
            }
        }

        return false;
    }
}
