/*
 * Static logging facade: each level call prefixes the tag with "AcctLog." and forwards it to the
 * AccountNearLog singleton. enableLog ORs three switches: the debug URL environment, the VERBOSE
 * loggable property on TAG, and two system assert properties. init stores the requested console
 * level, raises it to debug when logging is enabled, initializes AccountNearLog and registers a
 * settings observer. That observer re-reads the properties and pushes a recomputed level, so
 * SYSTEM_LOG_OPEN is shared state: the static block and the observer write it, and enableLog reads
 * it.
 */
package com.platform.account.base.log;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * 日志封装的统一工具
 *
 */
public class AccountLogUtil {

    private static final String TAG = "AccountLogUtil";
    //仅用于分辨日志出处
    private static final String HEAD_ROOT = "AcctLog.";

    /*需要日志时,使用
    ** adb shell setprop com.platform.account.base.log.AccountLogUtil VERBOSE
    * */
    private static final boolean LOGGABLE = Log.isLoggable(TAG, Log.VERBOSE);

    /* 需要日志时,使用
       adb shell setprop persist.sys.assert.panic true
    */
    private static boolean SYSTEM_LOG_OPEN = false;

    /**
     * Level requested at init; it stays null until init runs, which turns updateConsoleLogLevel
     * into a no-op.
     */
    private static AccountLogLevel mConsoleLogLevel;

    static {
        // Runs once when the class loads, so enableLog reflects the system properties even before
        // init or any settings change.
        syncSystemLogOpen();
    }

    public static void d(String tag, String msg) {
        AccountNearLog.getInstance().d(getCommonTag(tag), msg);
    }

    public static void detailE(String msg) {
        AccountNearLog.getInstance().detailE(msg);
    }

    public static void detailI(String msg) {
        AccountNearLog.getInstance().detailE(msg);
    }

    public static void e(String tag, String msg) {
        AccountNearLog.getInstance().e(getCommonTag(tag), msg);
    }

    public static boolean enableDebug() {
        return AccountUrlManager.isDebug();
    }

    /**
     * LOGGABLE is read only once at class load, while SYSTEM_LOG_OPEN is refreshed whenever the
     * settings observer fires.
     */
    public static boolean enableLog() {
        return enableDebug() || LOGGABLE || SYSTEM_LOG_OPEN;
    }

    public static String getAccountLogBusiness() {
        return AccountNearLog.getAccountLogBusiness();
    }

    /**
     * Example: tag "Login" becomes "AcctLog.Login"; the deprecated tagless overloads pass "" and
     * so log under "AcctLog." alone.
     */
    private static String getCommonTag(String tag) {
        return HEAD_ROOT + tag;
    }

    /**
     * When logging is enabled the result is always LEVEL_DEBUG, whatever level was requested;
     * otherwise the requested level is returned unchanged.
     */
    private static AccountLogLevel getFinalConsoleLogLevel(AccountLogLevel expectedLogLevel) {
        if (enableLog()) {
            return AccountLogLevel.LEVEL_DEBUG;
        } else {
            return expectedLogLevel;
        }
    }

    /**
     * 获取日志中打印的大小
     */
    public static AcLogSizeTraceBean getLogSizeTraceData() {
        return AccountNearLog.getInstance().getLogSizeTraceData();
    }

    public static void i(String tag, String msg) {
        AccountNearLog.getInstance().i(getCommonTag(tag), msg);
    }

    public static void init(Context context, AccountLogLevel expectedLogLevel, AccountNearLog.IOpenId provider) {
        // The original request is stored so that a later settings change recomputes the level from
        // it, not from the upgraded value.
        mConsoleLogLevel = expectedLogLevel;
        final AccountLogLevel logLevel = getFinalConsoleLogLevel(expectedLogLevel);
        // Goes through android.util.Log directly, since AccountNearLog is only initialized on the
        // next line.
        Log.i(getCommonTag(TAG), "xlog init finalConsoleLogLevel:" + logLevel);
        AccountNearLog.getInstance().init(context, logLevel, provider);
        // Each init call registers a new observer, so calling init twice leaves two observers
        // active.
        registerLogSwitchObserver(context);
    }

    /**
     * Logs the flag with the bare TAG through the platform Log, then stores it in a static field
     * of AccountNearLog.
     */
    public static void isCtaPassed(boolean passed) {
        Log.i(TAG,"cta has passed:" + passed);
        AccountNearLog.isCtaPassed = passed;
    }

    /**
     * Example: null or "" gives "", and "abc" gives "_abc", which fits appending an optional
     * suffix.
     */
    public static String nonNullString(String nullAbleString) {
        return TextUtils.isEmpty(nullAbleString) ? "" : "_" + nullAbleString;
    }

