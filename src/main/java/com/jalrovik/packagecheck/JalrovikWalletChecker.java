/*
 * Passes when its wallet package is installed with a version code of at least 507000 and the
 * device brand matches; the OS check always passes. The package is looked up twice per isSatisfied
 * call, once in the base class and once here.
 */
package com.jalrovik.packagecheck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.brand.BrandChecker;
import com.jalrovik.brand.BrandStrings;

public final class JalrovikWalletChecker extends AppPackageChecker {
    @Override
    public String getPackageName() {
        return "com.jalrovik.wallet";
    }

    @Override
    public boolean isAppVersionValid(Context context) {
        PackageInfo packageInfo;
        int i;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            Log.w("JalrovikPackageUtil", "" + e.getMessage());
            packageInfo = null;
        }
        // A missing package or a failed lookup yields 0, which fails the version test.
        if (packageInfo == null) {
            i = 0;
        } else {
            i = packageInfo.versionCode;
        }
        if (i >= 507000) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isBrandSatisfied(Context context) {
        BrandChecker.Companion companion = BrandChecker.companion;
        String brand = Build.BRAND;
        // Parsed as (a non-empty brand equal, ignoring case, to the resolved string) or either
        // BrandChecker check.
        return !TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(BrandStrings.resolve("")) || BrandChecker.matchesSystemBrand()
                || BrandChecker.matchesContextBrand(context);
    }

    @Override
    public boolean isOsVersionValid() {
        return true;
    }
}
