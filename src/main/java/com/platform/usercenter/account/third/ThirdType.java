package com.platform.usercenter.account.third;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.platform.account.third.api.constants.PackageConstants;

/**
 * The third-party accounts one can log in with. Types that hand the login to another app know
 * that app's package; each constant also carries the logo that the login screens set on it.
 */
public enum ThirdType {
    WEI_XIN(PackageConstants.PK_WX),
    KOU_KOU(PackageConstants.PK_KOU_KOU),
    FB(null),
    GG(null),
    LN(null);

    private final String packageName;
    private int logoId;

    ThirdType(String packageName) {
        this.packageName = packageName;
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    /**
     * True when the type can be used here: a type that hands over to another app needs that app
     * installed; the others run through their SDK inside this app.
     */
    public boolean isApkAvailable(Context context) {
        if (TextUtils.isEmpty(packageName)) {
            return true;
        }
        if (context == null) {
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
