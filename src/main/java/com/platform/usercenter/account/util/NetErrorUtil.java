package com.platform.usercenter.account.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.push.AuthTokenControl;

/**
 * Handling of server errors on the legacy user-center screens.
 */
public final class NetErrorUtil {

    private NetErrorUtil() {
    }

    /** True when the error code says the user token is invalid or expired. */
    public static boolean isTokenInvalidate(int code) {
        return AuthTokenControl.isTokenInvalidate(code);
    }

    /**
     * Shows the server message with its code, e.g. "Server busy(5001)"; without a message the
     * generic server error text is shown with the code.
     */
    public static void showErrorToast(Context context, String code, String message) {
        if (context == null) {
            return;
        }
        String text = TextUtils.isEmpty(message)
                ? context.getString(R.string.ac_ui_network_status_tips_server_error) : message;
        ToastUtil.showMessageWithCode(context, text, code);
    }

    /** Same as {@link #showErrorToast(Context, String, String)} with a numeric code. */
    public static void showErrorToast(Context context, int code, String message) {
        showErrorToast(context, String.valueOf(code), message);
    }
}
