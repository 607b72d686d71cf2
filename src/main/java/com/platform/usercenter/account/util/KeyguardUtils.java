/*
 * Starts the system confirm-device-credential screen so the user re-enters their lock screen
 * credential, when the device has one. verifyScreenPass builds the intent through
 * getConfirmDeviceCredentialIntent, which returns null when isDeviceSecure is false. It then
 * launches the intent for a result through IPCInjector, and its return value tells the caller
 * whether the screen was started. The outcome arrives under the request code, which is
 * REQUEST_CODE_SCREENPASS by default.
 */
package com.platform.usercenter.account.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.platform.usercenter.tracker.inject.IPCInjector;

/**
 * KeyguardUtils
 */
public class KeyguardUtils {

    // 验证密码
    public static final int REQUEST_CODE_SCREENPASS = 6000;

    private static Intent getConfirmDeviceCredentialIntent(Context c, String customizeHead) {
        if (isDeviceSecure(c)) {
            Intent i = new Intent("android.app.action.CONFIRM_DEVICE_CREDENTIAL");
            i.putExtra("start_type","customize_head"); // 固定值
            // The header text extra is added only when customizeHead is non-empty.
            if (!TextUtils.isEmpty(customizeHead)) {
                i.putExtra("customize_head_str", customizeHead);
            }
            return i;
        }
        return null;
    }

    private static Intent getConfirmDeviceCredentialIntent(Context c) {
        return getConfirmDeviceCredentialIntent(c, null);
    }

    private static boolean isDeviceSecure(Context c) {
        KeyguardManager km = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        // API 23 and up uses isDeviceSecure, and API 16 to 22 uses isKeyguardSecure. Below API 16
        // the device counts as unsecured, so no screen is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return km.isDeviceSecure();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return km.isKeyguardSecure();
        }
        return false;
    }

    /**
     * 是否支持已设置密码
     */
    public static boolean verifyScreenPass(Activity c) {
        return verifyScreenPass(c, null);
    }

    public static boolean verifyScreenPass(Activity c, String customizeHead) {
        return verifyScreenPass(c, customizeHead, REQUEST_CODE_SCREENPASS);
    }

    public static boolean verifyScreenPass(Activity c, String customizeHead, int requestCode) {
        // false means nothing was started because no secure lock is set; true means the screen was
        // launched, not that the credential was verified.
        Intent intent = getConfirmDeviceCredentialIntent(c, customizeHead);
        if (intent != null) {
            IPCInjector.injectStartActivityForResult(c, intent, requestCode, "Account", "Common", "KeyguardUtils",
                    "startActivityForResult", false);
            return true;
        } else {
            return false;
        }
    }
}
