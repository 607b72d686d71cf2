/*
 * Builds and sends analytics events for the account module by two routes. The main route assembles
 * a string map in onBusinessStatistics and onStatistics from caller values, page-visit info from
 * PageVisitManager, and defaults for event result, status, requesting package and region. It packs
 * that map into a StatBuilder and hands it to onCommon, which stamps log_tag and event_id and
 * passes it to the statistics implementation registered with AccountInitApi. The onEvent and
 * onKVEnventError methods instead go straight to NearMeStatistics with a small map. Page visits
 * keep the current and previous page id in static fields, so each visit report carries its source
 * page.
 */
package com.platform.usercenter.account.support.webview;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalrovik.app.AppContext;
import com.jalrovik.ho.MapHelper;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.pn.EventKeys;
import com.jalrovik.pn.PageVisitManager;
import com.jalrovik.debug.DebugConfig;
import com.heytap.statistics.NearMeStatistics;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.util.GlobalReqPackageManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 埋点统计工具
 */
public class UCStatisticsHelpler {

    public static String SESSION_ID = "session_id";
    public static String MSG_TITLE = "msg_title";
    public static String TYPE_CLICK = "click";
    public static String K_PAGE_MODE = "page_mode";
    private static final String TAG = "StatisticsHelper";
    public static String K_REQPKG = "reqpkg";
    public static String K_REGION = "region";
    /**
     * Log tags and event ids travel as the log_tag and event_id entries added by onCommon;
     * onStatisticsPageVisit pairs LOG_TAG_100 with EVENT_ID_100_100001.
     */
    public static final String LOG_TAG_100 = "100";
    public static final String LOG_TAG_101 = "101";
    public static final String LOG_TAG_102 = "102";
    public static final String LOG_TAG_103 = "103";
    public static final String LOG_TAG_105 = "105";
    public static final String LOG_TAG_106 = "106";
    public static final String EVENT_ID_100_100001 = "100001";
    public static final String EVENT_ID_100_100201 = "100201";
    public static final String EVENT_ID_100_10006000003 = "10006000003";
    public static final String EVENT_ID_101_101105 = "101105";
    public static final String EVENT_ID_101_10106000512 = "10106000512";
    public static final String EVENT_ID_101_10105800301 = "10105800301";
    public static final String EVENT_ID_102_102107 = "102107";
    public static final String EVENT_ID_103_103004 = "103004";
    public static final String EVENT_ID_103_103002 = "103002";
    public static final String EVENT_ID_106_10607100001 = "10607100001";
    public static final String EVENT_ID_106_10607100002 = "10607100002";
    public static final String EVENT_ID_105_105101 = "105101";
    public static final String EVENT_ID_105_105102 = "105102";
    public static final String CODE_80002 = "80002";
    // constant value
    public static String V_DEFAULT = "0";
    public static String V_SUCCESS = "success";
    public static String V_FAIL = "fail";
    public static String V_0 = "0";
    public static String V_1 = "1";
    public static String V_TRUE = "true";
    public static String V_FALSE = "false";
    public static String V_VIEW = "view";
    public static String V_CLICK = "click";
    public static String V_CLICK_BTN = "click_btn";
    /**
     * Values for the event_result key: onBusinessStatistics keeps page or jump_out and turns
     * anything else into empty.
     */
    public static String V_EVENT_RESULT_EMPTY = "empty";
    public static String V_EVENT_RESULT_NEW_PAGE = "page";
    public static String V_EVENT_RESULT_JUMP_OUT = "jump_out";
    // key
    public static String K_ACTION = "action";
    public static String K_REGS_TYPE = "regs_type";
    public static String K_DURATION = "duration";
    public static String K_RESULT = "result";
    public static String K_RESULT_ID = "result_id";
    public static String K_FAIL_REASON = "fail_reason";
    public static String K_FAIL_ID = "fail_id";
    public static String K_TYPE = "type";
    public static String K_PACKAGE_TYPE = "package_type";
    public static String K_TOKEN = "token";
    public static String K_SSOID = "ssoid";
    public static String K_NORMAL_LOGIN_TYPE = "normal_login_type";
    public static String K_CAPTCHA_SOURCE = "captcha_source";
    public static String K_VERIFY_SCENES = "verify_scenes";
    public static String K_IS_ADMIN = "is_admin";
    public static String K_COUNT = "count";
    public static String K_RED_POINT = "red_point";
    public static String K_MSG_TYPE = "msg_type";
    public static String K_MSG_ID = "msg_id";
    public static String K_MSG = "msg";
    public static String K_TIMESTAMP = "timestamp";

