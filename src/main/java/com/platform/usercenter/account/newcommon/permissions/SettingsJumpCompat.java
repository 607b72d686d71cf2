/*
 * Opens a system screen where the user can manage this app's permissions. The intent action
 * depends on BuildFlags.osVersionCode. When it is 0, the standard MANAGE_APP_PERMISSIONS action is
 * used. Otherwise a vendor action is used, and the code drops back to the standard action when no
 * activity resolves the vendor one. The launch goes through IPCInjector. If anything in that path
 * throws, the same intent is turned into an application-details request for the activity's own
 * package, which is started for a result only when it resolves.
 */
package com.platform.usercenter.account.newcommon.permissions;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.log.Logger2;
import com.jalrovik.os.BuildFlags;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.lang.ref.WeakReference;

public class SettingsJumpCompat {

    private static final String ACTION_MANAGE_APP_PERMISSIONS =
            "android.intent.action.MANAGE_APP_PERMISSIONS";
    private static final String EXTRA_PACKAGE_NAME = "android.intent.extra.PACKAGE_NAME";

    /**
     * The vendor action string is produced at class load by passing an encoded literal through
     * UCXor8Util.encrypt. It is set only on the branch where osVersionCode is nonzero.
     */
    private static final String ACTION_GREEN_MANAGE_APP_PERMISSIONS = UCXor8Util.encrypt("gxxg&af|mf|&ik|agf&XMZEA[[AGFWIXXWLM\\IAD");

    /**
     * The vendor action reads the package under this plain key rather than the standard android
     * extra name.
     */
    private static final String EXTRA_GREEN_PACKAGE_NAME = "packageName";

    /**
     * Reports whether the package manager can resolve the intent to an activity, so an action can
     * be tested before any launch is attempted.
     */
    private static boolean checkIntentAvailable(@NonNull Context context, @NonNull Intent intent) {
        ComponentName cn = intent.resolveActivity(context.getPackageManager());
        return cn != null;
    }

    /**
     * requestCode reaches only the application-details fallback in the catch block; the primary
     * launch is a plain start with no result.
     */
    public static void jumpToSettings(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();

        final WeakReference<Activity> mWeakReference = new WeakReference<>(activity);


        try {
            if (BuildFlags.osVersionCode == 0) {
                intent.setAction(ACTION_MANAGE_APP_PERMISSIONS);
                intent.putExtra(EXTRA_PACKAGE_NAME, CommonConstants.USERCENTRT_PKG_NAGE);

            } else {
                intent.setAction(ACTION_GREEN_MANAGE_APP_PERMISSIONS);

                intent.putExtra(EXTRA_GREEN_PACKAGE_NAME, CommonConstants.USERCENTRT_PKG_NAGE);

                // fall back to the standard action when the vendor one cannot be resolved
                if (!checkIntentAvailable(mWeakReference.get(), intent)) {
                    intent.setAction(ACTION_MANAGE_APP_PERMISSIONS);
                    intent.putExtra(EXTRA_PACKAGE_NAME, CommonConstants.USERCENTRT_PKG_NAGE);
                }
            }
            IPCInjector.injectStartActivity(mWeakReference.get(), intent, "Account", "Common", "SettingsJumpCompat", "startActivity", false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logError("jumpToSettings:" + e.getLocalizedMessage());
            // The reused intent still carries the earlier extras. Setting this action plus a
            // package URI built from the activity's own package name, not CommonConstants, targets
            // the app details screen. It is started only if it resolves, so an unresolvable intent
            // is never launched here.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mWeakReference.get().getPackageName(), null));
            if (intent.resolveActivity(mWeakReference.get().getPackageManager()) != null) {
                IPCInjector.injectStartActivityForResult(mWeakReference.get(), intent, requestCode, "Account", "Common", "SettingsJumpCompat", "startActivityForResult", false);
            }
        }
    }
}