    /**
     * 接收到推送的数据后进行上报
     *
     * @param content 推送的数据
     */
    public static void pushReport(Context ctx, String content) {
        // Stays null when parsing throws, so malformed content is logged and skipped instead of
        // propagating; Gson also returns null for null or empty input.
        AccountPushLogMsg pushLogMsg = null;
        try {
            pushLogMsg = (new Gson()).fromJson(content, AccountPushLogMsg.class);
        } catch (Throwable throwable) {
            e(TAG, "stringToClass error: " + throwable);
        }

        i(TAG, "pushReport--> pushLogMsg not null=" + (null != pushLogMsg));
        // Reports only when the pushed content names the same business as getAccountLogBusiness,
        // compared ignoring case; the content object is serialized back to JSON before it is
        // handed on.
        if (pushLogMsg != null && pushLogMsg.getContent() != null
                && getAccountLogBusiness().equalsIgnoreCase(pushLogMsg.getContent().getBusiness())) {
            i(TAG, "pushReport--> start report");
            AccountNearLog.getInstance().checkOPushDataContent((new Gson()).toJson(pushLogMsg.getContent()));
        }
    }

    /**
     * 注册系统的log开关监听
     */
    public static void registerLogSwitchObserver(Context ctx) {
        // new Handler() binds to the calling thread's Looper, so registration must happen on a
        // thread that has one, and onChange runs on that thread.
        ContentObserver obsLogSwitch = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // The properties are re-read first so that updateConsoleLogLevel computes its
                // result from the new SYSTEM_LOG_OPEN value.
                syncSystemLogOpen();
                updateConsoleLogLevel();
            }
        };
        // notifyForDescendants is true, so changes to URIs below the log_switch_type setting also
        // trigger the observer.
        ctx.getContentResolver().registerContentObserver(Settings.System.getUriFor("log_switch_type"), true, obsLogSwitch);
    }

    /**
     * 重置或者初始化日志中打印大小
     */
    public static void resetLogSizeTraceData() {
        AccountNearLog.getInstance().resetLogSizeTraceData();
    }

    /**
     * In the debug environment s behaves like i; otherwise it reaches the same three-argument
     * AccountNearLog.i that i(tag, msg, false) calls.
     */
    public static void s(String tag, String msg) {
        if (enableDebug()) {
            AccountNearLog.getInstance().i(getCommonTag(tag), msg);
        } else {
            AccountNearLog.getInstance().i(getCommonTag(tag), msg, false);
        }
    }

    private static void syncSystemLogOpen() {
        // Both properties default to "false" when unset, and either one equal to "true" in any
        // letter case opens logging. Example: panic "TRUE" with enable unset gives true.
        String assertPanic = AccountSysPropertiesUtil.get("persist.sys.assert.panic", "false");
        String assertEnable = AccountSysPropertiesUtil.get("persist.sys.assert.enable", "false");
        SYSTEM_LOG_OPEN = "true".equalsIgnoreCase(assertPanic) || "true".equalsIgnoreCase(assertEnable);
        Log.d(TAG, "systemLogOpen :" + SYSTEM_LOG_OPEN);
    }

    private static void updateConsoleLogLevel() {
        // Covers a change notification that arrives when registerLogSwitchObserver was called on
        // its own, without init storing a level.
        if (mConsoleLogLevel == null) {
            return;
        }
        AccountNearLog.getInstance().updateConsoleLogLevel(getFinalConsoleLogLevel(mConsoleLogLevel));
    }

    public static void w(String tag, String msg) {
        AccountNearLog.getInstance().w(getCommonTag(tag), msg);
    }

    public static void d(String tag, String msg, boolean printLongMsg) {
        AccountNearLog.getInstance().d(getCommonTag(tag), msg, printLongMsg);
    }

    public static void e(String tag, String msg, boolean printLongMsg) {
        AccountNearLog.getInstance().e(getCommonTag(tag), msg, printLongMsg);
    }

    public static void i(String tag, String msg, boolean printLongMsg) {
        AccountNearLog.getInstance().i(getCommonTag(tag), msg, printLongMsg);
    }

    public static void w(String tag, String msg, boolean printLongMsg) {
        AccountNearLog.getInstance().w(getCommonTag(tag), msg, printLongMsg);
    }

    @Deprecated
    public static void d(String msg) {
        AccountNearLog.getInstance().d(getCommonTag(""), msg);
    }

    /**
     * Passes the Exception object itself, leaving message and stack formatting to AccountNearLog.
     */
    public static void e(String tag, Exception e) {
        AccountNearLog.getInstance().e(getCommonTag(tag), e);
    }

    @Deprecated
    public static void i(String msg) {
        AccountNearLog.getInstance().i(getCommonTag(""), msg);
    }

    @Deprecated
    public static void e(Exception msg) {
        AccountNearLog.getInstance().e(getCommonTag(""), msg);
    }

    @Deprecated
    public static void e(String msg) {
        AccountNearLog.getInstance().e(getCommonTag(""), msg);
    }
}
