/*
 * Collects analytics events, adds common fields to them and hands them to NearMeStatistics.
 * Callers use either the static helpers (generic event, page visit, page exposure, click, checkbox
 * status) or a StatBuilder directly, and every path ends in onCommon. onCommon fills in the
 * request package, app version, any ready OpenID header values, cached region fields and the debug
 * flag, logs the map, then submits the event and starts an upload. Shared static state covers the
 * cached region map, the current and previous page ids that chain page visits, and a one-shot flag
 * for registering the OpenID with the SDK.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.app.AppContext;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.config.FeatureFlags;
import com.jalrovik.log.Logger2;
import com.jalrovik.device.FoldUtils;
import com.heytap.statistics.NearMeStatistics;
import com.platform.usercenter.tools.device.OpenIDHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统计
 */

public class StatisticsHelper {
    private static final String TAG = "StatisticsHelper";
    /**
     * Region fields built on the first onCommon call and then merged into every later event;
     * volatile so a map published by one thread is seen by others.
     */
    private static volatile Map<String, String> mCommonInfoMap = null;
    public static String TYPE_CLICK = "click";
    public static String V_CLICK = "click";
    public static String V_VIEW = "view";
    protected static String TYPE_PAGE = "page";

    public static String V_0 = "0";
    public static String V_1 = "1";
    public static String V_TRUE = "true";
    public static String V_FALSE = "false";


    /**
     * if event result is empty, it used to represent some events were not triggered,we should define it.
     */
    public static String V_EVENT_RESULT_EMPTY = "empty";
    public static String V_EVENT_RESULT_JUMP_OUT = "jump_out"; // 跳转到第三方
    public static String V_EVENT_RESULT_NEW_PAGE = "page"; // 跳转到应用内的新页面

    public static String K_REGS_TYPE = "regs_type";
    public static String K_TIMESTAMP = "timestamp";
    public static String K_PAGE_TITLE = "page_title";
    public static String K_PAGE_ID = "page_id";
    public static String K_PAGE_CLASS = "page_class_name";
    public static String K_BUSNISS = "busniss";
    public static String K_USER_TYPE = "user_type";
    public static String K_CAPTCHA_SOURCE = "captcha_source";
    public static String K_EVENT_RESULT = "event_result";
    public static String K_IS_CREATE_INVITE = "is_create_invite";
    public static String K_NORMAL_LOGIN_TYPE = "normal_login_type";
    public static String K_FAIL_ID = "fail_id";
    public static String K_FAIL_REASON = "fail_reason";
    public static String K_MSG = "msg";
    public static String K_MSG_TYPE = "msg_type";
    public static String K_VERIFY_SCENES = "verify_scenes";
    public static String K_MSG_ID = "msg_id";
    public static String K_COUNT = "count";
    public static String K_RESULT_ID = "result_id"; // 失败类型
    public static String K_REQPKG = "reqpkg";
    public static String K_DURATION = "duration";
    public static String K_IS_ADMIN = "is_admin"; // 是否管理员
    public static String K_IS_FIRST_ADDRESS = "is_first_address"; // 是否第一套地址
    public static String K_REGION = "region";
    public static String K_SSOID = "ssoid";
    public static String K_ISEXP = "isexp";
    public static String K_ERROR_IMEI_JSON = "error_imei_json";
    public static String K_FIND_PHONE_STAT = "find_phone_stat"; // 寻回手机 当前状态
    public static String K_CLOUD_STAT = "cloud_stat"; // 同步到云
    public static String K_RESULT = "result";
    // 页面信息
    public static String K_PAGE_MODE = "page_mode";
    public static String K_SOURCE_PAGE_ID = "source_page_id";
    public static String K_PAGE_STAY_TIME = "page_stay_time";
    // 用户来源
    public static String K_SOURCE_TYPE = "source_type";
    public static String K_SESSION_ID = "session_id";
    public static String K_LOGIN_STATUS = "login_status";
    // 人机
    public static String K_TOKEN = "token";
    public static String K_TOUCH_TYPE = "touch_type";
    // 套餐
    public static String K_PACKAGE_TYPE = "package_type";
    public static String K_LABEL = "label";

    public static String ENTERID_ACCOUNT_GUIDE = "account_guide";
    public static String ENTERID_BOOT_ACCOUNT_GUIDE = "boot_account_guide";

