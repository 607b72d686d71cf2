/*
 * Collects unrelated static helpers that share a few static fields. The event builders turn a few
 * string arguments into read-only analytics maps, starting from the map that
 * CallbackHelper.createMap returns and adding fixed keys. The reflection wrappers log and return
 * null on failure. The RxJava helpers coordinate delivery and termination through a shared
 * work-in-progress counter and an AtomicThrowable. Other helpers apply texture-matrix transforms,
 * parse JSON into completeness records and detect the device type once, then cache it in
 * deviceType. Instances act as network log handlers that prefix each tag and forward the message
 * to AccountLogUtil.
 */
package com.jalrovik.helper;

import android.app.UiModeManager;
import android.content.Context;
import android.opengl.Matrix;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.credentials.exceptions.domerrors.DomError;
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException;
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException;
import androidx.credentials.internal.FrameworkClassParsingException;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.jalrovik.common.AppUtils;
import com.heytap.basic.utils.system.SystemPropertyUtils;
import com.jalrovik.dialog.CallbackHelper;
import io.reactivex.rxjava3.core.Observer;
import org.reactivestreams.Subscriber;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import com.jalrovik.netlog.CloudNetLogger;
import com.jalrovik.netlog.LogHandler;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.net.log.ICloudConsoleLogProvider;
import com.jalrovik.zm.EventRecord;
import kotlin.jvm.internal.Intrinsics;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import com.oplus.nearx.track.internal.common.EventNetType;
import com.oplus.nearx.track.internal.common.UploadType;
import com.oplus.nearx.track.internal.record.TrackBean;
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity;
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness;
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness;
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness;

