/*
 * Gathers unrelated helpers for the account module: read-only event maps, verification results
 * posted through a Messenger, lazy singletons, display and locale queries, bit shuffling, gzip and
 * HTTPS I/O. Most map builders start from CallbackHelper.createMap, add fields, and return a
 * read-only view. The three finishWith methods fill a UCVerifyResultEntity and pass it to
 * sendCallbackMessage, which sends it through a Messenger. getScreenWidth tries getRealScreenWidth
 * first and falls back to DisplayMetrics. The instance methods serve the three interfaces: a Glide
 * ByteBuffer encoder, an IPv4 address filter and a JS bridge log handler.
 */
package com.jalrovik.account;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jalrovik.bootreg.AnimationLog;
import com.platform.account.webview.executor.helper.IExecutorInterceptor;
import com.bumptech.glide.util.ByteBufferUtil;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.camera2.internal.compat.quirk.CameraQuirks;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CancellableContinuationKt;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.netlog.CloudNetLogger;
import com.jalrovik.commonlog.CommonLog;
import com.jalrovik.constants.BaseUrl;
import com.jalrovik.dialog.CallbackHelper;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import kotlin.jvm.functions.Function0;
import com.jalrovik.httplog.HttpLog;
import com.jalrovik.instances.PrimaryInstance;
import com.jalrovik.instances.SecondaryInstance;
import com.jalrovik.instances.TertiaryInstance;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.sort.ListSorter;
import com.jalrovik.nfc.rmcard.bean.WltDealConfig;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.printlog.PrintLog;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import com.jalrovik.log.Logger2;
import kotlin.Unit;
import com.jalrovik.upgrade.UpgradeConfig;
import com.heytap.upgrade.UpgradeSDK;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.utils.Logger;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Static helpers need no instance; an instance is needed only where this class is used as an
 * Encoder, ListSorter or IExecutorInterceptor.
 */
public class CloudRestoreHelper implements Encoder, ListSorter, IExecutorInterceptor {

    /**
     * Shared mutable static read by getAppContext; it stays null until something assigns it, so
     * callers must not assume a context is present.
     */
    public static Context appContext;  // 全局Context对象


    /**
     * StringTokenizer treats every character of delimiters as a separator and drops empty tokens,
     * so "a,,b" with "," gives [a, b], and an empty str gives an empty list.
     */
    public static ArrayList splitTokens(String str, String delimiters) {
        ArrayList tokens = new ArrayList();
        StringTokenizer st = new StringTokenizer(str, delimiters);
        while (st.hasMoreTokens()) {
            tokens.add(st.nextToken());
        }
        return tokens;
    }

    /**
     * Adds the event and result ids to the base map from CallbackHelper.createMap. The map is
     * returned read-only, so a later put throws UnsupportedOperationException.
     */
    public static Map buildVerifyCaptchaResultMap(String resultId) {
        HashMap map = com.jalrovik.dialog.CallbackHelper.createMap("method_id", "get_verify_captcha", 4, "log_tag", "100");
        map.put("event_id", "100102");
        map.put("result_id", resultId);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Returns the view's left edge in screen pixels from getLocationOnScreen. A null view or any
     * throwable gives 0, the same value as a view sitting at the left edge.
     */
    public static final float getXOnScreen(@Nullable View view) {
        if (view == null) {
            AnimationLog.INSTANCE.warn("CommonUtils", "getXOnScreen, param error, return");
            return 0.0F;
        }
        int x;
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            x = location[0];
        } catch (Throwable e) {
            Throwable error = e;
            if (error != null) {
                CommonLog.logWithPrefix("getXOnScreen, got an exception: ", error.getMessage(), "CommonUtils");
            }
            return 0.0F;
        }
        return x;
    }


    /**
     * Lazy double-checked creation. The second null test inside the lock stops two threads that
     * both saw null from building two instances. Later calls take the unlocked fast path.
     */
    @NonNull
    public static SecondaryInstance getSecondaryInstance() {
        SecondaryInstance annotated;
        if (SecondaryInstance.instance != null) {
            annotated = SecondaryInstance.instance;
        } else {
            synchronized (SecondaryInstance.class) {
                if (SecondaryInstance.instance == null) {
                    SecondaryInstance.instance = new SecondaryInstance();
                }
            }
            annotated = SecondaryInstance.instance;
        }

        return annotated;
    }