    public static String PW_VERIFICATION_ON_CLK = "pw_verification_on_clk";
    public static String PW_VERIFICATION_SKIP_CLK = "pw_verification_skip_clk";
    public static String PW_VERIFICATION_DETAIL = "pw_verification_detail";
    public static String PW_VERIFICATION_STATUS = "pw_verification_status";

    public static String SETPW_ON_CLK = "setpw_on_clk";
    public static String SETPW_SKIP_CLK = "setpw_skip_clk";
    public static String SETPW_DETAIL = "setpw_detail";
    public static String SETPW_ON_STATUS = "setpw_on_status";

    /**
     * Page id of the latest reported visit, and below it the page before it; both start at "0" and
     * are advanced only by onStatisticsPageVisit.
     */
    private static String mPageId = "0";
    private static String mSourceId = "0";


    public static String V_SUCCESS = "success";
    public static String V_FAIL = "fail";
    public static String V_CLICK_BTN = "click_btn";
    public static String V_DEFAULT = "0";

    /**
     * Guards NearMeStatistics.setOpenId so it runs at most once per process, on the first event
     * that has a non-empty id.
     */
    private static AtomicBoolean sOpenIdInit = new AtomicBoolean(false);

    protected static String TYPE_VIEW = "view";
    protected static String TYPE_END_PAGE = "ending_page";


    /**
     * 上报事件，未传入时补充请求包名和地区
     */
    public static void onStatistics(String logTag, String eventId, String eventType, @Nullable String eventResult, @Nullable String resultId, @Nullable String failReason, @Nullable String reqpkg, @Nullable String region, @Nullable Map<String, String> maps) {
        StatBuilder statbuilder = new StatBuilder().logTag(logTag);
        // An empty event id falls back to "page".
        if (TextUtils.isEmpty(eventId)) {
            eventId = "page";
        }
        statbuilder.eventId(eventId);

        // The event result is stored under the "action" key, not under K_EVENT_RESULT.
        if (!TextUtils.isEmpty(eventResult)) {
            statbuilder.putInfo("action", eventResult);
        }
        if (!TextUtils.isEmpty(resultId)) {
            statbuilder.putInfo("result_id", resultId);
        }
        if (!TextUtils.isEmpty(failReason)) {
            statbuilder.putInfo("fail_reason", failReason);
        }
        // reqpkg
        if (TextUtils.isEmpty(reqpkg)) {
            // A missing request package defaults to this app's own package name.
            reqpkg = AppContext.context.getPackageName();
        }
        // region
        if (TextUtils.isEmpty(region)) {
            // A missing region defaults to the current locale's toString form, such as "en_US".
            Locale locale = AppContext.context.getResources().getConfiguration().locale;
            region = locale.toString();
        }
        // These keys go in before the caller's map, so an entry in maps with the same key replaces
        // them; for example maps {"type":"x"} overrides eventType.
        statbuilder.putInfo("type", eventType)
                .putInfo("reqpkg", reqpkg)
                .putInfo("region", region);
        if (null != maps && maps.size() > 0) {
            for (Object key : maps.keySet()) {
                // Entries whose value is null or empty are skipped rather than sent blank.
                if (!TextUtils.isEmpty(maps.get(key))) {
                    statbuilder.putInfo((String) key, maps.get(key));
                }
            }
        }
        String openId = OpenIDHelper.getGUID();
        String vaid = OpenIDHelper.getDUID();
        String aaid = OpenIDHelper.getGUID();
        if (!TextUtils.isEmpty(openId)) {
            // compareAndSet lets only one caller register even under concurrency; while the id is
            // empty the flag stays false, so a later event tries again.
            if (sOpenIdInit.compareAndSet(false, true)) {
                Logger2.log("NearMeStatistics.setOpenId");
                NearMeStatistics.setOpenId(AppContext.context, openId, vaid, aaid);
            }
        }
        statbuilder.statistics();
    }

    /**
     * 页面访问
     */
    public static void onStatisticsPageVisit(String pageId, String pageClass, String pageTitle, HashMap<String, String> eventinfo) {
        // An empty or "0" page id only resets the source to "0"; nothing is reported and mPageId
        // keeps its old value.
        if (TextUtils.isEmpty(pageId) || TextUtils.equals(pageId, V_DEFAULT)) {
            mSourceId = V_DEFAULT;
        } else {
            // Shifts the chain: visiting A and then B reports page_id B with source_page_id A.
            mSourceId = mPageId;
            mPageId = pageId;
            // A caller-supplied map is filled in place, so the caller sees the added page keys.
            HashMap<String, String> eventInfo = eventinfo != null ? eventinfo : (HashMap<String, String>) MapUtils.createMap();
            eventInfo.put(StatisticsHelper.K_PAGE_ID, mPageId);
            eventInfo.put(StatisticsHelper.K_SOURCE_PAGE_ID, mSourceId);
            eventInfo.put(StatisticsHelper.K_PAGE_CLASS, pageClass);
            eventInfo.put(StatisticsHelper.K_PAGE_TITLE, pageTitle);
            StatisticsHelper.onCommon("100", "100001", eventInfo);
        }
    }

