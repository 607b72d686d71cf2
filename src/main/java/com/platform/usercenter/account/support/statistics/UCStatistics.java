/*
 * Builds analytics events for the account module and sends them through StatisticsManager. The
 * onStat* helpers fill fixed type and result values and call onStatistics. onStatistics packs them
 * into a StatBuilder, and StatBuilder.statistics hands the map to onCommon. The five-argument
 * onCommon adds package, app version, registration id, openId, region and build-flag entries to
 * the map, then sends it to the default channel, the V2 channel, or both, according to
 * StatisticType. Every path reads AppHolder.appContext, so it must be set before any event is
 * reported.
 */
package com.platform.usercenter.account.support.statistics;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalrovik.app.AppHolder;
import com.jalrovik.util.MapUtil;
import com.jalrovik.debug.DebugConfig;
import com.jalrovik.log.LogUtil;
import com.jalrovik.env.SystemEnv;
import com.platform.usercenter.account.support.network.header.HeaderManager;
import com.platform.usercenter.account.support.statistics.v2.StatisticType;
import com.platform.usercenter.account.support.webview.StatisticsManager;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.tools.device.OpenIDHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 账户埋点统计工具类
 */
public class UCStatistics {
    /**
     * Key for the requesting package. onStatistics always fills it, and onCommon writes its own
     * value only when the entry is still empty.
     */
    private static final String REQPKG_STR = "reqpkg";
    private static final String TAG = "UCStatistics";
    /**
     * 数据类型：点击事件
     */
    public static String TYPE_CLICK = "click";
    /*
     * 数据类型：页面浏览
     */
    protected static String TYPE_VIEW = "view";
    /**
     * logtag  的key：当前页面ID
     */
    public static String K_PAGE_ID = "page_id";
    /**
     * logtag  的key：target_page_title
     */
    public static String K_PAGE_TITLE = "page_title";
    /**
     * eventInfo的key：当前页面class
     */
    public static String K_PAGE_CLASS = "page_class_name";
    /**
     * logtag  的key：type
     */
    public static String K_TYPE = "type";
    /**
     * eventInfo的key：当前源页面ID
     */
    public static String K_SOURCE_PAGE_ID = "source_page_id";
    /**
     * eventInfo的key：时长
     */
    public static String K_DURATION = "duration";
    /**
     * 域模式的key
     */
    public static String K_ISEXP = "isexp";
    /**
     * 域模式的value: true
     */
    public static String V_TRUE = "true";
    /**
     * 域模式的value : false
     */
    public static String V_FALSE = "false";
    /**
     * 默认值（无页面ID）
     */
    public static String V_DEFAULT = "0";

    public static final String STATISTICS_START = "statistics start ";

    public static final String STATISTICS_START_END = ">>>>=================================================================";


    /**
     * Shared prefix for the logTag debug line, used both by StatBuilder.statistics and by
     * onCommon.
     */
    public static final String STATISTICS_LOG_TAG = "statistics logTag = ";

    /**
     * logTag 100
     */
    public static final String LOG_TAG_100 = "100";

    /**
     * eventId 通用的页面访问
     */
    public static final String EVENT_ID_100_100001 = "100001";

    /**
     * Joins the code and message with a comma, for example ("500", "timeout") gives "500,timeout".
     * An empty or null code returns msg on its own.
     */
    public static String onCodeAndMsg(String code, String msg) {
        if (TextUtils.isEmpty(code)) {
            return msg;
        }
        return code + "," + msg;
    }

