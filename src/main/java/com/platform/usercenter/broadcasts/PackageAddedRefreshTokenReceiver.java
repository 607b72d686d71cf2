/*
 * Refreshes the auth token when an app is installed and a user is signed in. After d registers an
 * instance on the application context, onReceive narrows package-added broadcasts to names ending
 * in the game-center suffix or to system apps. refreshTokenIfNeeded then requires that the package
 * supports login and that the network is available. The login check's callback then calls
 * handleLoginStatus, which requests the token only when the status is true. The receiver keeps no
 * state between broadcasts.
 */
package com.platform.usercenter.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalrovik.app.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.platform.usercenter.account.push.AuthTokenControl;
import com.platform.usercenter.account.util.CommonAccountHelper;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.utils.PackageUtil;

/**
 * <p>Observes new app installations and refreshes the token if the user is already
 * signed in and the installed package supports login.</p>
 */
public class PackageAddedRefreshTokenReceiver extends BroadcastReceiver {

    private void refreshTokenIfNeeded(final Context context, String packageName) {
        if (PackageUtil.isSupportLoginPkg(context, packageName)) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                // Check current user login status
                CommonAccountHelper.isLogin(context, loginStatus -> {
                    handleLoginStatus(loginStatus);

                });
            }
        }
    }

    private static void handleLoginStatus(Boolean loginStatus){
        Logger2.logInfo("PackageAddedRefreshTokenReceiver", "checkNeedRefreshToken isLogin: " + loginStatus);
        if (loginStatus) {
            // Signed in: refresh the token
            AuthTokenControl.reqAuth(false);
        }
    }

    public static void d(Context context) {
        Logger2.logInfo("PackageAddedRefreshTokenReceiver", "register..");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: URI, so without this data scheme the filter
        // would match none of them.
        intentFilter.addDataScheme("package");
        // Each call registers a new receiver instance, so calling this twice makes every install
        // be handled twice.
        context.getApplicationContext().registerReceiver(new PackageAddedRefreshTokenReceiver(), intentFilter);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Statistics tracker
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "Diff_Ui",
                PackageAddedRefreshTokenReceiver.class.getSimpleName(), intent);

        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                && intent.getData() != null) {
            // For the data URI package:com.example.app, the scheme-specific part is
            // com.example.app.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (packageName.endsWith("nearme.gamecenter") || AppInfoUtil2.isSystemApp(context, packageName)) {
                // A game center or a system application was installed
                Logger2.logDebug("PackageAddedRefreshTokenReceiver", "Find new game or system app install: " + packageName);
                refreshTokenIfNeeded(context, packageName);
            }
        }
    }
}