    /**
     * 页面进入曝光
     */
    public static void onPageInExposure(String eventId, String logTag, String enterId) {
        // Page entry exposure: type "view" with exposure_type "page_in".
        new StatBuilder().logTag(logTag).eventId(eventId)
                .putInfo(InfoKeys.TYPE, StatisticsHelper.EventValues.VIEW)
                .putInfo(InfoKeys.ENTERID, enterId)
                .putInfo(InfoKeys.EXPOSURE_TYPE, StatisticsHelper.EventValues.PAGE_IN)
                .statistics();
    }

    /**
     * 页面退出曝光
     */
    public static void onPageOutExposure(String eventId, String logTag, String enterId, String stayTime) {
        // Same as the entry exposure but with "page_out", plus the stay time passed through as
        // given.
        new StatBuilder().logTag(logTag).eventId(eventId)
                .putInfo(InfoKeys.TYPE, StatisticsHelper.EventValues.VIEW)
                .putInfo(InfoKeys.ENTERID, enterId)
                .putInfo(InfoKeys.EXPOSURE_TYPE, StatisticsHelper.EventValues.PAGE_OUT)
                .putInfo(InfoKeys.STAY_TIME, stayTime)
                .statistics();
    }

    /**
     * 用户点击
     */
    public static void onClickEventCommon(String logTag, String eventId, String enterId) {
        // Click events are also tagged with exposure_type "page_in".
        new StatBuilder().logTag(logTag).eventId(eventId)
                .putInfo(InfoKeys.ENTERID, enterId)
                .putInfo(InfoKeys.EXPOSURE_TYPE, StatisticsHelper.EventValues.PAGE_IN)
                .putInfo(InfoKeys.TYPE, StatisticsHelper.EventValues.CLICK)
                .statistics();
    }

