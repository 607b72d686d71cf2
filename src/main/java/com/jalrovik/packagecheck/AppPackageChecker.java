/*
 * Template for PackageCheck: isSatisfied looks up the subclass's package, evaluates the three
 * subclass checks, logs all four results in one warning line and returns true only when every one
 * passes.
 */
package com.jalrovik.packagecheck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public abstract class AppPackageChecker implements PackageCheck {
    /**
     * The runtime class's simple name, so log lines name the concrete checker.
     */
    public final String logTag = getClass().getSimpleName();

    public final boolean isSatisfied(Context context) {
        boolean z;
        String packageName = getPackageName();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            Log.w("JalrovikPackageUtil", "" + e.getMessage());
            packageInfo = null;
        }
        if (packageInfo != null) {
            z = true;
        } else {
            z = false;
        }
        boolean isOsVersionValid = isOsVersionValid();
        boolean isAppVersionValid = isAppVersionValid(context);
        boolean isBrandSatisfied = isBrandSatisfied(context);
        Log.w(this.logTag, "isAppExist=" + z + ",isOsVersionValid=" + isOsVersionValid + ",isAppVersionValid=" + isAppVersionValid + ",isBrandSatisfy=" + isBrandSatisfied);
        if (!z || !isOsVersionValid || !isAppVersionValid || !isBrandSatisfied) {
            return false;
        }
        return true;
    }
}
