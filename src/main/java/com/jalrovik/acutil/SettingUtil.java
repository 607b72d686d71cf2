/*
 * Writes one value into the system settings table under the given key, choosing the typed put
 * method from the value's runtime class.
 */
package com.jalrovik.acutil;

import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.log.Logger2;

public final class SettingUtil {
    /**
     * Supports only Integer, String, Long and Float. Any other type, including null, is logged and
     * dropped. Failures such as a missing write-settings permission are logged and not thrown.
     */
    public static void putSystemValue(Object param,String key){
        try {
            if (param instanceof Integer) {
                android.provider.Settings.System.putInt(AppContextHolder.Holder.INSTANCE.context.getContentResolver(), key, ((Integer) param).intValue());
            } else if (param instanceof String) {
                android.provider.Settings.System.putString(AppContextHolder.Holder.INSTANCE.context.getContentResolver(), key, param.toString());
            } else if (param instanceof Long) {
                android.provider.Settings.System.putLong(AppContextHolder.Holder.INSTANCE.context.getContentResolver(), key, ((Long) param).longValue());
            } else if (param instanceof Float) {
                android.provider.Settings.System.putFloat(AppContextHolder.Holder.INSTANCE.context.getContentResolver(), key, ((Float) param).floatValue());
            } else {
                Logger2.logError("AcSettingUtil", "putSystemValue error, type illegal");
            }
        }catch (Exception e){
            Logger2.logException("AcSettingUtil", e);
        }
    }
}
