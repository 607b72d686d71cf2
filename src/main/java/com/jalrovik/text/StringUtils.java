package com.jalrovik.text;

import android.text.TextUtils;
import android.util.Log;

import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * String helpers: emptiness, response code text, and version name to version code conversion.
 */
public final class StringUtils {

    private static final String TAG = "StringUtils";

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The response code followed by the suffix. */
    public static String buildResponseString(AcNetResponse<?, ?> response, StringBuilder builder, String suffix) {
        return builder.append(response.getCode()).append(suffix).toString();
    }

    /**
     * The version code given as text, e.g. "80100" gives 80100. Text that is not a whole number
     * gives 0, so any installed version satisfies it.
     */
    public static int toVersionCode(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        try {
            return Integer.parseInt(version.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "toVersionCode: not a number: " + version);
            return 0;
        }
    }
}
