package com.jalrovik.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper;
import com.platform.account.sign.logout.api.repository.AcLogoutRepository;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the cloud kit and a few shared helpers.
 * <ul>
 * <li>{@link #appContext}, {@link #cloudConfig}, {@link #locale}: set when the cloud kit is
 * initialised (CloudSyncManager, CloudAcrossProcDataProvider, CloudSyncService) and read by the
 * sync, IO and network code; {@link #serverConfig} holds the configuration last received from the
 * server, null until then.</li>
 * <li>a per-account cache of JSON values ({@link #putCacheObject}, {@link #getCacheObject},
 * {@link #getCacheString});</li>
 * <li>the logout remind data kept by {@link AcLogoutRemindHelper};</li>
 * <li>logging of exceptions under a numeric code and reading a response stream.</li>
 * </ul>
 */
public final class CommonHelper {

    private static final String TAG = "CommonHelper";

    /** File of the per-account cache. */
    private static final String CACHE_FILE = "ac_account_cache";

    private static final Gson GSON = new Gson();

    /** Application context of the cloud kit; null until it is initialised. */
    public static volatile Context appContext;

    /** Configuration the app passed to the cloud kit; null until it is initialised. */
    public static volatile CloudConfig cloudConfig;

    /** Configuration last received from the cloud server; null until one has arrived. */
    public static volatile CloudServerConfig serverConfig;

    /** Locale registered for cloud push; forwarded to the sync service once it is bound. */
    public static volatile String locale;

    private CommonHelper() {
    }

    /**
     * Logs a caught exception under a numeric code, e.g. "1028" for a failed linkToDeath, so the
     * place of the failure can be found from the log line.
     */
    public static void logException(String code, Throwable e) {
        Logger2.error(TAG, "exception " + code + ": " + e);
    }

    /**
     * Stores a value as JSON for the given key and account; a null value removes the entry. Each
     * account (ssoid) has its own entry, so switching accounts never shows another account's data.
     */
    public static void putCacheObject(Context context, String key, String ssoid, Object value) {
        SharedPreferences preferences = cachePreferences(context);
        if (preferences == null) {
            return;
        }
        String cacheKey = cacheKey(key, ssoid);
        if (value == null) {
            preferences.edit().remove(cacheKey).apply();
        } else {
            preferences.edit().putString(cacheKey, GSON.toJson(value)).apply();
        }
    }

    /**
     * The value stored for the key and account, read back as the given class; null when nothing is
     * stored or the stored JSON no longer fits the class.
     */
    public static <T> T getCacheObject(Context context, String key, String ssoid, Class<T> clazz) {
        String json = getCacheString(context, key, ssoid);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Logger2.error(TAG, "getCacheObject " + key + " parse failed: " + e.getMessage());
            return null;
        }
    }

    /** The JSON stored for the key and account, or "" when nothing is stored. */
    public static String getCacheString(Context context, String key, String ssoid) {
        SharedPreferences preferences = cachePreferences(context);
        if (preferences == null) {
            return "";
        }
        return preferences.getString(cacheKey(key, ssoid), "");
    }

    /**
     * The remind info of the logout flow when it has been loaded successfully in this process,
     * else null.
     */
    public static AcRemindInfoListResponse getLogoutCache(Activity activity) {
        return AcLogoutRemindHelper.getIsLoadSuccess() ? AcLogoutRemindHelper.getRemindInfo() : null;
    }

    /**
     * The modules of other apps whose cloud data the logout dialog lists, built from the packages
     * the server names. The list is built once per process; later calls return the same modules.
     */
    public static ArrayList buildThirdModules(Activity activity, List<String> packages) {
        new AcLogoutRepository().handleThirdModules(activity, packages);
        return new ArrayList<>(AcLogoutRemindHelper.getThirdModules());
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            inputStream.close();
        }
    }

    private static SharedPreferences cachePreferences(Context context) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            Logger2.error(TAG, "cache unavailable, no context");
            return null;
        }
        return ctx.getApplicationContext().getSharedPreferences(CACHE_FILE, Context.MODE_PRIVATE);
    }

    private static String cacheKey(String key, String ssoid) {
        return key + "_" + (ssoid == null ? "" : ssoid);
    }
}
