/*
 * Holder for a package name and a version regex. Both fields are public, and only the package name
 * has accessors.
 */
package com.platform.account.sign.refresh.ui.clearnp;

import androidx.annotation.Keep;

@Keep
public class ClearNPPackage {

    public String packageName;
    public String versionRegex;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String pkgName) {
        packageName = pkgName;
    }
}