    /**
     * Info-level entry under the shared "third_oauth" tag; logOAuthError uses the same tag at
     * error level.
     */
    public static void logOAuthInfo(String message) {
        Log.i("third_oauth", message);
    }


    //反射
    public static Object invokeDeclaredMethod(Object object, String methodName, Class[] parameterTypes, Object[] values) {
        // Class.forName on the runtime class name resolves that same class. getDeclaredMethod
        // searches only that class, so a method inherited from a superclass raises
        // NoSuchMethodException.
        try {
            Class<?> clazz = Class.forName(object.getClass().getName());
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            // Lets private and package-private methods be invoked; without it, invoke throws
            // IllegalAccessException, which the catch turns into a null return.
            method.setAccessible(true);
            return method.invoke(object, values);
        } catch (Exception e) {
            // Every failure is logged and ends in null, which callers cannot tell apart from a
            // void method or one that returned null.
            CloudNetLogger.logError("ReflectUtil", "invokeMethod exception: " + e);
        }
        return null;
    }

    @NonNull
    public static TertiaryInstance getTertiaryInstance() {
        TertiaryInstance annotated;
        if (TertiaryInstance.instance != null) {
            annotated = TertiaryInstance.instance;
        } else {
            synchronized (TertiaryInstance.class) {
                if (TertiaryInstance.instance == null) {
                    TertiaryInstance.instance = new TertiaryInstance();
                }
            }
            annotated = TertiaryInstance.instance;
        }

        return annotated;
    }

    /**
     * The logout flag and the result text go in as separate entries next to the fixed event id.
     */
    public static Map buildRequestTaskCallbackMap(String res, String str) {
        HashMap map = CallbackHelper.createMap("method_id", "irequest_task_callback", 5, "log_tag", "106");
        map.put("event_id", "90000001");
        map.put("logout", res);
        map.put("result", str);
        return Collections.unmodifiableMap(map);
    }

    /**
     * getLayoutDirectionFromLocale returns 1 (View.LAYOUT_DIRECTION_RTL) for right-to-left
     * scripts, so an Arabic or Hebrew default locale gives true. Any exception is logged and
     * treated as left-to-right.
     */
    public static final boolean isRtlLayout() {
        try {
            Locale locale = Locale.getDefault();
            return TextUtils.getLayoutDirectionFromLocale(locale) == 1;
        } catch (Throwable e) {
            Throwable error = e;
            if (error != null) {
                CommonLog.logWithPrefix("isRtl, got an exception: ", error.getMessage(), "CommonUtils");
            }
            return false;
        }
    }

    /**
     * Nothing is logged until UpgradeSDK.instance exists. Failures from logging itself are
     * caught and logged under a separate tag.
     */
    public static void logUpgradeKeyMessage(String tag, String msg) {
        try {
            if (UpgradeSDK.instance != null) {
                Log.w("upgrade_key_msg", "-->" + tag + " " + msg);
            }
        } catch (Exception e) {
            Log.w("upgrade_LogUtil", "keyMsg failed : " + e.getMessage());
        }

    }

    /**
     * Collections.singletonList gives a fixed-size, unmodifiable list; the not-null check applies
     * to the list, not the element, so a null element is accepted.
     */
    public static List singletonListOf(Object element) {
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(...)");
        return list;
    }

    @NonNull
    public static ScheduledExecutorService getSingletonMainHandler() {
        // CameraX's main-thread executor: tasks submitted here run on the main looper, and
        // schedule calls delay them there.
        return CameraXExecutors.mainThreadExecutor();
    }

    /**
     * A null value is logged through logUpgradeKeyMessage with tag as the message. It throws only
     * when UpgradeConfig.debugEnabled is set; otherwise the method returns normally, so callers
     * must still handle null.
     */
    public static void requireNonNullWithLog(Object data, String tag) {
        if (data == null) {
            logUpgradeKeyMessage("Checker", tag);
            if (UpgradeConfig.debugEnabled) {
               throw new IllegalArgumentException(tag);
            }
        }

    }

