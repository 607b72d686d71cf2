package com.jalrovik.analytics;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;

import java.util.Map;

/**
 * Shared steps of the trace and log code: putting the last value into a login/register chain
 * event and uploading it with the chain's start param, logging an exception after a prepared
 * message, and finishing the strings that trace and log lines are built in.
 */
public final class AnalyticsTracker {

    public AnalyticsTracker() {
    }

    /**
     * Puts {@code key}/{@code value} into {@code map} and uploads {@code eventMap} (the same map)
     * as an event of the login/register chain that {@code startParam} describes.
     */
    public static void putAndReport(Map<String, String> map, String key, String value,
                                    Map<String, String> eventMap, ILoginRegisterStartParam startParam) {
        map.put(key, value);
        AcLoginRegisterCommonTrace.chainEventUpload(startParam, eventMap);
    }

    public static void putAndTrack(Map<String, String> map, String key, String value,
                                   Map<String, String> eventMap, ILoginRegisterStartParam startParam) {
        putAndReport(map, key, value, eventMap, startParam);
    }

    public static void track(Map<String, String> map, String key, String value,
                             Map<String, String> eventMap, ILoginRegisterStartParam startParam) {
        putAndReport(map, key, value, eventMap, startParam);
    }

    /** Logs the prepared message followed by the exception's message as an error under tag. */
    public static void logException(Throwable e, StringBuilder message, String tag) {
        message.append(e == null ? null : e.getMessage());
        AccountLogUtil.e(tag, message.toString());
    }

    /** Logs the prepared message (which already names the exception) with the stack trace. */
    public static void logWithException(Throwable e, StringBuilder message, String tag) {
        message.append(android.util.Log.getStackTraceString(e));
        AccountLogUtil.e(tag, message.toString());
    }

    public static String appendValue(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String formatFlag(StringBuilder builder, boolean value, String suffix) {
        return appendValue(builder, value, suffix);
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String finish(StringBuilder builder, String value, String suffix) {
        return concat(builder, value, suffix);
    }

    public static String buildTag(StringBuilder builder, String value, String suffix) {
        return concat(builder, value, suffix);
    }

    /** first value, then middle, then second value, after the prefix: (5, 3, "from ", " to ") gives "from 5 to 3". */
    public static String concatInts(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    public static String appendStringChar(StringBuilder builder, String value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
