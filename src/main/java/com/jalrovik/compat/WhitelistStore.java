/*
 * Persists small string collections in SharedPreferences. A string-to-string map is stored as one
 * JSON string and read back with Gson. A string set is written through the platform's native
 * string-set support. Reading takes an explicit Context, while writing always uses the application
 * context from the holder.
 */
package com.jalrovik.compat;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Map;

public final class WhitelistStore {
    /**
     * 从SharedPreferences中读取一个以JSON保存的{@link String}到{@link String}的映射
     *
     * @param context 源上下文{@link Context}
     * @param prefName SharedPreferences中的键
     * @return {@link Map}<{@link String}, {@link String}>，为空或解析失败时返回空映射
     */
    public static Map<String, String> loadStringMap(Context context, String prefName) {
        String whitelistJson = PreferenceUtils.getPreference(context, prefName, "");
        if (!TextUtils.isEmpty(whitelistJson)) {
            try {
                return new Gson().fromJson(whitelistJson, new TypeToken<Map<String, String>>() {}.getType());
            } catch (Exception e) {
                Logger2.errorMessage(e.getMessage());
            }
        }
        // Each fallback is a new empty ArrayMap, so a caller may fill it, but nothing it adds is
        // stored.
        return new ArrayMap<>(0);
    }

    /**
     * 保存一个{@link String}的集合到SharedPreferences中，集合为空时不保存
     *
     * @param prefName SharedPreferences中的键
     * @param stringSet {@link String}的集合
     */
    public static void saveStringSet(String prefName, HashSet<String> stringSet) {
        if (!stringSet.isEmpty()) {
            // apply() writes to disk in the background, so a read straight after sees the new set
            // before it is on disk. An empty set skips the write entirely, so any set already
            // stored under the key is left in place rather than cleared.
            PreferenceUtils.getPrefs(AppContextHolder.Holder.INSTANCE.context).edit().putStringSet(prefName, stringSet).apply();
        }
    }
}
