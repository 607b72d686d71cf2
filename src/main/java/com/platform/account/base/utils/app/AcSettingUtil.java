/*
 * Writes one value into Settings.System through the BizAgent application context, choosing the
 * typed put call from the value's runtime class.
 */
package com.platform.account.base.utils.app;

import android.provider.Settings;

import androidx.annotation.NonNull;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;

public class AcSettingUtil {

    /**
     * Only Integer, String, Long and Float are written; any other type is logged and nothing is
     * stored. Every exception thrown by the write is caught and logged here, so callers get no
     * signal of whether the value was stored.
     */
    public static void putSystemValue(@NonNull String key, @NonNull Object value) {
        try {
            if (value instanceof Integer) {
                Settings.System.putInt(BizAgent.getInstance().getAppContext().getContentResolver(), key, (int) value);
            } else if (value instanceof String) {
                Settings.System.putString(BizAgent.getInstance().getAppContext().getContentResolver(), key, value.toString());
            } else if (value instanceof Long) {
                Settings.System.putLong(BizAgent.getInstance().getAppContext().getContentResolver(), key, (long) value);
            } else if (value instanceof Float) {
                Settings.System.putFloat(BizAgent.getInstance().getAppContext().getContentResolver(), key, (float) value);
            } else {
                AccountLogUtil.e("AcSettingUtil", "putSystemValue error, type illegal");
            }
        } catch (Exception e) {
            AccountLogUtil.e("AcSettingUtil", e);
        }
    }
}