    /**
     * 勾选上报
     */
    public static void checkSetResult(String logTag, String eventId, String enterId, Boolean status) {
        // true reports "1" and false "0"; status is unboxed, so a null Boolean throws
        // NullPointerException.
        new StatBuilder().logTag(logTag).eventId(eventId).putInfo(StatisticsHelper.InfoKeys.ENTERID, enterId).putInfo(InfoKeys.STATUS, status ? StatusValues.STATUS_OPEN : StatusValues.STATUS_CLOSE).statistics();

    }

    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> map) {
        // The defaults make the event reach the SDK, because STATISTIC_DEFAULT passes the type
        // check in the full overload.
        onCommon(logTag, eventId, map, false, StatisticType.STATISTIC_DEFAULT);
    }

    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> map, boolean isMainProcess, StatisticType type) {
        if (map == null) {
            // A null map is replaced with a new one so the puts below have a target.
            map = MapUtils.createMap();
        }
        // reqpkg is only filled when absent or empty, while app_version is always overwritten.
        if (TextUtils.isEmpty(map.get("reqpkg"))) {
            map.put("reqpkg", AppContext.context.getPackageName());
        }
        map.put("app_version", String.valueOf(AppInfoUtil2.getAppVersion(AppContext.context)));
        if (FeatureFlags.isOpenIdEnabled()) {
            ConcurrentHashMap<String, String> stringMap = OpenIDHelper.getOpenIdHeader(AppContext.context);
            // If the OpenID header is not ready yet, it is fetched on a background thread for
            // later events, and this event goes out without those fields.
            if (stringMap == null || stringMap.isEmpty()) {
                ThreadExecutor.getInstance().execute(() -> {
                    OpenIDHelper.getOpenIdHeader(AppContext.context);
                });
            } else {
                map.putAll(stringMap);
            }
        }
        // Lazy one-time build of the region fields.
        if (mCommonInfoMap == null) {
            Map<String, String> commonInfoMap = new HashMap<>();
            commonInfoMap.put("regionMask", FoldUtils.getRegionMask());
            commonInfoMap.put("curRegion", FoldUtils.getRegion());
            commonInfoMap.put("region", FoldUtils.getRegion());
            mCommonInfoMap = commonInfoMap;
        }
        // putAll overwrites any caller entry with the same key, such as "region".
        map.putAll(mCommonInfoMap);
        // isexp is "true" only in debug builds.
        map.put(K_ISEXP, BuildFlags.isDebug ? V_TRUE : V_FALSE);

        Logger2.log("statistics start >>>>=================================================================");
        Logger2.log("statistics logTag = " + logTag);
        Logger2.log("statistics eventId = " + eventId);
        // Per-entry logging runs only when logging is enabled.
        if (Logger2.isLogEnabled() && map.size() > 0) {
            Logger2.log("statistics statistics logmap = \n");
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                String mapKey = (String) entry.getKey();
                String mapValue = (String) entry.getValue();
                Logger2.log("mapKey = " + mapKey + "   mapValue = " + mapValue + " \n");
            }
        }
        Logger2.log("statistics end <<<<<==================================================================");

        // eventId is added after logging, so it never shows in the logged map.
        map.put("eventId", eventId);
        // A null type is treated as the default; any other StatisticType value skips submission
        // entirely.
        if (type == null || (StatisticType.BOTH == type) || (StatisticType.STATISTIC_DEFAULT == type)) {
            // The SDK receives its own copy of the map, then an upload is requested after every
            // submitted event.
            HashMap<String, String> linkedHashMap = new HashMap<>();
            linkedHashMap.putAll(map);
            NearMeStatistics.onCommon(AppContext.context, logTag, eventId, linkedHashMap);
            NearMeStatistics.startUpload(AppContext.context);
        }
    }

    /**
     * Values for the "status" key written by checkSetResult.
     */
    public interface StatusValues {
        String STATUS_OPEN = "1";
        String STATUS_CLOSE = "0";
    }

    public interface EventValues {
        String VIEW = "view";
        String CLICK = "click";
        String PAGE_IN = "page_in";
        String PAGE_OUT = "page_out";
    }

    public interface InfoKeys {
        String ENTERID = "enter_id";
        String STATUS = "status";
        String TYPE = "type";
        String EXPOSURE_TYPE = "exposure_type";
        String STAY_TIME = "stay_time";

    }


    /**
     * Fluent builder: each setter returns this, and statistics() sends the collected info through
     * onCommon with the default type.
     */
    public static class StatBuilder {
        private String eventId;
        private HashMap<String, String> eventInfo;
        private String logTag;
        private long duration;
        private long startMills;

        public StatBuilder() {
        }

        public StatBuilder duration(long duration) {
            this.duration = duration;
            // Stores the value and also writes it as the K_DURATION string, such as 600 to "600".
            this.putInfo(StatisticsHelper.K_DURATION, String.valueOf(duration));
            return this;
        }

        public StatBuilder eventEnd() {
            // Needs eventStart first: a start of 1000 and a current time of 1600 give duration
            // "600"; without it startMills is 0 and the result is the raw current time.
            this.duration = System.currentTimeMillis() - this.startMills;
            this.putInfo(StatisticsHelper.K_DURATION, String.valueOf(this.duration));
            return this;
        }

        public StatBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public StatBuilder eventInfo(HashMap<String, String> eventInfo) {
            // Replaces the whole info map, dropping earlier putInfo entries; later putInfo calls
            // write into the map passed here.
            this.eventInfo = eventInfo;
            return this;
        }

        public StatBuilder eventStart(long currentMills) {
            this.startMills = currentMills;
            return this;
        }

        public StatBuilder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public StatBuilder putInfo(String key, String value) {
            // The info map is created on the first put.
            if (this.eventInfo == null) {
                this.eventInfo = MapUtils.createMap();
            }
            this.eventInfo.put(key, value);
            return this;
        }

        public void statistics() {
            if (Logger2.isLogEnabled()) {
                String stringBuilder = "statistics logTag = " + this.logTag +
                        "\n statistics eventId = " + this.eventId +
                        "\n statistics statistics logmap = " + this.eventInfo;
                Logger2.info("埋点上报：" + stringBuilder);
            }
            // The builder's own map is passed, and onCommon adds common fields to it, so reusing
            // the builder carries those fields into the next event.
            StatisticsHelper.onCommon(this.logTag, this.eventId, this.eventInfo);
        }
    }

}