    public static String K_EVENT_RESULT = "event_result";
    public static String K_TITLE_TEXT = "title_text";
    public static String K_CONTENT_TEXT = "content_text";
    public static String K_BTN_TEXT = "btn_text";

    public static String K_BUSNISS = "busniss";
    public static String K_ERROR_IMEI_JSON = "error_imei_json";
    public static String K_IS_CREATE_INVITE = "is_create_invite";
    public static String K_FIND_PHONE_STAT = "find_phone_stat";
    public static String K_CLOUD_STAT = "cloud_stat";

    public static String K_IS_FIRST_ADDRESS = "is_first_address";

    public static String K_USER_TYPE = "user_type";
    public static String K_PAGE_CLASS = "page_class_name";
    public static String K_SOURCE_PAGE_ID = "source_page_id";
    public static String K_SOURCE_TYPE = "source_type";
    public static String K_TOUCH_TYPE = "touch_type";

    public static final int HASH_CODE_NET_EXIST = -1;
    /**
     * 登录状态
     */
    public static String K_LOGIN_STATUS = "login_status";
    public static final String INDEX_VIP_DIALOG = "index_vip_dialog";
    public static final String INDEX_LOGIN_DIALOG = "index_login_dialog";
    public static String K_ISEXP = "isexp";
    public static String K_PAGE_TITLE = "page_title";
    public static String K_PAGE_STAY_TIME = "page_stay_time";
    public static String K_PAGE_ID = "page_id";
    protected static String TYPE_VIEW = "view";
    protected static String TYPE_END_PAGE = "ending_page";
    protected static String TYPE_PAGE = "page";
    public static String K_SESSION_ID = "session_id";
    /**
     * Current and previous page ids for onStatisticsPageVisit, static and shared by all callers;
     * both start at "0", so the first reported visit gets source_page_id "0".
     */
    private static String mPageId = "0";
    private static String mSourceId = "0";
    public static String K_LABEL = "label";
    private static AtomicBoolean sOpenIdInit = new AtomicBoolean(false);

    /**
     * Returns PageVisitManager's visit map with an empty page_mode entry removed, so the later
     * merge in onBusinessStatistics does not carry a blank page_mode; the removal acts on the
     * returned map itself, and null passes through unchanged.
     */
    private static Map<String, String> handleVisitInfo() {
        Map<String, String> pageInfo = PageVisitManager.getInstance().getVisitInfo();
        if (pageInfo != null && pageInfo.containsKey(K_PAGE_MODE)) {
            // 移除空的数据
            if (StringUtils2.isEmpty(pageInfo.get(K_PAGE_MODE))) {
                pageInfo.remove(K_PAGE_MODE);
            }
        }

        return pageInfo;
    }

    /**
     * Fluent builder for one main-route event: set the log tag and event id, add entries, then
     * call statistics(). Each setter returns this, so calls chain.
     */
    public static class StatBuilder {
        private String logTag;
        private String eventId;
        /**
         * Zero until eventStart is called.
         */
        private long startMills;
        private long duration;
        private HashMap<String, String> eventInfo;

