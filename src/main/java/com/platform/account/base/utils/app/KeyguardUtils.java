/*
 * Checks the lock-screen state and launches the system confirm-credential screen. verifyScreenPass
 * builds its intent through getConfirmDeviceCredentialIntent, which returns null unless the device
 * has a secure lock. It then starts the screen for a result, so the outcome reaches the activity's
 * onActivityResult under the given request code.
 */
package com.platform.account.base.utils.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.account.base.log.AccountLogUtil;

/**
 * 锁屏工具类
 *
 */
public class KeyguardUtils {
    private static final String TAG = "KeyguardUtils";

    //跳转屏幕授权密码页面类型
    private static final String START_TYPE = "start_type";

    // 授权密码页面标题
    private static final String CUSTOMIZE_HEAD = "customize_head";

    // 授权密码页面标题内容
    private static final String CUSTOMIZE_HEAD_STR = "customize_head_str";

    // 授权密码action
    private static final String DEVICE_CREDENTIAL = "android.app.action.CONFIRM_DEVICE_CREDENTIAL";

    // 授权密码请求码
    public static final int REQUEST_CODE_SCREENPASS = 6000;


    /**
     * 获取授权页面intent
     *
     * @param context 上下文
     * @param title   标题文本
     * @return intent
     */
    public static Intent getConfirmDeviceCredentialIntent(Context context, String title) {
        // Null when no secure lock is set, so callers must check before starting it. The
        // start_type extra always carries customize_head, and the title extra is added only when
        // the title is non-empty.
        if (isDeviceSecure(context)) {
            Intent intent = new Intent(DEVICE_CREDENTIAL);
            intent.putExtra(START_TYPE, CUSTOMIZE_HEAD);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(CUSTOMIZE_HEAD_STR, title);
            }
            return intent;
        }
        return null;
    }

    private static boolean isDeviceSecure(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // isDeviceSecure exists from API 23; older versions fall back to isKeyguardSecure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return km.isDeviceSecure();
        }
        return km.isKeyguardSecure();
    }

    /**
     * 手机是否已解锁
     *
     * @param context 上下文
     * @return 是否已解锁
     */
    public static boolean isDeviceUnLocked(@NonNull Context context) {
        // The result is the negation of isKeyguardLocked. Any exception, including a null
        // KeyguardManager, gives false, so an error is treated as locked.
        KeyguardManager km = null;
        boolean bLock = false;
        try {
            km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            bLock = km.isKeyguardLocked();
            AccountLogUtil.i(TAG, "isKeyguardLocked = " + bLock);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "isDeviceUnLocked error.");
            return false;
        }
        return !bLock;
    }

    /**
     * 授权密码
     *
     * @param activity   activity
     * @param titleValue 标题返回内容
     * @return 是否成功
     */
    public static boolean verifyScreenPass(Activity activity, String titleValue) {
        // Uses REQUEST_CODE_SCREENPASS (6000) as the request code, which the caller's
        // onActivityResult must match.
        return verifyScreenPass(activity, titleValue, REQUEST_CODE_SCREENPASS);
    }

    /**
     * 授权密码
     *
     * @param activity    activity
     * @param titleValue  标题返回内容
     * @param requestCode 授权密码请求码
     * @return 是否成功
     */
    public static boolean verifyScreenPass(Activity activity, String titleValue, int requestCode) {
        Intent intent = getConfirmDeviceCredentialIntent(activity, titleValue);
        // Returns false without launching when the device has no secure lock. A true result means
        // only that the screen was started, not that the credential was confirmed.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

}
