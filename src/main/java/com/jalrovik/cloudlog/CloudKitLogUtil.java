/*
 * Routes SDK log calls to Android Logcat and, for info, warning and error, to a file logger held
 * by the NearLogManager singleton. Logcat output is gated by isLoggable, which uses the static
 * level and panicLogEnabled. The file write is gated only by NearLogManager.canWriteLog, so the
 * two paths filter independently. loadPanicFlag sets panicLogEnabled from a system property and
 * has to run before logging for that override to take effect. saveLastReportTs stores the
 * upload-check timestamp through the cross-process settings provider.
 */
package com.jalrovik.cloudlog;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.platform.account.net.log.CloudLogLevel;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.lang.reflect.Method;

/**
 * SDK 日志类
 */
public final class CloudKitLogUtil {

    /**
     * Minimum Logcat level compared by isLoggable; when null, nothing reaches Logcat unless
     * panicLogEnabled is set.
     */
    public static CloudLogLevel level = CloudLogLevel.LEVEL_NONE;
    /**
     * When true, isLoggable ignores level and lets INFO and above through; set only by
     * loadPanicFlag.
     */
    public static boolean panicLogEnabled = false;

    /**
     * DEBUG级别日志
     */
    public static void d(String tag, String msg) {
        // Debug messages only ever go to Logcat; unlike i, w and e they are never handed to the
        // file logger.
        if (isLoggable(CloudLogLevel.LEVEL_DEBUG)) {
            Log.d(buildTag(tag), msg);
        }
    }

    /**
     * INFO级别日志
     */
    public static void i(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_INFO)) {
            Log.i(buildTag(tag), msg);
        }
        // The file write below does not depend on isLoggable, so a message filtered out of Logcat
        // can still be written to the file when canWriteLog allows it.
        NearLogManager nearLogManager = NearLogManager.SingletonHolder.INSTANCE;
        String realTag = buildTag(tag);
        if (nearLogManager.canWriteLog()) {
            nearLogManager.simpleLogger.i(realTag, msg);
        }
    }

    /**
     * WARN级别日志
     */
    public static void w(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_WARNING)) {
            Log.w(buildTag(tag), msg);
        }
        NearLogManager nearLogManager = NearLogManager.SingletonHolder.INSTANCE;
        String realTag = buildTag(tag);
        if (nearLogManager.canWriteLog()) {
            nearLogManager.simpleLogger.w(realTag, msg);
        }
    }

    /**
     * ERROR级别日志
     */
    public static void e(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_ERROR)) {
            Log.e(buildTag(tag), msg);
        }
        NearLogManager nearLogManager = NearLogManager.SingletonHolder.INSTANCE;
        String realTag = buildTag(tag);
        if (nearLogManager.canWriteLog()) {
            nearLogManager.simpleLogger.e(realTag, msg);
        }
    }

    /** The callers' names for the four levels above. */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * The parameter shadows the static field, so the field is reached as CloudKitLogUtil.level. A
     * call passes when its logLevel is at least the threshold's; panic mode fixes that threshold
     * at INFO.
     */
    public static boolean isLoggable(CloudLogLevel level) {
        if (CloudKitLogUtil.panicLogEnabled) {
            return level.logLevel >= CloudLogLevel.LEVEL_INFO.logLevel;
        }
        if (CloudKitLogUtil.level != null) {
            return (level.logLevel >= CloudKitLogUtil.level.logLevel);
        }
        return false;
    }

    public static String buildTag(String tag) {
        return "CloudKitLog." + tag;
    }

    /**
     * Stores the timestamp under the key that UploadCheckTask reads back with getLong; with no
     * resolver the call does nothing. The log line goes through i, so it may also land in the file
     * log.
     */
    public static void saveLastReportTs(long lastReportTs) {
        CloudDataType dataType = CloudDataType.PUBLIC;
        ContentResolver resolver = CloudAcrossProcSpMgr.getResolver();
        if (resolver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_spkey", "cloudkit_key_last_log_check_report_ts");
            bundle.putString("bundle_key_spdatatype", dataType.getType());
            bundle.putLong("bundle_key_spvalue", lastReportTs);
            i("CloudAcrossProcSpMgr", "setLong, PId: " + android.os.Process.myPid() + ", key: cloudkit_key_last_log_check_report_ts, value: " + lastReportTs + ", " + dataType);
            CloudAcrossProcSpMgr.callProvider(resolver, "setLong", bundle, "setLong");
        }
    }

    /**
     * Reads the boolean system property by reflectively calling SystemProperties.getBoolean
     * through the context's class loader, with false as the default. A null context or any
     * reflection failure leaves panicLogEnabled false.
     */
    public static void loadPanicFlag(Context context) {
        String key = "persist.sys.assert.panic";
        Boolean defaultValue = Boolean.valueOf(false);
        Class<?>[] parameterTypes = new Class[]{String.class, Boolean.TYPE};
        Object[] args = new Object[]{key, defaultValue};
        Boolean result;
        if (context == null || TextUtils.isEmpty(key)) {
            Log.e("CloudSysPropertiesUtil", "getBoolean failed. param exception. return default = false");
            result = Boolean.valueOf(false);
        } else {
            String str5 = "android.os.SystemProperties";
            String stringMethod = "getBoolean";
            Boolean z2 = Boolean.valueOf(false);
            if (TextUtils.isEmpty(str5) || TextUtils.isEmpty(stringMethod)) {
                Log.e("CloudSysPropertiesUtil", "getBooleanInvokeMethod failed. param exception. return default = false");
            } else {
                ClassLoader myClassLoader = context.getClassLoader();
                try {
                    Class<?> tempClass = myClassLoader.loadClass(str5);
                    Method methd = tempClass.getDeclaredMethod(stringMethod, parameterTypes);
                    methd.setAccessible(true);
                    // getBoolean is static, so the receiver passed to invoke is ignored and only
                    // the key and default in args matter.
                    z2 = (Boolean) methd.invoke(tempClass, args);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("CloudSysPropertiesUtil", "getBooleanInvokeMethod");
                }
            }
            result = z2;
        }

        panicLogEnabled = result.booleanValue();
    }


}