        /**
         * @param logTag 上报的logTag
         */
        public StatBuilder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        /**
         * @param eventId 上报的eventID
         */
        public StatBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * @param startMills 开始时间戳
         * 与{@link #eventEnd()}配套使用
         */
        public StatBuilder eventStart(long startMills) {
            this.startMills = startMills;
            return this;
        }

        /**
         * @return 统计事件耗时毫秒数，赋值给duration，并放入上报map
         */
        public StatBuilder eventEnd() {
            // Needs eventStart first, since with startMills still 0 the duration becomes the full
            // current epoch time. Example: start at 1000 and end at 1350 gives 350, stored as the
            // string "350" under duration.
            this.duration = System.currentTimeMillis() - startMills;
            putInfo(K_DURATION, String.valueOf(duration));
            return this;
        }

        /**
         * @param duration 持续时间
         */
        public StatBuilder duration(long duration) {
            this.duration = duration;
            putInfo(K_DURATION, String.valueOf(duration));
            return this;
        }

        /**
         * Replaces the whole map, dropping anything added earlier by putInfo, duration or
         * eventEnd, so call it before those; later putInfo calls write into the given map.
         */
        public StatBuilder eventInfo(HashMap<String, String> eventInfo) {
            this.eventInfo = eventInfo;
            return this;
        }

        /**
         * @param key   自定义参数的key
         * @param value 插入进入map的自定义参数
         */
        public StatBuilder putInfo(String key, String value) {
            // The map is created lazily, so a builder with no entries hands null to onCommon,
            // which then makes its own.
            if (eventInfo == null) {
                eventInfo = MapHelper.create();
            }
            eventInfo.put(key, value);
            return this;
        }

        public void statistics() {
            if (DebugConfig.getInstance().isDebug()) {
                String logMap = "";
                logMap += "statistics logTag = " + logTag;
                logMap += "\n statistics eventId = " + eventId;
                logMap += "\n statistics statistics logmap = " + eventInfo;
                Logger2.info("埋点上报：" + logMap);
            }
            // eventInfo is passed by reference, so onCommon's log_tag and event_id entries land in
            // this builder's map too.
            onCommon(logTag, eventId, eventInfo);
        }
    }

    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> map) {
        if (map == null) {
            map = MapHelper.create();
        }

        // Written after the caller's entries, so these two always win over same-named keys; the
        // caller's map is changed in place.
        map.put("log_tag", logTag);
        map.put("event_id", eventId);
        AccountManager.IAcStatistics impl = AccountInitApi.getStatisticsImpl();
        // With no implementation registered, the event is dropped silently.
        if (impl != null) {
            impl.upload(map);
        }
    }

    /**
     * @param events 事件名称
     * @param map    需要上报的map
     */
    public static void onEvent(String events, Map map) {
        // Bypasses onCommon, so no log_tag, event_id or visit info is added.
        NearMeStatistics.onKVEvent(AppContext.context, events, map);
    }

    /**
     * 默认上报数据信息，页面访问信息由PageVisitManager注入
     *
     * @param logTag
     * @param eventId
     * @param map     需要上报的map
     */
    public static void onBusinessStatistics(String logTag, String eventId, Map<String, String> map) {
        // Passes empty strings for type, result id, fail reason, package and region; onStatistics
        // skips the empty result id and fail reason and fills package and region from defaults.
        onBusinessStatistics(logTag, eventId, "", "", "", "", "", map);
    }

    public static void onBusinessStatistics(String logTag, String eventId, String type,
                                            String resultID, String failReason, String five, String six, Map<String, String> map) {
        // Visit info is merged after the caller's entries, so its values override caller keys of
        // the same name. A null caller map is replaced by a new one; otherwise the caller's map is
        // modified.
        Map<String, String> v = handleVisitInfo();
        if (map == null) {
            map = new HashMap<>();
        }
        // 添加基础信息
        if (v != null) {
            map.putAll(v);
        }
        // 判断event_result
        if (map.containsKey(K_EVENT_RESULT)) {
            String eventResult = map.get(K_EVENT_RESULT);
            // 跳转页面或引导离开时，将本次的event作为目标页面的标题
            if (!TextUtils.isEmpty(eventResult)
                    && (V_EVENT_RESULT_NEW_PAGE.equals(eventResult) || V_EVENT_RESULT_JUMP_OUT.equals(eventResult))) {
                PageVisitManager.getInstance().setPageTitle(eventId);
            } else {
                map.put(K_EVENT_RESULT, V_EVENT_RESULT_EMPTY);
            }
        } else {
            map.put(K_EVENT_RESULT, V_EVENT_RESULT_EMPTY);
        }
        // Event status defaults to empty only when the key is absent, so a caller's empty value is
        // kept here, then dropped by onStatistics' empty-value filter.
        if (!map.containsKey(EventKeys.K_EVENT_STATUS)) {
            map.put(EventKeys.K_EVENT_STATUS, V_EVENT_RESULT_EMPTY);
        }
        //  判断page_mode字段不能为空
        if (map.containsKey(K_PAGE_MODE) && StringUtils2.isEmpty(map.get(K_PAGE_MODE))) {
            map.put(K_PAGE_MODE, "native_page");
        }
        // actionWay is always empty from here, and five and six go into the pkg and region slots.
        onStatistics(logTag, eventId, type, "", resultID, failReason, five, six, map);
    }

    public static void onStatClick(String logTag, String eventId, Map<String, String> map) {
        // The three shortcuts differ only in the type value: click, view or ending_page.
        onBusinessStatistics(logTag, eventId, TYPE_CLICK, "", "", "", "", map);
    }

