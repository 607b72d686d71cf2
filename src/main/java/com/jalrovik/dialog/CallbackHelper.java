/*
 * Bundles several single-method callbacks behind one class whose kind field picks the behaviour,
 * plus static helpers that build strings, maps and surface-config lists or write log lines. apply
 * either checks a list for Boolean.TRUE or treats its input as a camera capture result, and
 * onCaptureResult checks focus with a flag chosen by kind. Most of the later static methods only
 * forward to an earlier one, so changing an implementation changes every alias that calls it.
 * Focus loss, network logging and failure reporting go to shared static handlers and singletons;
 * the only state kept here is kind.
 */
package com.jalrovik.dialog;

import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.view.PreviewView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.audio.AudioFocusHelper;
import com.jalrovik.audio.AudioFocusRequester;
import com.jalrovik.audio.AudioPlayer;
import com.jalrovik.camera2.ViewModelHolder;
import androidx.arch.core.util.Function;
import com.jalrovik.log.Logger2;
import com.jalrovik.netlog.CloudNetLogger;
import com.jalrovik.network.NetErrorReporter;
import androidx.room.util.TableInfo;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.surface.SupportedSurfaces;
import com.jalrovik.values.Expression;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class CallbackHelper implements PermissionDialogHelper.Callback2, NetErrorReporter, AudioFocusRequester.Listener, Function, ViewModelHolder.CaptureCallbacks.Listener, CloudLoggingInterceptor.Logger
{
    /**
     * Selects the branch taken by apply and onCaptureResult; it is final, so it is fixed by
     * whichever constructor ran.
     */
    public final int kind;


    /**
     * Denial needs no handling in this helper, so the method is empty and onAllowed keeps the
     * interface's empty default.
     */
    @Override
    public void onDenied() {
    }

    @Override
    public Object apply(Object obj) {
        // Kind 21 answers whether any element equals Boolean.TRUE; for example [false, true] gives
        // true, and an empty list gives false.
        switch (kind) {
            case 21:
                return ((List) obj).contains(Boolean.TRUE);
            default:
                // Every kind other than 21 expects a TotalCaptureResult, so a non-null argument of
                // another type fails here with ClassCastException.
                TotalCaptureResult result = (TotalCaptureResult) obj;
                int mode = ((ViewModelHolder.FocusState) null).mode;
                return Boolean.FALSE;
        }
    }

    @Override
    public boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
        // Kind 22 checks the focus result with the flag false; every other kind, including 19 from
        // the preview constructor, passes true.
        switch (kind) {
            case 22:
                return ViewModelHolder.checkFocusResult(totalCaptureResult, false);
            default:
                return ViewModelHolder.checkFocusResult(totalCaptureResult, true);
        }
    }

    /**
     * Kind is the only state, so one instance can serve any of the implemented interfaces, but
     * only apply and onCaptureResult read it.
     */
    public CallbackHelper(int kind) {
        this.kind = kind;
    }

    /**
     * One step of a hash combine: Integer.hashCode returns the value itself, so hashStep(5, 7, 31)
     * is (5 + 7) * 31 = 372; larger results wrap silently as int arithmetic.
     */
    public static int hashStep(int value, int offset, int factor) {
        return (Integer.hashCode(value) + offset) * factor;
    }

    /**
     * The router's navigation result is cast to IProvider, so a result of another type throws
     * ClassCastException.
     */
    public static IProvider getProvider(Class type) {
        ARouter.getInstance().getClass();
        return (IProvider) ARouter.getInstance().navigation(type);
    }

    /**
     * The and calls are made on the copy, second first and then third, and the result of the last
     * call is returned.
     */
    public static Expression chain(Expression first, Expression second, Expression third) {
        return first.copy().and(second).and(third);
    }

    /**
     * Despite the parameter order the char goes last: joinWithChar(')', "a", "b") gives "ab)".
     */
    public static String joinWithChar(char suffix, String first, String second) {
        return new StringBuilder(first).append(second).append(suffix).toString();
    }

    /**
     * Appends to the caller's builder and returns its whole text, so the builder keeps the message
     * afterwards; a null message appends the text "null".
     */
    public static String appendMessage(Exception exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    /**
     * For example joinWithLong("id=", 42L, ";") gives "id=42;".
     */
    public static String joinWithLong(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String join(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * Mutates the caller's builder, then returns its full text; a builder holding "Size{w=" with 3
     * and '}' yields "Size{w=3}".
     */
    public static String appendIntAndChar(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Same as appendIntAndChar but with a string suffix; the caller's builder keeps the appended
     * text.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending.
     */
    public static StringBuilder builderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Capacity is only the initial table size; if key1 equals key2, the second put replaces the
     * first, leaving one entry that holds value2.
     */
    public static HashMap<String, String> mapOfTwo(String key1, String value1, int capacity, String key2, String value2) {
        HashMap map = new HashMap<>(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * Stores the column in the map as a side effect and returns a new empty set that has no link
     * to the map.
     */
    public static HashSet putAndCreateSet(HashMap map, String key, TableInfo.Column entry, int capacity) {
        map.put(key, entry);
        return new HashSet<>(capacity);
    }

    /**
     * Throwing null raises a NullPointerException, so this method never returns normally.
     */
    public static void throwNull() {
        throw null;
    }

    /**
     * The two configs are added in argument order: first (type, size), then (secondType,
     * secondSize).
     */
    public static void addSurfaceConfigs(SurfaceConfig.ConfigType type, SurfaceConfig.ConfigSize size, SupportedSurfaces surfaces,
            SurfaceConfig.ConfigType secondType, SurfaceConfig.ConfigSize secondSize) {
        surfaces.add(SurfaceConfig.create(type, size));
        surfaces.add(SurfaceConfig.create(secondType, secondSize));
    }

    /**
     * The tag comes last in the arguments, and the logged message is prefix followed by value.
     */
    public static void logInfo(String prefix, String value, String tag) {
        Logger2.info(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Appends the current thread's toString before the suffix; the builder is changed in place and
     * nothing is returned.
     */
    public static void appendThread(String suffix, StringBuilder builder) {
        builder.append(Thread.currentThread());
        builder.append(suffix);
    }

    /**
     * The list receives the builder's whole text so far, not just the value; a null Integer
     * appends "null".
     */
    public static void appendAndAdd(StringBuilder builder, Integer value, ArrayList list) {
        builder.append(value);
        list.add(builder.toString());
    }

    /**
     * The builder's full contents are logged after appending, so any prefix the caller already put
     * in it becomes part of the error line.
     */
    public static void appendAndLogError(StringBuilder builder, String message, String tag) {
        builder.append(message);
        CloudIOLogger.e(tag, builder.toString());
    }

    /**
     * The event map the trace code hands on: key1/value1 and key2/value2 in a map sized for the
     * entries the caller adds next. The names below are the same helper under the callers' names.
     */
    public static HashMap createMap(String key1, String value1, int capacity, String key2, String value2) {
        return mapOfTwo(key1, value1, capacity, key2, value2);
    }

    public static HashMap newHashMap(String key1, String value1, int capacity, String key2, String value2) {
        return mapOfTwo(key1, value1, capacity, key2, value2);
    }

    public static HashMap newEventMap(String key1, String value1, int capacity, String key2, String value2) {
        return mapOfTwo(key1, value1, capacity, key2, value2);
    }

    public static HashMap createEventMap(String key1, String value1, int capacity, String key2, String value2) {
        return mapOfTwo(key1, value1, capacity, key2, value2);
    }

    public static HashMap newTrackMap(String key1, String value1, int capacity, String key2, String value2) {
        return mapOfTwo(key1, value1, capacity, key2, value2);
    }

    public static HashMap createStatMap(String key1, String value1, int capacity, String key2, String value2) {
        return mapOfTwo(key1, value1, capacity, key2, value2);
    }

    public static HashMap getStatisticsMap(String key1, String value1, int capacity, String key2, String value2) {
        return mapOfTwo(key1, value1, capacity, key2, value2);
    }

    public static HashMap getMap(String key1, String value1, int capacity, String key2, String value2) {
        return mapOfTwo(key1, value1, capacity, key2, value2);
    }

    public static HashMap buildMap(String key1, String value1, int capacity, String key2, String value2) {
        return mapOfTwo(key1, value1, capacity, key2, value2);
    }

    /**
     * Room table info: the column is stored under its name, then the empty foreign-key set of the
     * given capacity is returned.
     */
    public static HashSet putAndNewSet(HashMap map, String key, Object column, int capacity) {
        map.put(key, column);
        return new HashSet<>(capacity);
    }

    public static IProvider getService(Class type) {
        return getProvider(type);
    }

    public static IProvider findService(Class type) {
        return getProvider(type);
    }

    public static String concat(String first, String second) {
        return join(first, second);
    }

    /**
     * This overload is chosen when a long sits between two strings; concat(String, String) takes
     * the plain join.
     */
    public static String concat(String prefix, long value, String suffix) {
        return joinWithLong(prefix, value, suffix);
    }

    public static String concatWithLong(String prefix, long value, String suffix) {
        return joinWithLong(prefix, value, suffix);
    }

    public static String appendExceptionMessage(Exception exception, StringBuilder builder) {
        return appendMessage(exception, builder);
    }

    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        return appendIntAndString(builder, value, suffix);
    }

    /**
     * Used by toString() bodies: appends the last int field and the closing char.
     */
    public static String appendIntChar(StringBuilder builder, int value, char suffix) {
        return appendIntAndChar(builder, value, suffix);
    }

    public static String finish(StringBuilder builder, int value, char suffix) {
        return appendIntAndChar(builder, value, suffix);
    }

    public static String appendAndClose(StringBuilder builder, int value, char suffix) {
        return appendIntAndChar(builder, value, suffix);
    }

    public static StringBuilder buildStringBuilder(int value, String prefix, String suffix) {
        return builderWithInt(value, prefix, suffix);
    }

    public static void log(String prefix, String value, String tag) {
        logInfo(prefix, value, tag);
    }

    public static void logWithTag(String prefix, String value, String tag) {
        logInfo(prefix, value, tag);
    }

    public static void logConcat(String prefix, String value, String tag) {
        logInfo(prefix, value, tag);
    }

    /**
     * Log lines that start with the current thread: "Thread[...]" then the text.
     */
    public static void appendText(String suffix, StringBuilder builder) {
        appendThread(suffix, builder);
    }

    public static void appendTo(String suffix, StringBuilder builder) {
        appendThread(suffix, builder);
    }

    public static void appendThreadAndString(String suffix, StringBuilder builder) {
        appendThread(suffix, builder);
    }

    public static void logCloudError(StringBuilder builder, String message, String tag) {
        appendAndLogError(builder, message, tag);
    }

    public static void logError(StringBuilder builder, String message, String tag) {
        appendAndLogError(builder, message, tag);
    }

    public static void appendAndLog(StringBuilder builder, String message, String tag) {
        appendAndLogError(builder, message, tag);
    }

    /**
     * Every network log line goes to the cloud logger under the fixed tag "Net", whatever kind
     * this instance has.
     */
    @Override
    public void log(String str) {
        CloudNetLogger.logInfo("Net", str);
    }

    @Override
    public void reportFailure(Throwable exception, AcSourceInfo acSourceInfo, HashMap body) {
        String reportTag = StatisticsTracker.TAG;

        // Each failure is tracked as event network_error / http_req_fail at level error, with the
        // exception, source info and body passed on.
        StatisticsTracker.TrackerHolder.INSTANCE.trackError("network_error", "http_req_fail", "error", exception, acSourceInfo, body);
    }


    @Override
    public void onFocusChange(int i) {
        // -2 is AudioManager.AUDIOFOCUS_LOSS_TRANSIENT and -1 is AUDIOFOCUS_LOSS; gains and
        // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK (-3) fall through and are ignored.
        if (i == -2) {
            ((AudioPlayer.FocusHandler) AudioFocusHelper.handler).onTransientLoss();
            return;
        }
        if (i == -1) {
            // The handler is a static on the focus helper and is cast, so it must be an
            // AudioPlayer.FocusHandler whenever focus is lost.
            AudioPlayer.FocusHandler handler = (AudioPlayer.FocusHandler) AudioFocusHelper.handler;

            handler.onLoss();
        }
    }

    /**
     * The preview view is not kept; this constructor only fixes kind at 19, which onCaptureResult
     * treats like every kind other than 22.
     */
    public CallbackHelper(PreviewView previewView) {
        this.kind = 19;
    }
}
