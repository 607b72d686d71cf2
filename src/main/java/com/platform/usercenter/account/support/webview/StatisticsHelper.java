/*
 * Turns account-module events into key/value maps and hands them to the StatisticsManager
 * singleton, always together with AppContext.context. Every method here that builds a map also
 * adds the host package name from GlobalReqPackageManager under "reqpkg". onCommon is the main
 * path: it adds version, regid, optional OpenID headers, region values and the isexp flag, and
 * logs the page and event. It then routes the map by StatisticType: null, BOTH or
 * STATISTIC_DEFAULT go to the first channel, and BOTH or STATISTIC_TRACK go to the V2 channel
 * through onCommonExt. Page visits share two static fields that remember the last page, so each
 * report names where the user came from, and StatBuilder gathers the same arguments step by step
 * before ending in onCommon.
 */
package com.platform.usercenter.account.support.webview;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.app.AppContext;
import com.jalrovik.collection.MapHelper;
import com.jalrovik.debug.DebugManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.config.FeatureFlags;
import com.platform.usercenter.account.support.network.header.HeaderManager;
import com.platform.usercenter.account.support.statistics.v2.StatisticType;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.jalrovik.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注意：
 * 此类已经废弃
 */
@Deprecated
public class StatisticsHelper {
    private static final String TAG = "StatisticsHelper";

    /**
     * Public and writable from anywhere; StatBuilder.statistics shows its toast only when this is
     * true and DebugManager also reports debug mode, so setting it alone outside debug shows
     * nothing.
     */
    public static boolean sIsStatisticsToastOpen = false;

    /**
     * Page id of the last visit reported by onStatisticsPageVisit; it starts at "0", so the first
     * reported visit names "0" as its source. Both fields are static, so the chain of pages is
     * shared by every caller in the process.
     */
    private static String mPageId = "0";
    /**
     * Source page sent with the last reported visit; it is copied from the previous mPageId just
     * before mPageId moves on, so the two fields step together.
     */
    private static String mSourceId = "0";

    //统计宿主包名
    private static final String REQPKG_STR = "reqpkg";
    /**
     * Prefix shared by the debug log in onCommon and the toast text in StatBuilder, so both label
     * the page tag the same way.
     */
    private static final String STATISTICS_LOGTAG_STR = "statistics logTag = ";

