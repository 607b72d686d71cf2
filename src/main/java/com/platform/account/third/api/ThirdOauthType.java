package com.platform.account.third.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.platform.account.third.api.constants.PackageConstants;
import com.platform.account.third.api.utils.SimUtils;

/**
 * The third-party sign-in and verification channels. Each carries a text that identifies it in
 * requests and traces, and, for channels that hand off to another app, that app's package.
 */
public enum ThirdOauthType {
    WEI_XIN("WEI_XIN", PackageConstants.PK_WX),
    KOU_KOU("KOU_KOU", PackageConstants.PK_KOU_KOU),
    FB("FB", null),
    GG("GG", null),
    LN("LN", null),
    MOBILE_CT(SimUtils.CT, null),
    MOBILE_CM(SimUtils.CM, null),
    MOBILE_CU(SimUtils.CU, null),
    WB_CLOUD_FACE("WB_CLOUD_FACE", null),
    W_AUTH("W_AUTH", null);

    private final String text;
    private final String packageName;

    ThirdOauthType(String text, String packageName) {
        this.text = text;
        this.packageName = packageName;
    }

    public String getText() {
        return text;
    }

    /**
     * True when the channel can be used on this device: channels that hand off to another app
     * need that app installed; the others run through their SDK and are always available.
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
