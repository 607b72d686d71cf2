/*
 * Because isAppVersionValid always returns false, isSatisfied returns false even when the package
 * is installed; the OS and brand checks always pass.
 */
package com.jalrovik.packagecheck;

import android.content.Context;

public final class FinanceAppChecker extends AppPackageChecker {
    @Override
    public String getPackageName() {
        return "com.jalrovik.finance";
    }

    @Override
    public boolean isAppVersionValid(Context context) {
        return false;
    }

    @Override
    public boolean isBrandSatisfied(Context context) {
        return true;
    }

    @Override
    public boolean isOsVersionValid() {
        return true;
    }
}
