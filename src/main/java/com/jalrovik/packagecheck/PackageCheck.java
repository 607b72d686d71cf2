/*
 * The four hooks AppPackageChecker combines: a package name plus OS, version and brand conditions.
 */
package com.jalrovik.packagecheck;

import android.content.Context;

public interface PackageCheck {
    String getPackageName();

    boolean isAppVersionValid(Context context);

    boolean isBrandSatisfied(Context context);

    boolean isOsVersionValid();
}
