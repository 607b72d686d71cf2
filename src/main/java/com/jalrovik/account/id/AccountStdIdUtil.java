/*
 * Supplies four device identifiers (GUID, OUID, DUID, APID) from GuidManager and publishes them as
 * request headers. Each getter returns its cached volatile value when it is non-empty. Otherwise
 * the getter runs initOnce, queries GuidManager when supported, caches the result and returns it,
 * mapping null to an empty string. fillHeaders writes every identifier into the shared headers
 * map, and getOpenIdHeader fills that map only while it is empty and never on the main thread.
 */
package com.jalrovik.account.id;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.config.StdIdConfig;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginLogger;
import com.jalrovik.model.ValueHolder;
import com.jalrovik.provider.ColumnIndexHelper;
import com.jalrovik.runnable.ContextRunnable;
import com.jalrovik.stdid.GuidManager;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.text.StringUtils2;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AccountStdIdUtil {
    public static volatile String guid = "";
    public static volatile String ouid = "";
    public static volatile String duid = "";
    public static volatile String apid = "";
    /**
     * Never replaced; its values are never null because each getter maps null to an empty string,
     * which matters since ConcurrentHashMap rejects null values.
     */
    public static final ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>(3);

    /**
     * Guards initOnce so that GuidManager.init runs at most once.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static String getApid(Context context) {
        // An empty value is not cached as a result: while GuidManager is unsupported or returns an
        // empty value, each call repeats the lookup, and the same holds for the other three
        // getters.
        if (!TextUtils.isEmpty(apid)) {
            return apid;
        }
        initOnce(context);
        if (GuidManager.isSupported()) {
            apid = GuidManager.getIdValues(1).extra;
        }
        return apid != null ? apid : "";
    }

    public static String getDuid(Context context) {
        if (!TextUtils.isEmpty(duid)) {
            return duid;
        }
        initOnce(context);
        if (GuidManager.isSupported()) {
            duid = GuidManager.getIdValues(4).hint;
        }
        return duid != null ? duid : "";
    }

    public static String getGuid(Context context) {
        if (!TextUtils.isEmpty(guid)) {
            return guid;
        }
        initOnce(context);
        if (GuidManager.isSupported()) {
            guid = GuidManager.getIdValues(16).value;
        }
        return guid != null ? guid : "";
    }

    public static String getOuid(Context context) {
        if (!TextUtils.isEmpty(ouid)) {
            return ouid;
        }
        initOnce(context);
        if (GuidManager.isSupported()) {
            ValueHolder idValues = GuidManager.getIdValues(8);
            boolean enabled = idValues.enabled;
            // -2: permission state unknown, 0: permission granted
            int permissionState = -2;
            // If LoginLogger is not initialized, or any of the gating flags is off, the reflective
            // check is skipped and the state stays -2.
            if (!LoginLogger.initialized) {
                Log.e("IDHelper", "1001");
            } else if (!LoginLogger.skipPermissionCheck && ColumnIndexHelper.isSupported() && ColumnIndexHelper.providerAvailable && StdIdConfig.Holder.INSTANCE.enabled) {
                try {
                    // Reflection keeps this call optional: a missing class or method, or an Error,
                    // is caught and logged, and the state stays -2.
                    permissionState = ((Integer) Class.forName("com.android.id.impl.IdProviderImpl").getDeclaredMethod("checkSelfOAIDPermission", Context.class).invoke(null, ColumnIndexHelper.appContext)).intValue();
                } catch (Error | Exception e) {
                    Log.e("IDHelper", "1091: " + (e.getMessage() != null ? e.getMessage() : e.getLocalizedMessage()));
                }
            }
            // State -2 takes the label only when idValues.enabled is true, and state 0 takes it
            // unconditionally. Any other state, for example 1, leaves ouid unset, so the method
            // returns an empty string.
            if (permissionState == -2) {
                if (enabled) {
                    ouid = idValues.label;
                }
            } else if (permissionState == 0) {
                ouid = idValues.label;
            }
        }
        return ouid != null ? ouid : "";
    }

    /**
     * X-Client-AUID is always empty. Calling each getter here also caches its value for later
     * calls.
     */
    public static void fillHeaders(Context context) {
        headers.put("X-Client-GUID", getGuid(context));
        headers.put("X-Client-OUID", getOuid(context));
        headers.put("X-Client-DUID", getDuid(context));
        headers.put("X-Client-AUID", "");
        headers.put("X-Client-APID", getApid(context));
        boolean debugLog = Logger2.isDebug;
        // In debug mode each header name and its value are written to the debug log.
        if (AccountUrlManager.isDebugMode()) {
            for (String name : ((AbstractMap<String, String>) AccountStdIdUtil.headers).keySet()) {
                Logger2.debug("AccountStdIdUtil", StringUtils2.builderOf("", name, " , values = ").append(AccountStdIdUtil.headers.get(name)).toString());
            }
        }
    }

    /**
     * Fills headers only while the map is empty, and returns the same map object in every case. On
     * the main thread it only logs and returns the map as is, possibly empty. When
     * BuildInfo.getOsVersion() is 19, 20 or 21, the work goes to the shared executor and the map
     * is returned without waiting, so the caller may still get it empty.
     */
    public static ConcurrentHashMap<String, String> getOpenIdHeader(final Context context) {
        try {
            if (headers == null || headers.isEmpty()) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Logger2.info("AccountStdIdUtil", "getOpenIdHeader Cannot run on MainThread");
                } else if (BuildInfo.getOsVersion() == 19 || BuildInfo.getOsVersion() == 20 || BuildInfo.getOsVersion() == 21) {
                    AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(new ContextRunnable(context, 1));
                } else {
                    fillHeaders(context);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return headers;
    }

    /**
     * compareAndSet lets exactly one caller run GuidManager.init; every other caller returns at
     * once.
     */
    public static void initOnce(Context context) {
        if (initialized.compareAndSet(false, true)) {
            GuidManager.init(context);
        }
    }
}