    /**
     * 埋点通用方法
     *
     * @param logTag   类别ID
     * @param eventId  事件ID
     * @param eventMap 自定义参数
     */
    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> eventMap) {
        // Sends with startUpload false and the default type, so only StatisticsManager.onCommon is
        // reached.
        onCommon(logTag, eventId, eventMap, false);
    }



    /**
     * Passes the map straight to StatisticsManager.onKVEvent, without the package, region or
     * openId entries that onCommon adds.
     */
    public static void onEvent(String key, Map eventMap) {
        StatisticsManager.getInstance().onKVEvent(AppHolder.appContext, key, eventMap);
    }

    /**
     * 单击事件 不处理返回
     *
     * @param targetId
     * @param targetEntity
     */
    public static void onStatClick(String targetId, String targetEntity) {
        onStatClick(targetId, targetEntity, "");
    }

    /**
     * @param targetId     页面id
     * @param targetEntity 页面二级id、事件ID
     */
    public static void onStatDialog(String targetId, String targetEntity) {
        // This overload goes through onStatClick, so the event is recorded with type "click" and
        // no action entry, unlike the three-argument form, which uses "view".
        onStatClick(targetId, targetEntity, "");
    }

    /**
     * 弹窗曝光
     *
     * @param targetId     页面id
     * @param targetEntity 页面二级id、事件ID
     * @param action       动作
     */
    public static void onStatDialog(String targetId, String targetEntity, String action) {
        onStatistics(targetId, targetEntity, TYPE_VIEW, action, "",
                "", "", "", null);
    }

    public static void onStatFail(String targetId, String targetEntity, String action, int errorCode) {
        // The int code becomes the fail_reason through onCodeAndMsg(int). For code 2 the message
        // is empty, so the reason is "2,".
        onStatistics(targetId, targetEntity, TYPE_CLICK, action, "fail",
                onCodeAndMsg(errorCode), "", "", null);
    }

    /**
     * 上传错误
     *
     * @param targetId
     * @param targetEntity
     * @param action       页面二级id、事件ID
     */
    public static void onStatFail(String targetId, String targetEntity, String action, String errorCode, String errorMsg) {
        onStatistics(targetId, targetEntity, TYPE_CLICK, action, "fail",
                onCodeAndMsg(errorCode, errorMsg), "", "", null);
    }


    /**
     * @param targetId
     * @param targetEntity 事件ID
     * @param action       页面二级id、事件ID
     */
    public static void onStatSucess(String targetId, String targetEntity, String action) {
        // Records result_id "success" with no fail_reason entry, since the error reason is empty.
        onStatistics(targetId, targetEntity, TYPE_CLICK, action, "success",
                "", "", "", null);
    }

    public static void onStatView(String targetId) {
        onStatView(targetId, "", "");
    }

    /**
     * 点击事件
     *
     * @param targetId
     * @param targetEntity 点击事件ID
     * @param action       动作
     */
    public static void onStatClick(String targetId, String targetEntity, String action) {
        onStatistics(targetId, targetEntity, TYPE_CLICK, action, "",
                "", "", "", null);
    }

    public static void onStatisticsPageVisit(String currentId, String className, String pageTitle, HashMap<String, String> eventInfo) {
        // Pages with no id, or the default id "0", are not reported.
        if (TextUtils.isEmpty(currentId) || TextUtils.equals(currentId, V_DEFAULT)) {
            return;
        }
        if (eventInfo == null) {
            eventInfo = MapUtil.newHashMap();
        }
        // When the caller passes a map, that map itself is modified. The same id goes into both
        // page_id and source_page_id.
        eventInfo.put(K_PAGE_ID, currentId);
        eventInfo.put(K_SOURCE_PAGE_ID, currentId);
        eventInfo.put(K_PAGE_CLASS, className);
        eventInfo.put(K_PAGE_TITLE, pageTitle);
        onCommon(LOG_TAG_100, EVENT_ID_100_100001, eventInfo);
    }


    /**
     * @param targetId
     * @param pkg      来源包名
     */
    public static void onStatViewPKG(String targetId, String pkg) {
        onStatView(targetId, "", pkg);
    }


    /**
     * @param targetId
     * @param targetNo 页面二级id、事件ID
     * @param pkg      来源包名
     */
    public static void onStatView(String targetId, String targetNo, String pkg) {
        // An empty pkg is replaced later in onStatistics with the app's own package name.
        onStatistics(targetId, targetNo, TYPE_VIEW, "", "",
                "", pkg, "", null);
    }

    /**
     * @param targetId
     * @param eventInfo 事件ID
     */
    public static void onStatViewEventId(String targetId, String eventInfo) {
        onStatView(targetId, eventInfo, "");
    }

    /**
     * @param targetId
     * @param eventInfo    事件ID
     * @param eventInfoMap eventInfo
     */
    public static void onStatViewEventId(String targetId, String eventInfo, Map<String, String> eventInfoMap) {
        // The map's non-empty values are added after the fixed keys, so they can replace action,
        // type or reqpkg.
        onStatistics(targetId, eventInfo, TYPE_VIEW, "", "",
                "", "", "", eventInfoMap);
    }

    /**
     * 通用埋点（带返回码）
     *
     * @param targetId     页面id
     * @param targetEntity 页面二级id、事件ID
     * @param eventType    事件类型：点击事件、页面浏览
     * @param action       动作
     * @param eventValue   事件结果
     * @param errorReason  失败原因
     * @param appCode      来源包名
     * @param regionName   地区
     */

    public static void onStatistics(String targetId,
                                    String targetEntity,
                                    String eventType,
                                    String action,
                                    String eventValue,
                                    String errorReason,
                                    String appCode,
                                    String regionName,
                                    Map<String, String> eventInfoMap) {
        // Each optional argument adds its key only when it is non-empty, so an absent action adds
        // no "action" entry rather than an empty one.
        StatBuilder statBuilder = new StatBuilder()
                .logTag(targetId);
        // An empty targetEntity falls back to the event id "page".
        statBuilder.eventId(TextUtils.isEmpty(targetEntity) ? "page" : targetEntity);
        if (!TextUtils.isEmpty(action)) {
            statBuilder.putInfo("action", action);
        }

        if (!TextUtils.isEmpty(eventValue)) {
            statBuilder.putInfo("result_id", eventValue);
        }
        if (!TextUtils.isEmpty(errorReason)) {
            statBuilder.putInfo("fail_reason", errorReason);
        }

        //参照 onCommon 传入PKGname
        if (TextUtils.isEmpty(appCode)) {
            // Because reqpkg is filled here, the fallback package that onCommon would insert is
            // never used on this path.
            appCode = AppHolder.appContext.getPackageName();
        }
        if (TextUtils.isEmpty(regionName)) {
            // The default region is the locale's toString, for example "en_US". onCommon later
            // overwrites "region" with the DeviceContext region, so this value never reaches
            // StatisticsManager.
            regionName = AppHolder.appContext.getResources()
                    .getConfiguration().locale.toString();
        }
        statBuilder.putInfo(K_TYPE, eventType).putInfo(REQPKG_STR, appCode).putInfo("region", regionName);
        if (eventInfoMap != null && eventInfoMap.size() > 0) {
            Set<String> keys = eventInfoMap.keySet();
            for (String key : keys) {
                // Keys whose values are null or empty are skipped, so they cannot blank out a
                // value already set.
                if (!TextUtils.isEmpty(eventInfoMap.get(key))) {
                    statBuilder.putInfo(key, eventInfoMap.get(key));
                }
            }
        }
        statBuilder.statistics();
    }

    /**
     * 埋点构建器
     */
    public static class StatBuilder {
        /**
         * 页面、按钮 标识ID   -> log_tag
         */
        private String logTag;
        /**
         * 页面类型、事件ID
         */
        private String eventId;
        /**
         * 事件
         */
        private HashMap<String, String> eventInfo;
        //停留时长
        private long startMills;

        /**
         * Milliseconds, taken either from eventEnd or from duration(long). Each write also puts
         * the value into the map under K_DURATION.
         */
        private long duration;

        public StatBuilder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public StatBuilder eventId(String targetId) {
            this.eventId = targetId;
            return this;
        }

        /**
         * Keeps the caller's map by reference, so later putInfo calls and onCommon's added entries
         * change the caller's map. Passing null makes the next putInfo create a new map.
         */
        public StatBuilder eventInfo(HashMap<String, String> map) {
            this.eventInfo = map;
            return this;
        }

        public StatBuilder putInfo(String key, String value) {
            if (null == eventInfo) {
                eventInfo = MapUtil.newHashMap();
            }
            eventInfo.put(key, value);
            return this;
        }

        public StatBuilder eventStart(long startMills) {
            this.startMills = startMills;
            return this;
        }

        /**
         * Must follow eventStart. With startMills still 0, the result is the whole current epoch
         * time in milliseconds, for example about 1.7e12, not a stay time.
         */
        public StatBuilder eventEnd() {
            this.duration = System.currentTimeMillis() - this.startMills;
            putInfo(K_DURATION, String.valueOf(this.duration));
            return this;
        }

        public StatBuilder duration(long duration) {
            this.duration = duration;
            putInfo(K_DURATION, String.valueOf(this.duration));
            return this;
        }

        public void statistics() {
            // The full map is logged only in debug builds. onCommon's own logs show just logTag
            // and eventId.
            if (DebugConfig.getInstance().isDebug()) {
                String logTagInfo = STATISTICS_LOG_TAG + logTag;
                String eventIdInfo = "\n statistics eventId = " + eventId;
                String eventInfo = "\n statistics statistics logmap = " + this.eventInfo;
                LogUtil.i("埋点上报：" + logTagInfo + eventIdInfo + eventInfo);
            }
            UCStatistics.onCommon(logTag, eventId, eventInfo);
        }
    }


    /**
     * Uses STATISTIC_DEFAULT, so only StatisticsManager.onCommon is called, with the given
     * startUpload.
     */
    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> eventMap, boolean startUpload) {
        onCommon(logTag, eventId, eventMap, startUpload, StatisticType.STATISTIC_DEFAULT);
    }

    /**
     * 埋点通用方法
     *
     * @param logTag        类别ID
     * @param eventId       事件ID
     * @param eventMap      自定义参数
     * @param statisticType 埋点类型
     */
    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> eventMap, boolean startUpload, StatisticType statisticType) {
        // A non-null caller map is filled in place, so the caller sees every entry added below.
        if (null == eventMap) {
            eventMap = MapUtil.newHashMap();
        }
        //添加包名
        if (TextUtils.isEmpty(eventMap.get(REQPKG_STR))) {
            eventMap.put(REQPKG_STR, GlobalReqPackageManager.getInstance().getPackageName());
        }
        // app_version, regid, regionMask, curRegion, region and isexp are written without checks,
        // so they replace any value the caller set for those keys.
        eventMap.put("app_version", String.valueOf(GlobalReqPackageManager.getInstance().getAppVersion()));
        //推送
        eventMap.put("regid", HeaderManager.getRegisterID());

        //openId
        if (SystemEnv.supportsOpenId()) {
            // The openId entries are merged only when the environment supports them, and they
            // replace caller entries with the same keys.
            eventMap.putAll(OpenIDHelper.getOpenIdHeader(AppHolder.appContext));
        }
        eventMap.put("regionMask", DeviceContext.getInstance(AppHolder.appContext).getRegionMask());
        eventMap.put("curRegion", DeviceContext.getInstance(AppHolder.appContext).getRegion());
        //region 跟curRegion保持一致
        eventMap.put("region", DeviceContext.getInstance(AppHolder.appContext).getRegion());
        eventMap.put(K_ISEXP, com.jalrovik.config.BuildFlags.isExp ? V_TRUE : V_FALSE);

        LogUtil.log(STATISTICS_START + STATISTICS_START_END);
        LogUtil.log(STATISTICS_LOG_TAG + logTag);
        LogUtil.log("statistics eventId = " + eventId);
        LogUtil.log("statistics end <<<<<==================================================================");
        // A null type is treated as STATISTIC_DEFAULT. BOTH passes both checks and sends the same
        // map to both channels, while STATISTIC_TRACK reaches only the V2 call.
        if (null == statisticType || StatisticType.BOTH == statisticType || StatisticType.STATISTIC_DEFAULT == statisticType) {
            StatisticsManager.getInstance().onCommon(AppHolder.appContext, logTag, eventId, eventMap, startUpload);
        }
        if (StatisticType.BOTH == statisticType || StatisticType.STATISTIC_TRACK == statisticType) {
            // The V2 call takes no startUpload flag, so that flag affects only the default
            // channel.
            StatisticsManager.getInstance().onCommonV2(AppHolder.appContext, logTag, eventId, eventMap);
        }
    }

    public static void removeSSOID() {
        StatisticsManager.getInstance().removeSsoID(AppHolder.appContext);
    }

    public static void setSSOID(String guid) {
        StatisticsManager.getInstance().setSsoID(AppHolder.appContext, guid);
    }

    /**
     * For code 2, NoNetworkUtil is not consulted and the result is "2,". Any other code takes its
     * message from NoNetworkUtil, for example 5 gives "5," followed by that message.
     */
    public static String onCodeAndMsg(int errorCode) {
        String code = errorCode + "";
        return onCodeAndMsg(code, errorCode == 2 ? "" : NoNetworkUtil.getNetStatusMessage(AppHolder.appContext, errorCode));
    }

    public static String onCodeAndMsg(int errorCode, String errorMsg) {
        return onCodeAndMsg("" + errorCode, errorMsg);

    }
}
