package com.heytap.upgrade.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

/**
 * Helpers of the upgrade flow: the app's icon for the notifications, the flags of their pending
 * intents, readable download sizes, package checks and the return to the home screen once a
 * download is done.
 */
public final class Utilities {

    private static final String TAG = "UpgradeUtilities";
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private Utilities() {
    }

    /** The launcher icon of the calling app. */
    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /** Adds FLAG_IMMUTABLE where the platform knows it, as Android S requires a mutability flag. */
    public static int transformFlag(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    /** Goes to the home screen, leaving the installer in charge of the downloaded package. */
    public static void startHomePage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "startHomePage failed: " + e.getMessage());
        }
    }

    /** A byte count in the largest unit that keeps it at 1 or more, e.g. "12.5MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + SIZE_UNITS[0];
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = String.format(Locale.US, "%.2f", value);
        // "12.50" -> "12.5", "3.00" -> "3"
        if (number.contains(".")) {
            number = number.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return number + SIZE_UNITS[unit];
    }

    public static boolean appExistByPkgName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
