/*
 * A plain data holder that pairs a package name with a version pattern kept as a raw string,
 * exposed as public fields and through getters and setters, and marked @Keep.
 */
package com.platform.usercenter.ui.clearnp;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ClearNPPackage {

    public String packageName;

    /**
     * Stored as text; nothing in this class compiles or checks it.
     */
    public String versionRegex;

    public String getPackageName() {
        return packageName;
    }

    public String getVersionRegex() {
        return versionRegex;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionRegex(String versionRegex) {
        this.versionRegex = versionRegex;
    }
}