    public static void onStatView(String logTag, String eventId, Map<String, String> map) {
        onBusinessStatistics(logTag, eventId, TYPE_VIEW, "", "", "", "", map);
    }

    public static void onStatEnd(String logTag, String eventId, Map<String, String> map) {
        // 结束事件类型的上报，ending_page
        onBusinessStatistics(logTag, eventId, TYPE_END_PAGE, "", "", "", "", map);
    }

    public static void onStatistics(String logTag, String eventId, String type, String actionWay,
                                    String resultId, String failReason, String pkg, String region,
                                    Map<String, String> map) {
        StatBuilder build = new StatBuilder().logTag(logTag);
        // A missing event id falls back to page.
        String eventOfId = TextUtils.isEmpty(eventId) ? "page" : eventId;
        build.eventId(eventOfId);
        if (!TextUtils.isEmpty(actionWay)) {
            build.putInfo("action", actionWay);
        }
        if (!TextUtils.isEmpty(resultId)) {
            build.putInfo("result_id", resultId);
        }
        if (!TextUtils.isEmpty(failReason)) {
            build.putInfo("fail_reason", failReason);
        }
        // An empty package or region is filled from GlobalReqPackageManager and from the device
        // locale's toString, e.g. en_US.
        if (TextUtils.isEmpty(pkg)) {
            pkg = GlobalReqPackageManager.getInstance().getPackageName();
        }
        if (TextUtils.isEmpty(region)) {
            region = AppContext.context.getResources().getConfiguration().locale.toString();
        }
        // Fixed fields go in before the map loop, so a map entry such as type or region with a
        // non-empty value overwrites them.
        build.putInfo("type", type).putInfo(K_REQPKG, pkg).putInfo(K_REGION, region);
        if (map != null && map.size() > 0) {
            for (String k : map.keySet()) {
                // Entries with null or empty values are skipped and never reach the upload.
                if (!TextUtils.isEmpty(map.get(k))) {
                    build.putInfo(k, map.get(k));
                }
            }
        }
        build.statistics();
    }

    public static void onEvent(String eventID, String error) {
        onKVEnventError(eventID, error);
    }

    public static void onEvent(String eventID) {
        onEventWithSource(eventID);
    }

    /**
     * Sends only reqpkg alongside the event id, straight to NearMeStatistics.
     */
    private static void onEventWithSource(String eventID) {
        HashMap<String, String> info = MapHelper.create();

        String packageName = GlobalReqPackageManager.getInstance().getPackageName();
        info.put(K_REQPKG, packageName);
        NearMeStatistics.onKVEvent(AppContext.context, eventID, info);
    }

    public static void onKVEnventError(String eventID, String error) {
        HashMap<String, String> info = MapHelper.create();
        // Like onEventWithSource but with an error entry, put as given.
        info.put("error", error);

        String packageName = GlobalReqPackageManager.getInstance().getPackageName();
        info.put(K_REQPKG, packageName);

        NearMeStatistics.onKVEvent(AppContext.context, eventID, info);
    }

    /**
     * @param pageId             设置pageId，此处会统一处理page_id及source_page_id字段
     * @param trackPageClassName 统计页面类名
     * @param trackPageTitle     统计页面标题
     * @param data               界面参数
     */
    public static void onStatisticsPageVisit(String pageId, String trackPageClassName, String trackPageTitle, HashMap<String, String> data) {
        // An empty or "0" page id reports nothing and leaves mPageId unchanged; it only sets
        // mSourceId to "0".
        if (TextUtils.isEmpty(pageId) || TextUtils.equals(pageId, V_DEFAULT)) {
            mSourceId = V_DEFAULT;
        } else {
            // Shifts the chain: after P1, a visit to P2 reports page_id P2 with source_page_id P1.
            // The caller's data map is filled in place and sent through onCommon, not
            // onBusinessStatistics, so no visit info or event_result defaults are added.
            mSourceId = mPageId;
            mPageId = pageId;
            if (data == null) {
                data = MapHelper.create();
            }
            data.put(K_PAGE_ID, pageId);
            data.put(K_SOURCE_PAGE_ID, mSourceId);
            data.put(K_PAGE_CLASS, trackPageClassName);
            data.put(K_PAGE_TITLE, trackPageTitle);
            onCommon(LOG_TAG_100, EVENT_ID_100_100001, data);
        }
    }
}