    /**
     * Url传参过来的数据(字符串)统计
     *
     * @param eventId 事件ID
     * @param extra   其他信息
     */
    public static void onWebActivityEvent(String eventId, String singleId,
                                          @Nullable String sourceId, @Nullable String extra) {
        // Each call gets a fresh map, so nothing carries over between events; a null or empty
        // argument is left out of the map rather than sent blank, because TextUtils.isEmpty is
        // true for both.
        HashMap<String, String> map = MapHelper.newMap();
        if (!TextUtils.isEmpty(singleId)) {
            map.put("singleId", singleId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            map.put("sourceId", sourceId);
        }
        if (!TextUtils.isEmpty(extra)) {
            map.put("extra", extra);
        }
        // Added last and unconditionally; none of the optional keys above is "reqpkg", so nothing
        // is overwritten.
        map.put(REQPKG_STR, getReqPkgName());
        // Sent to the first channel only; this method takes no upload type.
        StatisticsManager.getInstance().onKVEvent(AppContext.context, eventId, map);
    }

    /**
     * Same pattern as onWebActivityEvent without the extra field: singleId and sourceId go in only
     * when non-empty, and reqpkg is always added.
     */
    public static void onEventActivity(String eventId, @Nullable String singleId,
                                       @Nullable String sourceId) {
        HashMap<String, String> map = MapHelper.newMap();
        if (!TextUtils.isEmpty(singleId)) {
            map.put("singleId", singleId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            map.put("sourceId", sourceId);
        }
        map.put(REQPKG_STR, getReqPkgName());
        StatisticsManager.getInstance().onKVEvent(AppContext.context, eventId, map);
    }

    /**
     * Looked up on every call and not kept in this class, so each event carries whatever package
     * name GlobalReqPackageManager reports at that moment.
     */
    public static String getReqPkgName() {
        return GlobalReqPackageManager.getInstance().getPackageName();
    }

    /**
     * Sends the number as text together with reqpkg, through the first channel only; for example,
     * a count of 3 becomes "count"="3".
     */
    public static void onKVEnventCount(String eventId, int count) {
        HashMap<String, String> info = MapHelper.newMap();
        info.put("count", String.valueOf(count));
        info.put(REQPKG_STR, getReqPkgName());
        StatisticsManager.getInstance().onKVEvent(AppContext.context, eventId, info);
    }

    /**
     * Only closes a timed event in StatisticsManager; no map is built here, so no reqpkg is
     * attached.
     */
    public static void onEventWithSourceEnventEnd(String eventId) {
        StatisticsManager.getInstance().onKVEventEnd(AppContext.context, eventId);
    }

    /**
     * The int code is turned into text and sent under "error"; for example, 404 becomes
     * "error"="404". Java chooses between this overload and the private StatisticType one by the
     * type of the second argument.
     */
    public static void onEventWithSource(String eventId, final int errorCode) {
        onKVEnventError(eventId, String.valueOf(errorCode));
    }

    /**
     * Shared by the int and String error entry points. The code is stored as given, so a null code
     * becomes a null value in the HashMap rather than a missing key.
     */
    public static void onKVEnventError(String eventId, final String code) {
        HashMap<String, String> info = MapHelper.newMap();
        info.put("error", code);
        info.put(REQPKG_STR, getReqPkgName());
        StatisticsManager.getInstance().onKVEvent(AppContext.context, eventId, info);
    }

    /**
     * Both SSO id methods only forward to StatisticsManager with the app context; whatever this
     * changes in later events is decided there.
     */
    public static void setSSOID(String ssoid) {
        StatisticsManager.getInstance().setSsoID(AppContext.context, ssoid);
    }

    public static void removeSSOID() {
        StatisticsManager.getInstance().removeSsoID(AppContext.context);
    }

    /**
     * Shortest form; it defaults to STATISTIC_DEFAULT, which reaches only the first channel.
     */
    public static void onEvent(String eventId) {
        onEvent(eventId, StatisticType.STATISTIC_DEFAULT);
    }

    /**
     * Public entry that forwards to the private routing method below.
     */
    public static void onEvent(String eventId, StatisticType uploadType) {
        onEventWithSource(eventId, uploadType);
    }

    /**
     * Routes a map holding only reqpkg to one or both channels: null and STATISTIC_DEFAULT reach
     * onKVEvent only, STATISTIC_TRACK reaches onKVEventV2 only, and BOTH hands the same map
     * instance to both. The two checks therefore have to stay separate ifs rather than an if/else.
     */
    private static void onEventWithSource(String eventId, StatisticType uploadType) {
        HashMap<String, String> info = MapHelper.newMap();
        info.put(REQPKG_STR, getReqPkgName());
        if ((null == uploadType) || (StatisticType.BOTH == uploadType) || (StatisticType.STATISTIC_DEFAULT == uploadType)) {
            StatisticsManager.getInstance().onKVEvent(AppContext.context, eventId, info);
        }
        if ((StatisticType.BOTH == uploadType) || (StatisticType.STATISTIC_TRACK == uploadType)) {
            StatisticsManager.getInstance().onKVEventV2(AppContext.context, eventId, info);
        }
    }

    /**
     * Despite the onEvent name, a String second argument is treated as an error code and stored
     * under "error". Because onEvent(String, StatisticType) also exists, a caller passing a bare
     * null must cast it to pick one of the two overloads.
     */
    public static void onEvent(String eventId, final String code) {
        onKVEnventError(eventId, code);
    }

    /**
     * Defaults to a delayed upload; the five-argument overload is where the map is filled and
     * routed.
     */
    public static void onCommon(String pageId, String eventId, @Nullable Map<String, String> info) {
        onCommon(pageId, eventId, info, false);
    }

    /**
     * Fixes the upload type to STATISTIC_DEFAULT, so calls through this overload never reach the
     * V2 channel.
     */
    public static void onCommon(String pageId, String eventId, @Nullable Map<String, String> info,
                                boolean isUpLoadNow) {
        onCommon(pageId, eventId, info, isUpLoadNow, StatisticType.STATISTIC_DEFAULT);
    }

    /**
     * Central path used by page visits and StatBuilder. A non-null info map is changed in place,
     * so a caller that reuses the same map for a second event finds the added keys already in it.
     */
    public static void onCommon(String pageId, String eventId, @Nullable Map<String, String> info,
                                boolean isUpLoadNow, StatisticType uploadType) {
        // A null map is replaced with a fresh one so the puts below have somewhere to go; the
        // caller never sees this new map.
        if (info == null) {
            info = MapHelper.newMap();
        }
        // reqpkg is filled only when missing or empty, so a caller can set its own value under
        // K_REQPKG and keep it. Every key written below is overwritten unconditionally instead.
        if (TextUtils.isEmpty(info.get(REQPKG_STR))) {
            info.put(REQPKG_STR, getReqPkgName());
        }
        // The version goes through String.valueOf, so whatever getAppVersion returns is sent as
        // its text form.
        info.put("app_version", String.valueOf(GlobalReqPackageManager.getInstance().getAppVersion()));
        info.put("regid", HeaderManager.getRegisterID());
        // The OpenID headers are merged before the region and isexp keys, so if a header used one
        // of those names, the value written below wins.
        if (FeatureFlags.isOpenIdEnabled()) {
            info.putAll(OpenIDHelper.getOpenIdHeader(AppContext.context));
        }
        // region and curRegion both take getRegion(), so any caller value under K_REGION
        // ("region") is always replaced here.
        info.put("regionMask", DeviceContext.getInstance(AppContext.context).getRegionMask());
        info.put("curRegion", DeviceContext.getInstance(AppContext.context).getRegion());
        info.put("region", DeviceContext.getInstance(AppContext.context).getRegion());
        // The build flag is sent as the text "true" or "false", taken from V_TRUE and V_FALSE.
        info.put(K_ISEXP, BuildFlags.IS_EXP ? V_TRUE : V_FALSE);
        // These four log lines only go to Logger2 and do not touch the map.
        Logger2.log("statistics start >>>>=================================================================");
        Logger2.log(STATISTICS_LOGTAG_STR + pageId);
        Logger2.log("statistics eventId = " + eventId);
        Logger2.log("statistics end <<<<<==================================================================");
        // eventId is written into the map as well as passed as an argument, so both channels
        // receive it inside the data too.
        info.put("eventId", eventId);
        // Only the first channel takes isUpLoadNow; the V2 call in onCommonExt has no such
        // argument. For example, STATISTIC_TRACK skips this call and reaches only onCommonV2,
        // while BOTH sends the same enriched map to both channels.
        if (null == uploadType || StatisticType.BOTH == uploadType || StatisticType.STATISTIC_DEFAULT == uploadType) {
            StatisticsManager.getInstance().onCommon(AppContext.context, pageId, eventId, info, isUpLoadNow);
        }
        // Called unconditionally; the type check lives inside onCommonExt, so a null type ends up
        // on the first channel only.
        onCommonExt(pageId, eventId, info, uploadType);
    }

    /**
     * 上报V2
     */
    private static void onCommonExt(String pageId, String eventId,
                                    @NonNull Map<String, String> info, StatisticType uploadType) {
        // Null and STATISTIC_DEFAULT fail this check, so they get no V2 call.
        if ((StatisticType.BOTH == uploadType) || (StatisticType.STATISTIC_TRACK == uploadType)) {
            StatisticsManager.getInstance().onCommonV2(AppContext.context, pageId, eventId, info);
        }
    }

    /**
     * 统计页面访问
     *
     * @param pageId    唯一页面id
     * @param pageClass 页面class name
     * @param pageName  页面名称
     */
    public static void onStatisticsPageVisit(String pageId, String pageClass,
                                             String pageName, HashMap<String, String> extra) {
        // An empty or "0" id reports nothing and leaves mPageId as it was. mSourceId is set to "0"
        // here, but the next reported visit overwrites it with mPageId before sending.
        if (TextUtils.isEmpty(pageId) || TextUtils.equals(pageId, V_DEFAULT)) {
            mSourceId = V_DEFAULT;
        } else {
            // Order matters: the old page must be copied into mSourceId before mPageId is
            // replaced. Example: starting from "0", visiting "16" sends page "16" from source "0";
            // visiting "17" next sends page "17" from source "16".
            mSourceId = mPageId;
            mPageId = pageId;
            Map<String, String> info;
            if (null == extra) {
                info = MapHelper.newMap();
            } else {
                // A caller's extra map is used directly, so the four page keys are written into
                // it, and onCommon then adds its own keys to the same map.
                info = extra;
            }
            info.put(K_PAGE_ID, mPageId);
            info.put(K_SOURCE_PAGE_ID, mSourceId);
            info.put(K_PAGE_CLASS, pageClass);
            info.put(K_PAGE_TITLE, pageName);
            // Always reported under tag "100" and event "100001", with the default upload type and
            // no immediate upload.
            onCommon(LOG_TAG_100, EVENT_ID_100_100001, info);
        }
    }

    /**
     * Collects the arguments of the five-argument onCommon one setter at a time. Every setter
     * returns this so calls can be chained, and nothing is sent until statistics().
     */
    public static class StatBuilder {
        private String logTag;
        private String eventId;
        private HashMap<String, String> eventInfo;
        /**
         * These defaults match the shorter onCommon overloads: no immediate upload, and the first
         * channel only.
         */
        private boolean upLoadNow = false;
        private long startMills;
        private long duration;
        private StatisticType uploadType = StatisticType.STATISTIC_DEFAULT;

        /**
         * Must be called before eventEnd, with a System.currentTimeMillis() value; if it is
         * skipped, startMills stays 0 and eventEnd measures from the epoch.
         */
        public StatBuilder eventStart(long startMills) {
            this.startMills = startMills;
            return this;
        }

        /**
         * Stores the elapsed milliseconds both in the field and as text under "duration"; for
         * example, a start of 1000 and a current time of 1350 give "duration"="350".
         */
        public StatBuilder eventEnd() {
            duration = (System.currentTimeMillis() - startMills);
            putInfo(K_DURATION, String.valueOf(duration));
            return this;
        }

        /**
         * Sets a duration measured elsewhere; it writes the same "duration" key as eventEnd, so
         * whichever is called last wins.
         */
        public StatBuilder duration(long duration) {
            this.duration = duration;
            putInfo(K_DURATION, String.valueOf(duration));
            return this;
        }

        public StatBuilder logTag(String logTag) {
            // logTag becomes the pageId argument of onCommon, so it is the page tag that appears
            // in the log.
            this.logTag = logTag;
            return this;
        }

        public StatBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * The map is created lazily on first use, so a builder with no info passes null to
         * onCommon, which then makes its own map.
         */
        public StatBuilder putInfo(String key, String value) {
            if (null == eventInfo) {
                eventInfo = MapHelper.newMap();
            }
            eventInfo.put(key, value);
            return this;
        }

        /**
         * Replaces the whole map, dropping any entries added earlier by putInfo, eventEnd or
         * duration, so call this before those. The given map is kept by reference and also
         * receives the keys onCommon adds.
         */
        public StatBuilder eventInfo(HashMap<String, String> eventInfo) {
            this.eventInfo = eventInfo;
            return this;
        }

        /**
         * Only the first channel honours this flag; with STATISTIC_TRACK it has no effect.
         */
        public StatBuilder upLoadNow(boolean upLoadNow) {
            this.upLoadNow = upLoadNow;
            return this;
        }

        /**
         * Chooses the channel as in onCommon: STATISTIC_TRACK sends to V2 only, and BOTH sends to
         * both.
         */
        public StatBuilder setUploadType(StatisticType uploadType) {
            this.uploadType = uploadType;
            return this;
        }

        public void statistics() {
            // The toast needs both the debug mode and sIsStatisticsToastOpen. It is shown before
            // the map is sent, so it lists the caller's keys but not the ones onCommon adds
            // afterwards.
            if (DebugManager.getInstance().isDebug() && sIsStatisticsToastOpen) {
                ToastUtil.showToast(AppContext.context, STATISTICS_LOGTAG_STR + logTag + "\n "
                        + "statistics eventId = " + eventId + "\n "
                        + "statistics logmap = " + String.valueOf(eventInfo) + "\n "
                        + "statistics upLoadNow = " + upLoadNow + "\n "
                        + "statistics uploadType = " + uploadType.name());
            }
            // Can be called more than once; each call sends the event again, and onCommon keeps
            // adding its keys to the same eventInfo map.
            onCommon(logTag, eventId, eventInfo, upLoadNow, uploadType);
        }
    }

    /**
     * Same text as the key onCommon writes for the region, so a caller value set under this key is
     * replaced before sending.
     */
    public static String K_REGION = "region";
    public static String V_CLICK_BTN = "click_btn";
    public static final String QUIT_ACCOUNT = "quit_account";
    public static final String PAGE = "page";
    public static String V_LOGIN = "login";
    public static String V_REGS = "register";

    /**
     * Codes as plain strings whose text is the same digits as their names; passed to
     * onEvent(String, String), they end up under the "error" key.
     */
    public static final String CODE_13000 = "13000";
    public static final String CODE_13100 = "13100";
    public static final String CODE_13101 = "13101";
    public static final String CODE_13102 = "13102";
    public static final String CODE_13200 = "13200";
    public static final String CODE_13201 = "13201";
    public static final String CODE_13202 = "13202";
    public static final String CODE_13300 = "13300";
    public static final String CODE_13301 = "13301";
    public static final String CODE_13302 = "13302";

    public static final String CODE_14100 = "14100";
    public static final String CODE_14101 = "14101";
    public static final String CODE_14102 = "14102";
    public static final String CODE_14103 = "14103";
    public static final String CODE_14200 = "14200";
    public static final String CODE_14201 = "14201";
    public static final String CODE_14202 = "14202";
    public static final String CODE_14203 = "14203";

    public static final String CODE_20000 = "20000";
    public static final String CODE_21000 = "21000";
    public static final String CODE_21001 = "21001";
    public static final String CODE_21002 = "21002";
    public static final String CODE_22000 = "22000";
    public static final String CODE_22001 = "22001";
    public static final String CODE_22002 = "22002";
    public static final String CODE_23000 = "23000";
    public static final String CODE_24000 = "24000";
    public static final String CODE_24001 = "24001";
    public static final String CODE_24002 = "24002";
    public static final String CODE_31101 = "31101";
    public static final String CODE_31104 = "31104";
    public static final String CODE_31204 = "31204";
    public static final String CODE_31205 = "31205";
    public static final String CODE_31206 = "31206";
    public static final String CODE_31207 = "31207";
    public static final String CODE_31208 = "31208";
    public static final String CODE_31209 = "31209";
    public static final String CODE_31210 = "31210";

    public static final String CODE_31301 = "31301";
    public static final String CODE_31304 = "31304";
    public static final String CODE_31305 = "31305";
    public static final String CODE_31306 = "31306";
    public static final String CODE_31307 = "31307";
    public static final String CODE_31308 = "31308";
    public static final String CODE_31309 = "31309";

    public static final String CODE_32101 = "32101";
    public static final String CODE_32102 = "32102";
    public static final String CODE_32103 = "32103";
    public static final String CODE_32104 = "32104";
    public static final String CODE_32107 = "32107";
    public static final String CODE_32109 = "32109";
    public static final String CODE_32110 = "32110";
    public static final String CODE_32111 = "32111";

    public static final String CODE_32201 = "32201";
    public static final String CODE_32202 = "32202";

    @Deprecated
    public static final String CODE_32203 = "32203";

    public static final String CODE_32204 = "32204";

    public static final String CODE_33101 = "33101";
    public static final String CODE_33102 = "33102";
    public static final String CODE_33103 = "33103";

    public static final String CODE_33201 = "33201";
    public static final String CODE_33202 = "33202";
    public static final String CODE_33203 = "33203";

    public static final String CODE_41001 = "41001";
    public static final String CODE_41002 = "41002";
    public static final String CODE_41003 = "41003";
    public static final String CODE_41004 = "41004";
    public static final String CODE_41005 = "41005";
    public static final String CODE_41006 = "41006";
    public static final String CODE_41007 = "41007";
    public static final String CODE_41008 = "41008";
    public static final String CODE_41009 = "41009";
    public static final String CODE_41010 = "41010";
    public static final String CODE_41011 = "41011";
    public static final String CODE_41012 = "41012";
    public static final String CODE_41101 = "41101";
    public static final String CODE_42102 = "42102";
    public static final String CODE_42103 = "42103";
    public static final String CODE_42104 = "42104";
    public static final String CODE_42105 = "42105";
    public static final String CODE_42106 = "42106";
    public static final String CODE_42201 = "42201";
    public static final String CODE_42202 = "42202";
    public static final String CODE_42203 = "42203";
    public static final String CODE_42204 = "42204";
    public static final String CODE_42205 = "42205";
    public static final String CODE_42301 = "42301";
    public static final String CODE_42302 = "42302";
    public static final String CODE_42303 = "42303";
    public static final String CODE_42304 = "42304";
    public static final String CODE_42305 = "42305";

    public static final String CODE_42401 = "42401";
    public static final String CODE_42402 = "42402";
    public static final String CODE_42501 = "42501";
    public static final String CODE_42502 = "42502";
    public static final String CODE_42503 = "42503";
    public static final String CODE_42504 = "42504";

    public static final String CODE_42601 = "42601";
    public static final String CODE_42602 = "42602";
    public static final String CODE_42603 = "42603";
    public static final String CODE_42604 = "42604";

    public static final String CODE_43101 = "43101";
    public static final String CODE_43102 = "43102";
    public static final String CODE_43103 = "43103";
    public static final String CODE_43104 = "43104";
    public static final String CODE_43201 = "43201";
    public static final String CODE_43202 = "43202";
    public static final String CODE_43203 = "43203";
    public static final String CODE_43204 = "43204";

    public static final String CODE_43301 = "43301";
    public static final String CODE_43302 = "43302";
    public static final String CODE_43303 = "43303";
    public static final String CODE_43304 = "43304";
    public static final String CODE_43305 = "43305";
    public static final String CODE_43306 = "43306";
    public static final String CODE_43311 = "43311";
    public static final String CODE_43312 = "43312";
    public static final String CODE_43313 = "43313";
    public static final String CODE_43314 = "43314";

    public static final String CODE_43315 = "43315";
    public static final String CODE_43316 = "43316";
    public static final String CODE_43317 = "43317";

    public static final String CODE_43318 = "43318";

    public static final String CODE_43401 = "43401";
    public static final String CODE_43402 = "43402";
    public static final String CODE_43403 = "43403";
    public static final String CODE_43404 = "43404";
    public static final String CODE_43405 = "43405";

    public static final String CODE_43501 = "43501";
    public static final String CODE_43502 = "43502";
    public static final String CODE_43503 = "43503";

    public static final String CODE_53101 = "53101";
    public static final String CODE_53102 = "53102";
    public static final String CODE_53201 = "53201";
    public static final String CODE_53202 = "53202";


    public static final String CODE_51001 = "51001";
    public static final String CODE_51002 = "51002";

    public static final String CODE_53301 = "53301";
    public static final String CODE_53302 = "53302";
    public static final String CODE_53303 = "53303";
    public static final String CODE_53304 = "53304";

    public static final String CODE_60001 = "60001";
    public static final String CODE_60002 = "60002";
    public static final String CODE_60003 = "60003";
    public static final String CODE_60004 = "60004";

    public static final String CODE_80002 = "80002";


    /**
     * Event ids given as text names, unlike the digit-only EVENT_ID constants further down.
     */
    public static final String INDEX_LOGIN_DIALOG = "index_login_dialog";
    public static final String CANCEL_STATE_BTN = "cancel_state_btn";//取消
    public static final String CONFIRM_STATE_BTN = "confirm_state_btn";//确定
    public static final String INDEX_VIP_DIALOG = "index_vip_dialog";
    public static final String INDEX_VIP_DIALOG_CANCEL = "index_vip_dialog_cancel";
    public static final String REGISTER_STATE_DIALOG = "register_state_dialog";

    //隐私弹框
    public static final String PRIVACY_AGREE_BTN = "privacy_agree_btn";//同意隐私协议
    public static final String PRIVACY_DISAGREE_BTN = "privacy_disagree_btn";
    public static final String EVENT_ID_QUIT_DIALOG_BTN = "quit_dialog_btn";
    public static final String EVENT_ID_QUIT_BTN = "quit_btn";


    public static final String EVENT_ID_THIRD_LOGIN_BTN = "third_login_btn";

    /**
     * Digit-only ids in their own 9000000x range, apart from the page event ids below.
     */
    public static final String EVENT_ID_TECH_LOGOUT = "90000001";
    public static final String EVENT_ID_TECH_VERIFY_PD = "90000002";
    public static final String EVENT_ID_TECH_FIND_PHONE = "90000003";

    public static String V_EMAIL = "email";
    public static String V_PHONE = "phone";

    /**
     * V_0 and V_DEFAULT both hold "0", so either one matches the default-page check in
     * onStatisticsPageVisit, which compares text, not references.
     */
    public static String V_0 = "0";
    public static String V_1 = "1";

    public static String V_OPEN = "open"; //开启
    public static String V_CLOSE = "close"; //关闭
    /**
     * Read at call time by onStatisticsPageVisit, which treats an id equal to this text the same
     * as an empty id and reports nothing.
     */
    public static String V_DEFAULT = "0";

    public static String V_CANCALE = "cancle";

    public static String V_NETWORK_FAIL = "network_fail";
    public static String V_CONTINUE = "continue";

    /**
     * Page numbers kept as text; they are not in numeric order, so look each one up by name rather
     * than by position.
     */
    public static String V_PAGE_VIP_MAIN = "1";
    public static String V_PAGE_USER_SET_GUIDE = "2";
    public static String V_PAGE_CREDITS_DETAIL = "3";
    public static String V_PAGE_KEBI_DETAIL = "4";
    public static String V_PAGE_WALLET = "10";//访问钱包
    public static String V_PAGE_CREDITS_MARKET = "6";
    public static String V_PAGE_CLOUD = "7";

    public static String V_PAGE_HELP = "9";
    public static String V_PAGE_USER_LOGIN_GUIDE = "18";
    public static String V_PAGE_USER_SETTING_INFO = "16";//访问个人中心设置-基本信息
    public static String V_PAGE_USER_SETTINT_SECURITY = "17";//设置-安全页面
    public static String V_PAGE_OPEN_CONTAINER = "20";
    public static String V_PAGE_OPEN_GAME_SWITCH = "22";
    public static String V_PAGE_USER_ACTIVITY = "13";

    public static String V_PAGE_CCHANGE_KEBI = "11";
    public static String V_PAGE_GET_EXP = "12";//查看我的经验值
    public static String V_PAGE_LOGIN_MOBILE = "33";//登录注册手机号
    public static String V_PAGE_LOGIN_EMAIL = "34";//登录注册邮箱

    /**
     * This and V_PAGE_LOGINGUIDE_CLOUD_FINDPHONE_GUIDE both hold "15", so a receiver cannot tell
     * them apart by value.
     */
    public static String V_PAGE_LOGINGUIDE_CLOUD_GUIDE = "15";//云服务协议
    public static String V_PAGE_LOGINGUIDE_CLOUD_MERGE_CONTACT = "14";//云服务联系人同步协议
    public static String V_PAGE_LOGINGUIDE_CLOUD_FINDPHONE_GUIDE = "15";//云服务查找手机引导

    public static String V_PAGE_MODIFY_ACCOUNTNAME = "35";//修改昵称
    public static String V_PAGE_MODIFY_AVATAR = "36";//修改头像
    public static String V_PAGE_MODIFY_SEX = "37";//修改性别
    public static String V_PAGE_MODIFY_BIRTHDAY = "38";//修改生日
    public static String V_PAGE_LOGINMANAGER = "39";//账号管理页面
    public static String V_PAGE_MODIFYPD = "40";//修改密码页面
    public static String V_PAGE_MODIFY_LOGOUT = "41";//注销页面

    public static String V_CLOUD_SWITCH_STATE = "cloud_switch_state";

    /**
     * Text forms of a boolean; onCommon uses them for the isexp flag.
     */
    public static String V_TRUE = "true";
    public static String V_FALSE = "false";

    public static String V_CLICK = "click";
    public static String V_VIEW = "view";

    public static String V_FAIL = "fail";
    public static String V_SUCCESS = "success";

    public static String V_OK = "ok";

    public static String V_NONE = "none";

    /**
     * Same text as the private REQPKG_STR, so callers can set reqpkg themselves; onCommon keeps
     * any non-empty value under this key.
     */
    public static String K_REQPKG = REQPKG_STR;
    public static String K_ACTION = "action";
    /**
     * K_SESSION_ID and SESSION_ID hold the same text, so either one writes the same map entry.
     */
    public static String K_SESSION_ID = "session_id";
    public static String SESSION_ID = "session_id";
    public static String K_REGS_TYPE = "regs_type";
    public static String K_RESULT = "result";
    public static String K_TYPE = "type";
    public static String K_ISEXP = "isexp";
    public static String K_SSOID = "ssoid";
    public static String K_TOKEN = "token";
    public static String K_TIMESTAMP = "timestamp";

    public static String K_NORMAL_LOGIN_TYPE = "normal_login_type"; //登录方式
    /**
     * K_PAGE_ID, K_SOURCE_PAGE_ID, K_PAGE_CLASS and K_PAGE_TITLE are the four keys that
     * onStatisticsPageVisit writes.
     */
    public static String K_PAGE_ID = "page_id";//用户点击进入的唯一页面ID
    public static String K_PAGE_CLASS = "page_class_name";//用户点击进入的页面class name
    public static String K_PAGE_TITLE = "page_title";//页面名称
    public static String K_SOURCE_PAGE_ID = "source_page_id"; //来源ID
    public static String K_IS_FIRST_ADDRESS = "is_first_address"; //是否第一次编辑地址
    public static String K_SOURCE_TYPE = "source_type"; //来源
    public static String K_TOUCH_TYPE = "touch_type";//点击事件类型
    public static String K_COUNT = "count";
    public static String K_TITLE_TEXT = "title_text";//显示标题名称
    public static String K_CONTENT_TEXT = "content_text";//显示正文消息内容
    public static String K_BTN_TEXT = "btn_text";
    public static String K_IS_ADMIN = "is_admin";  //是否管理员
    public static String K_IS_CREATE_INVITE = "is_create_invite";

    public static String K_LOGIN_STATUS = "login_status"; //登录状态
    public static String K_MSG = "msg";
    public static String K_CLOUD_STAT = "cloud_stat";//云服务开关状态
    public static String K_FIND_PHONE_STAT = "find_phone_stat";//查找手机开关状态
    public static String K_ERROR_IMEI_JSON = "error_imei_json";//imei号json
    public static String K_RED_POINT = "red_point";//红点
    public static String K_MSG_TYPE = "msg_type";//消息类型
    /**
     * The key under which StatBuilder.eventEnd and duration store the elapsed milliseconds.
     */
    public static String K_DURATION = "duration";

    public static String K_FAIL_REASON = "fail_reason";
    public static String K_FAIL_ID = "fail_id";
    public static String K_USER_TYPE = "user_type";

    public static String K_CAPTCHA_SOURCE = "captcha_source"; //验证码来源页面区分id

    public static String K_BUSNISS = "busniss";

    public static String K_LABEL = "label";

    public static String K_MSG_ID = "msg_id";//消息ID
    public static String K_RESULT_ID = "result_id";

    public static String K_PACKAGE_TYPE = "package_type";

    public static String MSG_TITLE = "msg_title";//消息标题
    public static String K_VERIFY_SCENES = "verify_scenes";//验证场景
    /**
     * Page tags passed as the pageId argument of onCommon; LOG_TAG_100 is the one that page visits
     * use.
     */
    public static final String LOG_TAG_INDEX = "index";
    public static final String LOG_TAG_LOGIN_HALF = "login_half";

    public static final String LOG_TAG_100 = "100";
    public static final String LOG_TAG_101 = "101";
    public static final String LOG_TAG_102 = "102";
    public static final String LOG_TAG_103 = "103";
    public static final String LOG_TAG_104 = "104";
    public static final String LOG_TAG_105 = "105";
    public static final String LOG_TAG_106 = "106";
    /**
     * Event ids grouped by the tag in their names; EVENT_ID_100_100001 is the event that every
     * page visit is sent with.
     */
    public static final String EVENT_ID_100_100001 = "100001";
    public static final String EVENT_ID_100_100000 = "100000";
    public static final String EVENT_ID_100_100101 = "100101";
    public static final String EVENT_ID_100_100102 = "100102";
    public static final String EVENT_ID_100_10006000001 = "10006000001";
    public static final String EVENT_ID_100_10006000002 = "10006000002";
    public static final String EVENT_ID_100_10006000003 = "10006000003";
    public static final String EVENT_ID_100_10006000004 = "10006000004";
    public static final String EVENT_ID_100_10006000005 = "10006000005";
    public static final String EVENT_ID_100_10006000006 = "10006000006";
    public static final String EVENT_ID_100_10006000007 = "10006000007";
    public static final String EVENT_ID_100_10006000008 = "10006000008";
    public static final String EVENT_ID_100_10006000009 = "10006000009";
    public static final String EVENT_ID_100_10006000010 = "10006000010";
    public static final String EVENT_ID_100_10006000011 = "10006000011";
    public static final String EVENT_ID_100_100201 = "100201";
    public static final String EVENT_ID_100_100202 = "100202";
    public static final String EVENT_ID_100_100203 = "100203";
    public static final String EVENT_ID_100_100204 = "100204";
    public static final String EVENT_ID_100_100205 = "100205";
    public static final String EVENT_ID_100_100206 = "100206";
    public static final String EVENT_ID_100_100207 = "100207";

    //101
    public static final String EVENT_ID_101_101101 = "101101";
    /**
     * The remaining groups follow the same naming: the name holds the tag and then the id, and the
     * value is the id alone as text.
     */
    public static final String EVENT_ID_101_101102 = "101102";
    public static final String EVENT_ID_101_101103 = "101103";
    public static final String EVENT_ID_101_101104 = "101104";
    public static final String EVENT_ID_101_101105 = "101105";
    public static final String EVENT_ID_101_101106 = "101106";

    public static final String EVENT_ID_101_101201 = "101201";
    public static final String EVENT_ID_101_101202 = "101202";
    public static final String EVENT_ID_101_101203 = "101203";
    public static final String EVENT_ID_101_101205 = "101205";
    public static final String EVENT_ID_101_101206 = "101206";
    public static final String EVENT_ID_101_101207 = "101207";
    public static final String EVENT_ID_101_101208 = "101208";
    public static final String EVENT_ID_101_101209 = "101209";
    public static final String EVENT_ID_101_101210 = "101210";
    public static final String EVENT_ID_101_101211 = "101211";


    public static final String EVENT_ID_101_101301 = "101301";
    public static final String EVENT_ID_101_101302 = "101302";
    public static final String EVENT_ID_101_101303 = "101303";
    public static final String EVENT_ID_101_101304 = "101304";
    public static final String EVENT_ID_101_101305 = "101305";
    public static final String EVENT_ID_101_101306 = "101306";
    public static final String EVENT_ID_101_101307 = "101307";
    public static final String EVENT_ID_101_101308 = "101308";

    public static final String EVENT_ID_101_101401 = "101401";
    public static final String EVENT_ID_101_101402 = "101402";
    public static final String EVENT_ID_101_101403 = "101403";
    public static final String EVENT_ID_101_101404 = "101404";
    public static final String EVENT_ID_101_101405 = "101405";
    public static final String EVENT_ID_101_101406 = "101406";
    public static final String EVENT_ID_101_101501 = "101501";
    public static final String EVENT_ID_101_10105800101 = "10105800101";
    public static final String EVENT_ID_101_10105800102 = "10105800102";
    public static final String EVENT_ID_101_10105800201 = "10105800201";
    public static final String EVENT_ID_101_10105800202 = "10105800202";
    public static final String EVENT_ID_101_10105800301 = "10105800301";
    public static final String EVENT_ID_101_10105800302 = "10105800302";
    public static final String EVENT_ID_101_10105800401 = "10105800401";
    public static final String EVENT_ID_101_10105800402 = "10105800402";
    public static final String EVENT_ID_101_10105800403 = "10105800403";
    public static final String EVENT_ID_101_10105900101 = "10105900101";
    public static final String EVENT_ID_101_10105900102 = "10105900102";
    public static final String EVENT_ID_101_10105900201 = "10105900201";
    public static final String EVENT_ID_101_10105900301 = "10105900301";
    public static final String EVENT_ID_101_10105900401 = "10105900401";
    public static final String EVENT_ID_101_10105900402 = "10105900402";
    public static final String EVENT_ID_101_10106000501 = "10106000501";
    public static final String EVENT_ID_101_10106000502 = "10106000502";
    public static final String EVENT_ID_101_10106000503 = "10106000503";
    public static final String EVENT_ID_101_10106000504 = "10106000504";
    public static final String EVENT_ID_101_10106000505 = "10106000505";
    public static final String EVENT_ID_101_10106000506 = "10106000506";
    public static final String EVENT_ID_101_10106000507 = "10106000507";
    public static final String EVENT_ID_101_10106000508 = "10106000508";
    public static final String EVENT_ID_101_10106000509 = "10106000509";
    public static final String EVENT_ID_101_10106000510 = "10106000510";
    public static final String EVENT_ID_101_10106000511 = "10106000511";
    public static final String EVENT_ID_101_10106000512 = "10106000512";
    public static final String EVENT_ID_101_10106000513 = "10106000513";
    public static final String EVENT_ID_101_10106000514 = "10106000514";
    public static final String EVENT_ID_101_10106000515 = "10106000515";
    public static final String EVENT_ID_101_10106000601 = "10106000601";
    public static final String EVENT_ID_101_10106000602 = "10106000602";
    public static final String EVENT_ID_101_10106000603 = "10106000603";
    public static final String EVENT_ID_101_10106000604 = "10106000604";
    public static final String EVENT_ID_101_10106000605 = "10106000605";
    public static final String EVENT_ID_101_10106000606 = "10106000606";
    public static final String EVENT_ID_101_10106000607 = "10106000607";
    public static final String EVENT_ID_101_10106000608 = "10106000608";
    public static final String EVENT_ID_101_10106000609 = "10106000609";
    public static final String EVENT_ID_101_10106000610 = "10106000610";
    public static final String EVENT_ID_101_10106000611 = "10106000611";
    public static final String EVENT_ID_101_10106000612 = "10106000612";
    public static final String EVENT_ID_101_10106000613 = "10106000613";
    public static final String EVENT_ID_101_10106000614 = "10106000614";
    public static final String EVENT_ID_101_10106000615 = "10106000615";
    public static final String EVENT_ID_101_10106000701 = "10106000701";
    public static final String EVENT_ID_101_10106000702 = "10106000702";
    public static final String EVENT_ID_101_10106000703 = "10106000703";
    public static final String EVENT_ID_101_10106000704 = "10106000704";
    public static final String EVENT_ID_101_10106000705 = "10106000705";
    public static final String EVENT_ID_101_10106000706 = "10106000706";
    public static final String EVENT_ID_101_10106000707 = "10106000707";
    public static final String EVENT_ID_101_10106000708 = "10106000708";
    public static final String EVENT_ID_101_10106000709 = "10106000709";


    //102
    public static final String EVENT_ID_102_102107 = "102107";
    public static final String EVENT_ID_102_102205 = "102205";
    public static final String EVENT_ID_102_102206 = "102206";
    public static final String EVENT_ID_102_102207 = "102207";
    public static final String EVENT_ID_102_102208 = "102208";
    public static final String EVENT_ID_102_102302 = "102302";
    public static final String EVENT_ID_102_102303 = "102303";
    public static final String EVENT_ID_102_102305 = "102305";
    public static final String EVENT_ID_102_102306 = "102306";
    public static final String EVENT_ID_102_102307 = "102307";
    public static final String EVENT_ID_102_103301 = "103301";
    //103
    public static final String EVENT_ID_103_103001 = "103001";
    public static final String EVENT_ID_103_103002 = "103002";
    public static final String EVENT_ID_103_103004 = "103004";
    //104
    public static final String EVENT_ID_104_104001 = "104001";
    public static final String EVENT_ID_104_104002 = "104002";
    public static final String EVENT_ID_104_104003 = "104003";
    public static final String EVENT_ID_104_104004 = "104004";
    public static final String EVENT_ID_104_104005 = "104005";
    public static final String EVENT_ID_104_104006 = "104006";
    public static final String EVENT_ID_104_104007 = "104007";
    //105
    public static final String EVENT_ID_105_105101 = "105101";
    public static final String EVENT_ID_105_105102 = "105102";
    /**
     * The single id in the 106 group, named with the same tag-then-id pattern.
     */
    public static final String EVENT_ID_106_10607100001 = "10607100001";
}