    /**
     * Unlike most builders here, the base map is seeded with log_tag and event_id, and the method
     * adds a fixed background type plus the result and error fields.
     */
    public static Map buildAccountLoginResultMap(String resultId, String errorCode, String errMsg) {
        HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "pk_qr_auth_result");
        map.put("type", "background");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Finds the longest start delay plus duration among the animators. For example, A with delay
     * 100 and duration 300 ends at 400, and B with delay 0 and duration 500 ends at 500, so 500
     * wins.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList arrayList) {
        int size = arrayList.size();
        long longestTotalDuration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            longestTotalDuration = Math.max(longestTotalDuration, animator.getStartDelay() + animator.getDuration());
        }
        // A 0-to-0 ValueAnimator with that longest span is added at index 0, so the set's combined
        // run lasts at least as long as its slowest child. The caller's list is changed in place.
        Animator animator = ValueAnimator.ofInt(0, 0);
        animator.setDuration(longestTotalDuration);
        arrayList.add(0, animator);
        animatorSet.playTogether(arrayList);
    }

    /**
     * Records a protocol failure with the result text and the class name of the reporting
     * component.
     */
    public static Map buildProtocolFailEvent(String result, String className) {
        HashMap map = CallbackHelper.createMap("method_id", "protocol_fail", 6, "log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "protocol_fail");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Carries the raw validation result string under a fixed event id.
     */
    public static Map buildQueryValidateMap(String queryValidateResult) {
        HashMap map = CallbackHelper.createMap("method_id", "query_validate_result", 4, "log_tag", "106");
        map.put("event_id", "90000001");
        map.put("queryValidateResult", queryValidateResult);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same fixed event id as the other 106-tag builders; only the afterPwd value varies.
     */
    public static Map buildRequestLogoutAfterVerifyPwdMap(String afterPwd) {
        HashMap map = CallbackHelper.createMap("method_id", "request_logout_after_verify_pwd", 4, "log_tag", "106");
        map.put("event_id", "90000001");
        map.put("afterPwd", afterPwd);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Runs the block only when the track debug mode or verbose logging is on. Otherwise it does nothing.
     */
    public static final void runIfConfigEnabled(@NonNull Function0 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Both flags are read on each call, so turning debug mode or logging on later takes effect
        // for the next call.
        if (GlobalConfigHelper.debugMode || GlobalConfigHelper.logEnabled) {
            block.invoke();
        }

    }

    /**
     * Puts operateKey and requestCode next to the fixed method and event ids for the verification
     * container's init.
     */
    public static Map buildSafeVerifyInitMap(String operateKey, String requestCode) {
        HashMap map = CallbackHelper.createMap("method_id", "safe_verification_container_init_data", 5, "log_tag", "106");
        map.put("event_id", "90000001");
        map.put("operateKey", operateKey);
        map.put("requestCode", requestCode);
        return Collections.unmodifiableMap(map);
    }

    /**
     * log_tag is added after createMap here, because the base map is seeded with the type and
     * event_result pairs instead.
     */
    public static Map buildSafetyDialogClickMap(String scene, String apppkg) {
        HashMap map = CallbackHelper.createMap("type", "click", 7, "event_result", "page");
        map.put("page_mode", "native_dialog");
        map.put("event_id", "safety_verify_dialog_btn");
        map.put("scene", scene);
        map.put("apppkg", apppkg);
        map.put("log_tag", "guarder_bind");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same page mode and log tag as the click map, but records a view event with a result id.
     */
    public static Map buildSafetyVerifyViewMap(String scene, String resultId, String apppkg) {
        HashMap map = CallbackHelper.createMap("type", "view", 8, "event_result", "empty");
        map.put("page_mode", "native_dialog");
        map.put("event_id", "safety_verify_result");
        map.put("scene", scene);
        map.put("result_id", resultId);
        map.put("apppkg", apppkg);
        map.put("log_tag", "guarder_bind");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Changes the caller's entity in place, or a fresh one when null. It clears the ticket and
     * marks the result as a cancel before sending.
     */
    public static void finishWithCancel(String resultMessage, UCVerifyResultEntity entity, Messenger msr) {
        if (entity == null) {
            entity = new UCVerifyResultEntity();
        }

        entity.resultMessage = resultMessage;
        entity.isSuccess = false;
        entity.ticketNo = "";
        entity.errorCode = "VERIFY_RESULT_CODE_CANCEL";
        sendCallbackMessage(entity, msr);
    }

    /**
     * Same steps as finishWithCancel, with the failed error code.
     */
    public static void finishWithFailure(String resultMessage, UCVerifyResultEntity entity, Messenger msr) {
        if (entity == null) {
            entity = new UCVerifyResultEntity();
        }

        entity.resultMessage = resultMessage;
        entity.isSuccess = false;
        entity.ticketNo = "";
        entity.errorCode = "VERIFY_RESULT_CODE_FAILED";
        sendCallbackMessage(entity, msr);
    }

    /**
     * The entity goes into a Bundle under a fixed key. With a null messenger it is still logged
     * but nothing is sent.
     */
    public static void sendCallbackMessage(UCVerifyResultEntity entity, Messenger msr) {
        if (entity == null) {
            entity = new UCVerifyResultEntity();
        }

        Logger2.info("sendThirdCallbackMsg = " + entity.toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", entity);
        if (msr != null) {
            // Message.obtain takes a message from the shared pool instead of allocating a new one.
            Message msg = Message.obtain();
            msg.setData(bundle);

            try {
                msr.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same steps as finishWithCancel, with the token-invalid error code.
     */
    public static void finishWithTokenInvalid(String resultMessage, UCVerifyResultEntity entity, Messenger msr) {
        if (entity == null) {
            entity = new UCVerifyResultEntity();
        }

        entity.resultMessage = resultMessage;
        entity.isSuccess = false;
        entity.ticketNo = "";
        entity.errorCode = "VERIFY_RESULT_CODE_TOKEN_INVALID";
        sendCallbackMessage(entity, msr);
    }

    /**
     * Builds a fixed failure result with code 50013, status "fail" and an empty wallet link.
     */
    public static WltOpenResult createWltOpenErrorResult() {
        WltOpenResult result = new WltOpenResult();
        result.setMsg("Wlt service is error");
        result.setCode(Integer.valueOf(50013));
        result.setStatus("fail");
        result.setWalletLink("");
        return result;
    }

    /**
     * Fixed failure result with code 50003. The config is attached first and filled afterwards,
     * which works because the result holds the same object. Both deal-second limits are set to -1.
     */
    public static WltQueryResult createWltQueryErrorResult() {
        WltQueryResult result = new WltQueryResult();
        result.setCode(Integer.valueOf(50003));
        result.setMsg("Wlt service is error");
        result.setStatus("fail");
        WltDealConfig dealConfig = new WltDealConfig();
        result.setConfig(dealConfig);
        dealConfig.setMinDealSeconds(-1);
        dealConfig.setMaxDealSeconds(-1);
        dealConfig.setWalletLink("");
        return result;
    }

    /**
     * Records the captcha source when the verification code page is shown.
     */
    public static Map buildShowVerifyCodeMap(String captchaSource) {
        HashMap map = CallbackHelper.createMap("method_id", "show_verify_code_page", 4, "log_tag", "100");
        map.put("event_id", "100101");
        map.put("captcha_source", captchaSource);
        return Collections.unmodifiableMap(map);
    } //显示验证码

    /**
     * The region is upper-cased with the default locale. A switch on String.hashCode picks a case,
     * and equals confirms it, because different strings can share a hash.
     */
    public static final String mapRegionToCode(String region) {
        Intrinsics.checkNotNullParameter(region, "region");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String regionCode;
        String upperRegion = region.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperRegion, "this as java.lang.String).toUpperCase(locale)");
        switch (upperRegion.hashCode()) {
            // For example, "th" becomes "TH", whose hash is 84*31+72 = 2676, and equals then
            // returns BaseUrl's URL. All seven listed codes return that same URL.
            case 2331:
                if (upperRegion.equals("ID")) {
                    regionCode = BaseUrl.INSTANCE.getBaseUrl();
                    return regionCode;
                }
                break;
            case 2341:
                if (upperRegion.equals("IN")) {
                    regionCode = BaseUrl.INSTANCE.getBaseUrl();
                    return regionCode;
                }
                break;
            case 2476:
                if (upperRegion.equals("MY")) {
                    regionCode = BaseUrl.INSTANCE.getBaseUrl();
                    return regionCode;
                }
                break;
            case 2552:
                if (upperRegion.equals("PH")) {
                    regionCode = BaseUrl.INSTANCE.getBaseUrl();
                    return regionCode;
                }
                break;
            case 2676:
                if (upperRegion.equals("TH")) {
                    regionCode = BaseUrl.INSTANCE.getBaseUrl();
                    return regionCode;
                }
                break;
            case 2691:
                if (upperRegion.equals("TW")) {
                    regionCode = BaseUrl.INSTANCE.getBaseUrl();
                    return regionCode;
                }
                break;
            case 2744:
                if (upperRegion.equals("VN")) {
                    regionCode = BaseUrl.INSTANCE.getBaseUrl();
                    return regionCode;
                }
        }

        // Any other region, such as "US", or a hash match that fails equals, gives an empty
        // string. A null region throws in checkNotNullParameter.
        regionCode = "";
        return regionCode;
    }

    /**
     * Fixed failure result for a remove-all request, with code 50012.
     */
    public static WltRemoveResult createWltRemoveErrorResult() {
        WltRemoveResult result = new WltRemoveResult("removeAllFinish", "fail", "Wlt service is error");
        result.setCode(Integer.valueOf(50012));
        return result;
    }

    /**
     * A one-element list holding the current base URL from BaseUrl.INSTANCE.
     */
    public static final List getDefaultBaseUrlList() {
        return singletonListOf(BaseUrl.INSTANCE.getBaseUrl());
    }

    /**
     * Reads bytes 0 to 3 as little-endian. For example, {0x01, 0x02, 0, 0} gives 0x0201 = 513. The
     * & 255 masks stop a negative byte from sign-extending into the higher bits. Arrays shorter
     * than 4 throw, and extra bytes are ignored.
     */
    public static int readIntLittleEndian(byte[] bytes) {
        return bytes[0] & 255 | (bytes[1] & 255) << 8 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 24;
    }

    /**
     * Five delta swaps (block sizes 1, 2, 4, 8, 16) gather the even-position bits into the low 32
     * bits and the odd-position bits into the high 32. For example, 0b10 (bit 1) becomes bit 32,
     * and 0b100 (bit 2) becomes bit 1.
     */
    public static long unshuffleBits64(long value) {
        long t = (value >>> 1 ^ value) & 0x2222222222222222L;
        value ^= t ^ t << 1;
        t = (value >>> 2 ^ value) & 0xc0c0c0c0c0c0c0cL;
        value ^= t ^ t << 2;
        t = (value >>> 4 ^ value) & 0xf000f000f000f0L;
        value ^= t ^ t << 4;
        t = (value >>> 8 ^ value) & 0xff000000ff00L;
        value ^= t ^ t << 8;
        t = (value >>> 16 ^ value) & 0xffff0000L;
        value ^= t ^ t << 16;
        return value;
    }

    /**
     * Never throws. When the condition fails, it builds an IllegalArgumentException only so that
     * its message and stack trace can be logged through Logger.d, and then returns.
     */
    public static void checkPrecondition(boolean condition, String message) {
        if (!condition) {
            Throwable error = new IllegalArgumentException(message.toString());
            Logger logger = com.jalrovik.crash.LogTags.logger;
            String localizedMessage = error.getLocalizedMessage();
            Intrinsics.checkNotNullExpressionValue(localizedMessage, "e.localizedMessage");
            Logger.d(logger, "Preconditions", localizedMessage, error, 8);
        }

    }

    /**
     * Logs only when UpgradeSDK.instance exists and debug is enabled. A failure inside logging is
     * caught and reported under a separate tag.
     */
    public static void logDebugMessage(String msg) {
        try {
            if (UpgradeSDK.instance != null && UpgradeConfig.debugEnabled) {
                Log.w("upgrade_debug", "-->" + msg);
            }
        } catch (Exception e) {
            Log.w("upgrade_LogUtil", "debugMsg failed : " + e.getMessage());
        }

    }

    @NonNull
    public static PrimaryInstance getPrimaryInstance() {
        PrimaryInstance annotated;
        if (PrimaryInstance.instance != null) {
            annotated = PrimaryInstance.instance;
        } else {
            synchronized (PrimaryInstance.class) {
                if (PrimaryInstance.instance == null) {
                    PrimaryInstance.instance = new PrimaryInstance();
                }
            }
            annotated = PrimaryInstance.instance;
        }

        return annotated;
    }

    /**
     * Error-level entry under the same "third_oauth" tag as logOAuthInfo.
     */
    public static void logOAuthError(String message) {
        Log.e("third_oauth", message);
    }

    @NonNull
    public static String xorTransformString(String text) {
        // Null and empty input both give "" without touching any bytes.
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            // Each byte of the default-charset encoding has bit 3 flipped, so "A" (0x41) becomes
            // "I" (0x49). Applying the method twice gives back the original ASCII text.
            byte[] bytes = text.getBytes();
            int length = bytes.length;

            for (int i = 0; i < length; ++i) {
                bytes[i] = (byte) (bytes[i] ^ 8);
            }

            return new String(bytes);
        }
    }

    /**
     * Spreads the low 16 bits so that bit k moves to bit 2k and the odd bits are 0. For example, 3
     * gives 0b101 = 5, and 0xFFFF gives 0x55555555. The upper 16 input bits are discarded.
     */
    public static int spreadBitsInt(int value) {
        int bits = value & 0xffff;
        bits = (bits | bits << 8) & 0xff00ff;
        bits = (bits | bits << 4) & 0xf0f0f0f;
        bits = (bits | bits << 2) & 0x33333333;
        return (bits | bits << 1) & 0x55555555;
    }

    /**
     * The delta swaps (8, 4, 2, 1) interleave the low half into even positions and the high half
     * into odd ones. The return then separates them, so input bit k of 0..15 lands at 2k and input
     * bit 16+k lands at 32+2k. For example, 0x10000 gives 0x100000000.
     */
    public static long spreadBitsToLong(int value) {
        int t = (value >>> 8 ^ value) & 0xff00;
        value ^= t ^ t << 8;
        t = (value >>> 4 ^ value) & 0xf000f0;
        value ^= t ^ t << 4;
        t = (value >>> 2 ^ value) & 0xc0c0c0c;
        value ^= t ^ t << 2;
        t = (value >>> 1 ^ value) & 0x22222222;
        value ^= t ^ t << 1;
        return (value >>> 1 & 0x55555555L) << 32 | 0x55555555L & value;
    }

    /**
     * The swaps (16, 8, 4, 2, 1) interleave the two 32-bit halves. out[offset] then gets the low
     * half spread to even bits, and out[offset+1] gets the high half spread the same way. For
     * example, 0x100000003 gives 5 and 1. out needs room at offset+1.
     */
    public static void splitInterleavedBits(int offset, long value, @NotNull long[] out) {
        long t = (value >>> 16 ^ value) & 0xffff0000L;
        value ^= t ^ t << 16;
        t = (value >>> 8 ^ value) & 0xff000000ff00L;
        value ^= t ^ t << 8;
        t = (value >>> 4 ^ value) & 0xf000f000f000f0L;
        value ^= t ^ t << 4;
        t = (value >>> 2 ^ value) & 0xc0c0c0c0c0c0c0cL;
        value ^= t ^ t << 2;
        t = (value >>> 1 ^ value) & 0x2222222222222222L;
        value ^= t ^ t << 1;
        out[offset] = value & 0x5555555555555555L;
        out[offset + 1] = value >>> 1 & 0x5555555555555555L;
    }

    /**
     * 8-bit version of spreadBitsInt: bit k of the low byte moves to bit 2k, so 0xFF gives 0x5555.
     */
    public static int spreadBitsShort(int value) {
        int bits = value & 0xff;
        bits = (bits | bits << 4) & 0xf0f;
        bits = (bits | bits << 2) & 0x3333;
        return (bits | bits << 1) & 0x5555;
    }

    /**
     * Writes filePath plus ".gz" next to the source, replacing any existing file. It copies in 5
     * KB chunks, deletes the source, and returns the new path.
     */
    public static String gzipFile(String filePath) {
        File file = new File(filePath);
        String gzFilePath = file.getPath() + ".gz";
        // The streams are closed on every path; a second close after the ones below does nothing.
        try (InputStream is = new FileInputStream(file);
             OutputStream os = new FileOutputStream(gzFilePath);
             GZIPOutputStream gzOs = new GZIPOutputStream(os)) {
            byte[] buffer = new byte[5*1024];
            int len = 0;
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                gzOs.write(buffer, 0, len);
            }
            // Closing the gzip stream first writes the gzip trailer; the output file is complete
            // only after that. The result of file.delete is not checked.
            gzOs.close();
            is.close();
            os.flush();
            os.close();
            file.delete();
            return gzFilePath;
        } catch (Throwable e) {
            // Any failure, including IOException, is rethrown unchanged without being declared.
            // The source file is kept when the copy fails before the delete.
            throw sneakyThrow(e);
        }
    }

    /**
     * POSTs jsonText and returns the raw response body, or null if any step throws. A non-HTTPS
     * URL fails the cast and also ends in null.
     */
    public static byte[] postJsonOverHttps(String url, String jsonText) {
        HttpsURLConnection httpsUrlConnect = null;
        byte[] responseBytes = null;
        InputStream is = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            URL requestUrl = new URL(url);
            httpsUrlConnect = (HttpsURLConnection) requestUrl.openConnection();
            httpsUrlConnect.setRequestMethod("POST");
            httpsUrlConnect.setDoOutput(true);
            httpsUrlConnect.setDoInput(true);
            httpsUrlConnect.setUseCaches(false);
            //将连接读取数据超时设置为60s
            httpsUrlConnect.setReadTimeout(60 * 1000);
            //将连接connect超时设置为60s
            httpsUrlConnect.setConnectTimeout(60 * 1000);
            // Chunk length 0 selects the default chunk size, so the body is streamed instead of
            // buffered whole.
            httpsUrlConnect.setChunkedStreamingMode(0);
            httpsUrlConnect.setRequestProperty("Connection", "Keep-Alive");
            httpsUrlConnect.setRequestProperty("Charset", "UTF-8");
            httpsUrlConnect.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpsUrlConnect.setRequestProperty("accept", "application/json");
            //POST 方式请求数据
            if (jsonText != null && !TextUtils.isEmpty(jsonText)) {
                byte[] bytes = jsonText.getBytes();
                httpsUrlConnect.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                OutputStream outputStream = httpsUrlConnect.getOutputStream();
                try {
                    outputStream.write(bytes);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            }
            int responseCode = httpsUrlConnect.getResponseCode();
            HttpLog.debug("HttpMultipartRequest", "responseCode=" + responseCode);
            // Only 200, 201 and 202 count as success. Other codes read the error stream, so the
            // caller gets the server's error body as bytes, not null.
            if (responseCode == 202 || responseCode == 201 || responseCode == 200) {
                is = httpsUrlConnect.getInputStream();
            } else {
                is = httpsUrlConnect.getErrorStream();
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            int len = 0;
            // Reads one byte at a time. If the error stream is null because there is no error
            // body, the read throws and the method returns null.
            while ((len = is.read()) != -1) {
                byteArrayOutputStream.write(len);
            }
            httpsUrlConnect.disconnect();
            responseBytes = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            HttpLog.error("HttpMultipartRequest", "exceptionInfo：" + e);
        } finally {
            // Both streams are closed even after a failure. A close error is only logged and does
            // not change the returned bytes.
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
                HttpLog.error("HttpMultipartRequest", "exceptionInfo：" + ex);
            }
            if (httpsUrlConnect != null) {
                httpsUrlConnect.disconnect();
            }
        }
        return responseBytes;
    }

    /**
     * Looks up CameraX quirks for this camera id, using the given characteristics.
     */
    public static Quirks buildCameraQuirks(@NonNull CameraCharacteristicsCompat characteristics) {
        return CameraQuirks.get(characteristics.getCameraId(), characteristics);
    }

    /**
     * May return null until appContext is set.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Drawable getCardViewState(CardView cardView) {
        // The card keeps its rounded background (radius, shadow padding) as its view background.
        return cardView.getBackground();
    }

    /**
     * Lets the coroutine library supply a cancellable continuation for delegate.
     */
    public static final CancellableContinuationImpl getOrCreateContinuation(Continuation delegate) {
        return CancellableContinuationKt.getOrCreateCancellableContinuation(delegate);
    }

    /**
     * When BuildInfo.isAtLeastR() is true, the height comes from the maximum window bounds.
     * Otherwise getRealSize is used, which counts the system bars. The value is logged through
     * CloudNetLogger.logError.
     */
    public static int getRealScreenHeight(Context context) {
        int realHeight;   //真实高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (BuildInfo.isAtLeastR()) {
            //API 30+
            realHeight = wm.getMaximumWindowMetrics().getBounds().height();
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            realHeight = point.y;
        }
        CloudNetLogger.logError("DisplayUtil", "realScreenHeight = " + realHeight);
        return realHeight;
    }

    /**
     * Width counterpart of getRealScreenHeight, taking x instead of y from the same two sources.
     */
    public static int getRealScreenWidth(Context context) {
        int realWidth;   //真实宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (BuildInfo.isAtLeastR()) {
            //API 30+
            realWidth = wm.getMaximumWindowMetrics().getBounds().width();
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            realWidth = point.x;
        }
        CloudNetLogger.logError("DisplayUtil", "realScreenWidth = " + realWidth);
        return realWidth;
    }

    /**
     * A null activity returns 0. A throw from getRealScreenWidth is captured as a Result.Failure
     * and logged, leaving the width at 0.
     */
    public static final float getScreenWidth(@Nullable Activity activity) {
        if (activity == null) {
            AnimationLog.INSTANCE.warn("CommonUtils", "getScreenWidth, param error, return");
            return 0.0F;
        }
        float screenWidth = 0.0F;
        Object result;
        try {
            screenWidth = getRealScreenWidth(activity);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            CommonLog.logWithPrefix("getScreenWidth, UIUtil.getScreenWidthRealSize got an exception: ", error.getMessage(),
                    "CommonUtils");
        }
        // A width of 0 from a throw or from the real-size query switches to the window's
        // DisplayMetrics. If that fails too, 0 is returned.
        if (screenWidth == 0.0F) {
            Object fallbackResult;
            try {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenWidth = (float) dm.widthPixels;
                fallbackResult = Unit.INSTANCE;
            } catch (Throwable e) {
                fallbackResult = ResultKt.createFailure(e);
            }
            Throwable fallbackError = (fallbackResult instanceof Result.Failure ? ((Result.Failure) fallbackResult).exception : null);
            if (fallbackError != null) {
                CommonLog.logWithPrefix("getScreenWidth, got an exception: ", fallbackError.getMessage(), "CommonUtils");
            }
            AnimationLog.INSTANCE.debug("CommonUtils", "getScreenWidth, screenWidth: " + screenWidth);
            return screenWidth;
        }
        AnimationLog.INSTANCE.debug("CommonUtils", "getScreenWidth, screenWidth: " + screenWidth);
        return screenWidth;
    }

    /**
     * Applies the corner radius directly to the card.
     */
    public void setCardRadiusInternal(CardView cardView, float radius) {
        cardView.setRadius(radius);
    }

    @Override
    public List sortList(CopyOnWriteArrayList addresses) {
        ArrayList publicAddresses = new ArrayList();
        Iterator iterator = addresses.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            // Every element must be an InetAddress; anything else throws ClassCastException.
            InetAddress address = (InetAddress) obj;
            if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                publicAddresses.add(obj);
            }
        }
        return publicAddresses;
    }

    @Override
    public void invoke(JsApiFragment service, JsonObjectWrapper params, JsonCallback callback, String bridgeId) {
        // A missing "log" parameter defaults to "" and is rejected in the same way as an empty
        // one.
        String message = params.getString("log", "");
        if (TextUtils.isEmpty(message)) {
            // Reports the error through onEvent with code 3 and writes no log.
            callback.onEvent("param log is empty", 3);
        } else {
            // The bridge id prefix ties each log line to its caller. Success is answered with an
            // empty JSON object.
            PrintLog.info("PrintLogImpl", bridgeId + ", " + message);
            callback.onJson(new JSONObject());
        }
    }

    public void updateCardPadding(CardView cardView) {
        // Re-applying the same maximum elevation makes the card recompute its shadow padding.
        cardView.setMaxCardElevation(cardView.getMaxCardElevation());
    }

    /**
     * Writes the ByteBuffer to file through Glide's ByteBufferUtil. An IOException makes it return
     * false and is logged only when DEBUG logging is on for the tag. A non-ByteBuffer argument
     * throws.
     */
    @Override
    public boolean encode(@NonNull Object data, File file, Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) data;
        boolean success = false;
        try {
            ByteBufferUtil.toFile(byteBuffer, file);
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
        }
        return success;
    }

    // Four little-endian bytes to an int: {20, 0, 0, 0} gives 20
    public static int bytesToInt(byte[] b) {
        // Same little-endian computation as readIntLittleEndian, including the sign masks and the
        // 4-byte minimum.
        return (b[0] & 255) | (b[1] & 255) << 8 | (b[2] & 255) << 16 | (b[3] & 255) << 24;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is rethrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), so the catch block
        // ends in a throw.
        throw (T) thrown;
    }
}