import io.reactivex.rxjava3.internal.util.AtomicThrowable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Static helpers for event maps, reflection, logging, matrix transforms and track event filtering,
 * plus several small interface implementations whose behaviour is selected by {@link #kind}.
 */
public class AppHelper implements LogHandler, ICloudConsoleLogProvider {

    public static Context context;
    public static Boolean enabledFlag;
    /**
     * Cache for getDeviceType: once it holds a non-empty value, later calls return it without
     * looking at their Context argument.
     */
    public static String deviceType;
    public static Toast toast;
    /**
     * Read by getAppContext; this class never assigns it.
     */
    public static Context appContext;
    /**
     * Gates logDebug, logInfo and logVerbose; logWarning writes whether or not it is set.
     */
    public static boolean logEnabled;

    /** Tag prefix of the network library log lines that kind 14 writes. */
    private static final String NET_LOG_TAG = "UCNetworkManager";

    public final int kind;

    public AppHelper(int kind) { this.kind = kind; }

    /**
     * Any encoding exception becomes a null result rather than propagating, so every caller has to
     * null-check the returned bytes.
     */
    public static byte[] toDerBytes(SubjectPublicKeyInfo encodable) {
        try { return encodable.getEncoded("DER"); } catch (Exception e) { return null; }
    }

    /**
     * The class is re-resolved by name and searched with getDeclaredMethod, which only sees
     * methods declared directly on that class. A hasFeature inherited from a superclass therefore
     * ends in the catch block. A failure returns null, which is also what a void target returns.
     */
    public static Object invokeHasFeature(Object obj, Class[] paramTypes, Object[] params) {
        try {
            Method m = Class.forName(obj.getClass().getName()).getDeclaredMethod("hasFeature", paramTypes);
            m.setAccessible(true);
            return m.invoke(obj, params);
        } catch (Exception e) {
            AppUtils.logInfo("AcIntercept.Reflect", "invokeMethod exception " + e.getMessage() + ",obj:" + obj + "methodName:hasFeatureparamTypes:" + paramTypes + ", params:" + params);
            return null;
        }
    }

    /**
     * The receiver passed to invoke is null because the target must be static. Class.forName also
     * initialises the class on first use. Any failure returns null after logging, including an
     * exception thrown by the target itself, which arrives wrapped in InvocationTargetException.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class[] paramTypes, Object[] params) {
        try {
            Method m = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
            m.setAccessible(true);
            return m.invoke(null, params);
        } catch (Exception e) {
            AppUtils.logInfo("AcIntercept.Reflect", "invokeStaticMethod1 exception " + e.getMessage() + ",clzName:" + className + "methodName:" + methodName + "paramTypes:" + paramTypes + ", params:" + params);
            return null;
        }
    }

    /**
     * Colons become equals signs and commas become semicolons, so "a:1,b:2" turns into "a=1;b=2".
     * Neither replacement adds a character the other one looks for, so the two steps could run in
     * either order. A null value throws NullPointerException.
     */
    public static final String swapDelimiters(String value) {
        value = value.replace(":", "=");
        return value.replace(",", ";");
    }

    /**
     * Only the caller that moves the counter from 0 to 1 terminates the subscriber. A later caller
     * only bumps the counter, so a thread inside emitConsumerValue sees a non-zero value when it
     * decrements and terminates instead. At most one thread signals the subscriber at a time.
     */
    public static void drainConsumer(Subscriber subscriber, AtomicInteger wip, AtomicThrowable errors) {
        if (wip.getAndIncrement() == 0) {
            errors.tryTerminateConsumer(subscriber);
        }
    }

    /**
     * Observer counterpart of drainConsumer, using the same counter rule.
     */
    public static void drainObserver(Observer observer, AtomicInteger wip, AtomicThrowable errors) {
        if (wip.getAndIncrement() == 0) {
            errors.tryTerminateConsumer(observer);
        }
    }

    /**
     * The error is recorded first. If the AtomicThrowable has already terminated,
     * tryAddThrowableOrReport reports the error to RxJava's global handler and returns false,
     * which skips the drain. Otherwise the same counter gate as drainConsumer decides who
     * terminates.
     */
    public static void addErrorAndDrainConsumer(Subscriber subscriber, Throwable error, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicThrowable.tryAddThrowableOrReport(error) && atomicInteger.getAndIncrement() == 0) {
            atomicThrowable.tryTerminateConsumer(subscriber);
        }
    }

    /**
     * Observer counterpart of addErrorAndDrainConsumer.
     */
    public static void addErrorAndDrainObserver(Observer observer, Throwable error, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicThrowable.tryAddThrowableOrReport(error) && atomicInteger.getAndIncrement() == 0) {
            atomicThrowable.tryTerminateConsumer(observer);
        }
    }

    /**
     * The plain get() check avoids a compare-and-set when another emission or a terminal signal
     * already holds the counter. If the counter is taken, the value is not delivered, so callers
     * must not emit concurrently. After onNext, a non-zero decrement result means a terminal
     * signal came in during delivery, and this thread performs the termination.
     */
    public static void emitObserverValue(Observer observer, Object value, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1)) {
            observer.onNext(value);
            if (atomicInteger.decrementAndGet() != 0) {
                atomicThrowable.tryTerminateConsumer(observer);
            }
        }
    }

    /**
     * Returns true only when the value was delivered and nothing terminal arrived meanwhile.
     * Example: the counter goes 0→1, onNext runs and the decrement gives 0, so the result is true.
     * If drainConsumer raised the counter to 2 during onNext, the decrement gives 1, this thread
     * terminates the subscriber and the result is false.
     */
    public static boolean emitConsumerValue(Subscriber subscriber, Object value, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1)) {
            subscriber.onNext(value);
            if (atomicInteger.decrementAndGet() == 0) {
                return true;
            }
            atomicThrowable.tryTerminateConsumer(subscriber);
        }
        return false;
    }

    /**
     * Matrix calls post-multiply, so the last translate acts on coordinates first. The point (0.5,
     * 0.5) moves to the origin, is rotated by angle degrees about z, then moves back, which
     * rotates about the texture centre. Example with 90: (1, 0.5) → (0.5, 0) → (0, 0.5) → (0.5,
     * 1).
     */
    public static void rotateUv(float angle, float[] matrix) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f);
        Matrix.rotateM(matrix, 0, angle, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f);
    }

    /**
     * Mirrors v about 0.5, so v becomes 1 − v and x is unchanged. Example: v = 0.2 → −0.3 → 0.3 →
     * 0.8.
     */
    public static void flipVertical(float[] matrix) {
        Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f);
        Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f);
        Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f);
    }

    /**
     * Adds event_id, type and the caller's code and message to the createMap result. The map is
     * then wrapped with Collections.unmodifiableMap, so any put on the returned map throws
     * UnsupportedOperationException. Null arguments are stored as null values.
     */
    public static Map buildRefreshErrorEvent(String errorCode, String errorMsg) {
        HashMap createMap = CallbackHelper.createMap("method_id", "refresh_error", 6, "log_tag", "ac_userinfo_manager");
        createMap.put("event_id", "refresh");
        createMap.put("type", "error");
        createMap.put("error_code", errorCode);
        createMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * Same layout as the refresh error event under a different method_id and event_id.
     */
    public static Map buildRequestUserInfoErrorEvent(String errorCode, String errorMsg) {
        HashMap createMap = CallbackHelper.createMap("method_id", "request_user_info_error", 6, "log_tag", "ac_userinfo_manager");
        createMap.put("event_id", "request_user_info");
        createMap.put("type", "error");
        createMap.put("error_code", errorCode);
        createMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * Unlike the user-info builders, this map is seeded with event_id and type, and log_tag is
     * added afterwards.
     */
    public static Map buildServiceBtnClickEvent(String serviceId, String redpointId, String isRedpoint) {
        HashMap createMap = CallbackHelper.createMap("event_id", "service_btn", 7, "type", "click");
        createMap.put("page_mode", "native_page");
        createMap.put("service_id", serviceId);
        createMap.put("redpoint_id", redpointId);
        createMap.put("is_redpoint", isRedpoint);
        createMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * A view event, so event_result is the fixed "empty", where the click builders use "page".
     */
    public static Map buildSwitchAccountViewEvent(String isHistory, String loginType) {
        HashMap createMap = CallbackHelper.createMap("event_id", "switch_account", 7, "type", "view");
        createMap.put("event_result", "empty");
        createMap.put("page_mode", "native_page");
        createMap.put("is_history", isHistory);
        createMap.put("login_type", loginType);
        createMap.put("log_tag", "account_history");
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildSwitchAccountDialogClickEvent(String loginType, String btnId) {
        HashMap createMap = CallbackHelper.createMap("event_id", "switch_account_dialog_clk", 7, "type", "click");
        createMap.put("event_result", "page");
        createMap.put("page_mode", "native_page");
        createMap.put("login_type", loginType);
        createMap.put("btn_id", btnId);
        createMap.put("log_tag", "account_history");
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * A null or empty list gives "". Otherwise each record's toString is followed by a comma, and
     * the last comma is removed before the closing brace, so records A and B give "{A,B}". The
     * removal is safe because a non-empty list always adds at least one comma. An element that is
     * not an EventRecord throws ClassCastException.
     */
    public static String toStringFromList(List list) {
        Collection collection = (Collection) list;
        if (collection == null || collection.isEmpty()) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        for (EventRecord record : (List<EventRecord>) list) {
            stringBuffer.append(record.toString());
            stringBuffer.append(",");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        String result = stringBuffer.append("}").toString();
        Intrinsics.checkNotNullExpressionValue(result, "buffer.toString()");
        return result;
    }

    /**
     * Database-type event: the caller's table and row take the place of the error code and
     * message.
     */
    public static Map buildUpdateAvatarDatabaseEvent(String table, String row) {
        HashMap createMap = CallbackHelper.createMap("method_id", "update_avatar_database", 6, "log_tag", "ac_userinfo_manager");
        createMap.put("event_id", "update_avatar");
        createMap.put("type", "database");
        createMap.put("table", table);
        createMap.put("row", row);
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildUpdateAvatarErrorEvent(String errorCode, String errorMsg) {
        HashMap createMap = CallbackHelper.createMap("method_id", "update_avatar_error", 6, "log_tag", "ac_userinfo_manager");
        createMap.put("event_id", "update_avatar");
        createMap.put("type", "error");
        createMap.put("error_code", errorCode);
        createMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildUpdateFullNameErrorEvent(String errorCode, String errorMsg) {
        HashMap createMap = CallbackHelper.createMap("method_id", "update_full_name_error", 6, "log_tag", "ac_userinfo_manager");
        createMap.put("event_id", "update_full_name");
        createMap.put("type", "error");
        createMap.put("error_code", errorCode);
        createMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildUpdateNickNameDatabaseEvent(String table, String row) {
        HashMap createMap = CallbackHelper.createMap("method_id", "update_nick_name_database", 6, "log_tag", "ac_userinfo_manager");
        createMap.put("event_id", "update_nick_name");
        createMap.put("type", "database");
        createMap.put("table", table);
        createMap.put("row", row);
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * The cache status is always set to 1. The network type is only written for uploads that are
     * not realtime, so a realtime bean keeps whatever value it already had. Only an exact,
     * case-sensitive "WIFI" restricts the event to Wi-Fi; any other value, including null, allows
     * every network.
     */
    public static void applyRuleToBean(TrackBean bean, EventRuleEntity rule) {
        bean.setHead_switch(rule.getHeadSwitch());
        bean.setTrack_type(rule.getTrackType());
        bean.setUpload_type(rule.getUploadType());
        bean.setData_type(rule.getDataType());
        bean.setEvent_cache_status(1);
        bean.setEvent_sample_intervals(rule.getSamplingIntervals());
        if (rule.getUploadType() != UploadType.REALTIME.value()) {
            bean.setEvent_net_type(Intrinsics.areEqual(rule.getAcceptNetType(), "WIFI") ? EventNetType.NET_TYPE_WIFI : EventNetType.NET_TYPE_ALL_NET);
        }
    }

    /**
     * All the level helpers log under one fixed Android tag and put the caller's tag at the front
     * of the message.
     */
    public static void logDebug(String tag, String message) {
        if (logEnabled) {
            Log.d("SauAar", tag + ": " + message);
        }
    }

    /**
     * Here createMap is seeded with event_id and ability_item, so type and log_tag are added
     * afterwards.
     */
    public static Map buildAbilityBtnClickEvent(String abilityItem, String redpointId, String isRedpoint) {
        HashMap createMap = CallbackHelper.createMap("event_id", "ability_btn", 6, "ability_item", abilityItem);
        createMap.put("type", "click");
        createMap.put("redpoint_id", redpointId);
        createMap.put("is_redpoint", isRedpoint);
        createMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * The new exception matches the create or get flow of e and carries the given DOM error and
     * message. Nothing of e itself is kept, neither its message nor its cause. Any other exception
     * type throws FrameworkClassParsingException.
     */
    public static final Exception wrapDomException(DomError domError, String errorMessage, Exception e) throws FrameworkClassParsingException {
        Exception exception;
        if (e instanceof CreatePublicKeyCredentialDomException) {
            exception = new CreatePublicKeyCredentialDomException(domError, errorMessage);
        } else {
            if (!(e instanceof GetPublicKeyCredentialDomException)) {
                throw new FrameworkClassParsingException();
            }
            exception = new GetPublicKeyCredentialDomException(domError, errorMessage);
        }
        return exception;
    }

    public static Map buildAccountManageClickEvent(String loginType, String btnId) {
        HashMap createMap = CallbackHelper.createMap("event_id", "account_manage_clk", 7, "type", "click");
        createMap.put("event_result", "page");
        createMap.put("page_mode", "native_page");
        createMap.put("login_type", loginType);
        createMap.put("btn_id", btnId);
        createMap.put("log_tag", "account_history");
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * Self-suppression is skipped because Throwable.addSuppressed throws IllegalArgumentException
     * when a throwable is passed to itself. The Intrinsics checks reject null for either argument
     * before that.
     */
    public static void addSuppressedException(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }

    public static void logInfo(String tag, String message) {
        if (logEnabled) {
            Log.i("SauAar", tag + ": " + message);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (logEnabled) {
            Log.v("SauAar", tag + ": " + message);
        }
    }

    /**
     * View event for the delete dialog; the caller's dialog_type takes the place of btn_id used by
     * the click builders.
     */
    public static Map buildDeleteSecDialogEvent(String loginType, String dialogType) {
        HashMap createMap = CallbackHelper.createMap("event_id", "delete_sec_dialog", 7, "type", "view");
        createMap.put("event_result", "empty");
        createMap.put("page_mode", "native_page");
        createMap.put("login_type", loginType);
        createMap.put("dialog_type", dialogType);
        createMap.put("log_tag", "account_history");
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildDeleteSecDialogBtnEvent(String loginType, String dialogType) {
        HashMap createMap = CallbackHelper.createMap("event_id", "delete_sec_dialog_btn", 7, "type", "click");
        createMap.put("event_result", "page");
        createMap.put("page_mode", "native_page");
        createMap.put("login_type", loginType);
        createMap.put("dialog_type", dialogType);
        createMap.put("log_tag", "account_history");
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * On Android's org.json, accumulating a null value leaves the key out, so a throwable with no
     * message or cause yields only the keys that have values. Any failure, including a checked
     * JSONException, is rethrown unchanged through sneakyThrow, so the method does not need to
     * declare it.
     */
    public static final String throwableToJson(Throwable throwable) {
        try {
            Intrinsics.checkNotNullParameter(throwable, "<this>");
            JSONObject jSONObject = new JSONObject();
            jSONObject.accumulate("name", throwable.getClass().getName());
            jSONObject.accumulate("message", throwable.getMessage());
            Throwable cause = throwable.getCause();
            jSONObject.accumulate("cause_name", cause != null ? cause.getClass().getName() : null);
            Throwable cause2 = throwable.getCause();
            jSONObject.accumulate("cause_message", cause2 != null ? cause2.getMessage() : null);
            String json = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(json, "oj.toString()");
            return json;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Unlike the other level helpers, this one ignores logEnabled.
     */
    public static void logWarning(String tag, String message) {
        Log.w("SauAar", tag + ": " + message);
    }

    /**
     * Each byte of the default-charset encoding has bit 3 flipped, so 'a' (0x61) becomes 'i'
     * (0x69). For ASCII text, applying the method twice restores the input. Null or empty input
     * gives "".
     */
    public static String xorEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] bytes = str.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ 8);
        }
        return new String(bytes);
    }

    // Applies whitelist, track-type and sampling rules; returns null when the event must be dropped.
    public static TrackBean filterEvent(TrackBean bean, long appId) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * Here createMap is seeded with log_tag and event_id. Consumers must match the keys exactly as
     * written, including the camel-case sdkVersion.
     */
    public static Map buildSdkRefreshBackgroundEvent(String sdkVersion, String resultId, String errorCode, String errorMsg) {
        HashMap createMap = CallbackHelper.createMap("log_tag", "sdk_refresh_v1_background", 7, "event_id", "exit");
        createMap.put("type", "background");
        createMap.put("sdkVersion", sdkVersion);
        createMap.put("result_id", resultId);
        createMap.put("error_code", errorCode);
        createMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * A null argument fails the Intrinsics check before the try, so it throws instead of returning
     * null. Malformed JSON is caught and gives null. A missing key gives 0 for the numbers and ""
     * for sequenceId, and optLong also accepts numeric strings such as "12".
     */
    public static BalanceHashCompleteness parseHashCompleteness(String jsonString) {
        Intrinsics.checkNotNullParameter(jsonString, "jsonString");
        try {
            JSONObject jSONObject = new JSONObject(jsonString);
            long optLong = jSONObject.optLong("_id");
            long optLong2 = jSONObject.optLong("eventTime");
            long optLong3 = jSONObject.optLong("createNum");
            long optLong4 = jSONObject.optLong("uploadNum");
            String optString = jSONObject.optString("sequenceId");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObj.optString(Balanc\u2026eteness::sequenceId.name)");
            return new BalanceHashCompleteness(optLong, optLong2, optLong3, optLong4, optString);
        } catch (Throwable error) {
            return null;
        }
    }

    /**
     * Reads the same five fields as parseHashCompleteness with the same defaults and the same null
     * handling.
     */
    public static BalanceCompleteness parseCompleteness(String jsonString) {
        Intrinsics.checkNotNullParameter(jsonString, "jsonString");
        try {
            JSONObject jSONObject = new JSONObject(jsonString);
            long optLong = jSONObject.optLong("_id");
            long optLong2 = jSONObject.optLong("eventTime");
            long optLong3 = jSONObject.optLong("createNum");
            long optLong4 = jSONObject.optLong("uploadNum");
            String optString = jSONObject.optString("sequenceId");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObj.optString(Balanc\u2026eteness::sequenceId.name)");
            return new BalanceCompleteness(optLong, optLong2, optLong3, optLong4, optString);
        } catch (Throwable error) {
            return null;
        }
    }

    /**
     * Reads the same five fields into the realtime record; the null argument and malformed-JSON
     * behaviour match the other parsers.
     */
    public static BalanceRealtimeCompleteness parseRealtimeCompleteness(String jsonString) {
        Intrinsics.checkNotNullParameter(jsonString, "jsonString");
        try {
            JSONObject jSONObject = new JSONObject(jsonString);
            long optLong = jSONObject.optLong("_id");
            long optLong2 = jSONObject.optLong("eventTime");
            long optLong3 = jSONObject.optLong("createNum");
            long optLong4 = jSONObject.optLong("uploadNum");
            String optString = jSONObject.optString("sequenceId");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObj.optString(Balanc\u2026eteness::sequenceId.name)");
            return new BalanceRealtimeCompleteness(optLong, optLong2, optLong3, optLong4, optString);
        } catch (Throwable error) {
            return null;
        }
    }

    /**
     * Error event for account info lookups, built in the same way as the refresh error event.
     */
    public static Map buildGetAccountInfoErrorEvent(String errorCode, String errorMsg) {
        HashMap createMap = CallbackHelper.createMap("method_id", "get_account_info_error", 6, "log_tag", "ac_userinfo_manager");
        createMap.put("event_id", "get_account_info");
        createMap.put("type", "error");
        createMap.put("error_code", errorCode);
        createMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(createMap);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Detection runs in this order: watch feature, television UI mode, pc feature, a build
     * characteristic containing "tablet", then the fold feature. Anything else is "Mobile". The
     * result is stored in a static field without synchronisation, so two first calls may both run
     * the detection. They still store the same value.
     */
    public static String getDeviceType(Context context) {
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            deviceType = "Watch";
        } else {
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
            try {
                // 4 is Configuration.UI_MODE_TYPE_TELEVISION. A null UiModeManager or any other
                // failure is caught and logged, and detection moves on to the pc check. The tv
                // branch returns early, while the other branches reach the shared return at the
                // end.
                if (uiModeManager.getCurrentModeType() == 4) {
                    deviceType = "tv";
                    return deviceType;
                }
            } catch (Exception e) {
                CloudNetLogger.logError("UCDeviceTypeFactory", e.toString());
            }
            if (context.getPackageManager().hasSystemFeature("android.hardware.type.pc")) {
                deviceType = "pc";
            } else {
                // An empty default means a missing property falls through to the fold check; a
                // value such as "tablet" selects "pad".
                String characteristics = SystemPropertyUtils.get("ro.build.characteristics", "");
                if (characteristics != null && !characteristics.isEmpty() ? characteristics.contains("tablet") : false) {
                    deviceType = "pad";
                } else {
                    boolean isFoldable = false;
                    try {
                        // getInstance and hasFeature are called reflectively; the class argument
                        // given for the static call is ignored. If the class is absent or any step
                        // throws, the error is logged and the device counts as not foldable.
                        Class<?> cls = Class.forName("com.oplus.content.OplusFeatureConfigManager");
                        Method method = cls.getMethod("getInstance", new Class[0]);
                        method.setAccessible(true);
                        Object instance = method.invoke(cls, new Object[0]);
                        Method method2 = cls.getMethod("hasFeature", new Class[]{String.class});
                        method2.setAccessible(true);
                        isFoldable = ((Boolean) method2.invoke(cls.cast(instance), new Object[]{"oplus.hardware.type.fold"})).booleanValue();
                    } catch (Exception e2) {
                        CloudNetLogger.logError("UCDeviceTypeFactory", e2.toString());
                    }
                    if (isFoldable) {
                        deviceType = "foldPhone";
                    } else {
                        deviceType = "Mobile";
                    }
                }
            }
        }
        return deviceType;
    }

    /**
     * Wraps the algorithm identifier and the key's primitive form in a PrivateKeyInfo and
     * DER-encodes it. Any exception, including one from toASN1Primitive, is swallowed without
     * logging and gives null.
     */
    public static byte[] buildDerBytes(org.spongycastle.asn1.x509.AlgorithmIdentifier params, org.spongycastle.asn1.ASN1Object key) {
        byte[] bytes = null;
        try {
            bytes = new PrivateKeyInfo(params, key.toASN1Primitive()).getEncoded("DER");
        } catch (Exception e) {
        }
        return bytes;
    }

    /**
     * A failure while building the SubjectPublicKeyInfo is caught here, and a failure while
     * encoding is caught inside toDerBytes; both end in null.
     */
    public static byte[] buildDerBytesSafe(org.spongycastle.asn1.x509.AlgorithmIdentifier params, org.spongycastle.asn1.ASN1Object key) {
        try {
            return toDerBytes(new SubjectPublicKeyInfo(params, key));
        } catch (Exception ignored) {
            return null;
        }
    }

    public void accept(Object client, Object completionSource) throws RemoteException {
        throw new UnsupportedOperationException("library-internal kind");
    }

    public List c(CopyOnWriteArrayList copyOnWriteArrayList) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    public boolean g(Object resource, File file, Options options) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    public EncodeStrategy h(Options options) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    public Object i() {
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * The tag always gets the fixed prefix, so "Http" becomes "UCNetworkManagerHttp". When
     * AccountLogUtil.enableDebug() is true the two-argument overload is used; otherwise false is
     * passed as the extra third argument.
     */
    @Override
    public void d(String tag, String msg) {
        if (AccountLogUtil.enableDebug()) {
            AccountLogUtil.d(NET_LOG_TAG + tag, msg);
        } else {
            AccountLogUtil.d(NET_LOG_TAG + tag, msg, false);
        }
    }

    /**
     * Same routing as d, at info level.
     */
    @Override
    public void i(String tag, String msg) {
        if (AccountLogUtil.enableDebug()) {
            AccountLogUtil.i(NET_LOG_TAG + tag, msg);
        } else {
            AccountLogUtil.i(NET_LOG_TAG + tag, msg, false);
        }
    }

    /**
     * Same routing as d, at warning level.
     */
    @Override
    public void w(String tag, String msg) {
        if (AccountLogUtil.enableDebug()) {
            AccountLogUtil.w(NET_LOG_TAG + tag, msg);
        } else {
            AccountLogUtil.w(NET_LOG_TAG + tag, msg, false);
        }
    }

    /**
     * Same routing as d, at error level.
     */
    @Override
    public void e(String tag, String msg) {
        if (AccountLogUtil.enableDebug()) {
            AccountLogUtil.e(NET_LOG_TAG + tag, msg);
        } else {
            AccountLogUtil.e(NET_LOG_TAG + tag, msg, false);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so no checked exception has to be
        // declared. The RuntimeException return type lets callers write throw sneakyThrow(e),
        // which the compiler treats as ending that branch, although this method never returns
        // normally.
        throw (T) thrown;
    }
}
