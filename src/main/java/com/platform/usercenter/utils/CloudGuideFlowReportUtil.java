/*
 * Records the steps of the cloud guide flow: most methods write an info log tagged with a shared
 * prefix plus the calling fragment's simple class name or a fixed tag, then send one statistics
 * event through StatisticsHelper. Page and button events go under the ocloud_config category with
 * an action such as click or view. Flow-step events use the EVENT_LOG_TAG category, an id built by
 * getEventId and an empty action. All members are static and hold no mutable state, so calls can
 * come in any order; methods taking a Fragment read its class and need it non-null.
 */
package com.platform.usercenter.utils;

import androidx.fragment.app.Fragment;

import com.jalrovik.contact.ContactQueryHelper;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.CloudProvider;
import com.platform.usercenter.data.request.CloudShowGuideResult;
import com.platform.usercenter.data.request.CloudSwitchStatusResult;
import com.platform.usercenter.sdk.cloud.CloudGuideOperateContract;

import java.util.HashMap;
import java.util.Map;

public class CloudGuideFlowReportUtil {
    private static final String PRE_TAG = "CloudGuideFlow_";
    private static final String EVENT_LOG_TAG = "106";

    /**
     * Builds log tags, e.g. getTag("CloudActivity") gives CloudGuideFlow_CloudActivity, so every
     * log line of the flow can be filtered by one prefix.
     */
    private static String getTag(String tag) {
        return PRE_TAG + tag;
    }

    /**
     * Prefixes flow event ids, e.g. getEventId("query_contact") gives cloudguide_query_contact.
     */
    private static String getEventId(String id) {
        return "cloudguide_" + id;
    }

    public static void logCloudActivityOnResume() {
        Logger2.logInfo(getTag("CloudActivity"), "OnResume");
    }

    public static void logCloudFragmentGetShowGuideTypeFragment(Fragment fragment) {
        Logger2.logInfo(getTag("CloudedFragment"), "onCreateView fragment:" + fragment);
    }

    public static void printLogIsShowMixCloudWarningDialog(Fragment fragment, boolean isShowMixCloudWarningDialog) {
        Logger2.logInfo(getTag(fragment.getClass().getSimpleName()), "cloudGoon IsShowMixCloudWarningDialog:" + isShowMixCloudWarningDialog);
    }

    /**
     * The cancel-click event carries no extra parameters, so null is passed in place of a map.
     */
    public static void reportCloseMixData(Fragment fragment) {
        Logger2.logInfo(getTag(fragment.getClass().getSimpleName()), "showWarningDialog CloseMixData ");
        //关闭混云数据的点击操作
        StatisticsHelper.onStatistics("ocloud_config", "init_dialog_cancel_btn",
                "click", "", "", "", "", "", null);
    }

    /**
     * The caller's map is passed through unchanged as the page-view parameters, so the caller
     * decides which keys are sent.
     */
    public static void reportCloudGuidFragmentExposureWithDuration(Fragment fragment, HashMap<String, String> params) {
        Logger2.logInfo(getTag(fragment.getClass().getSimpleName()), "onResume " + params);
        StatisticsHelper.onStatistics("ocloud_config", "page",
                "view", "", "", "", "", "", params);
    }

    /**
     * 查询混云开关状态的事件
     */
    public static void reportGetMixCloudSwitchStatus(Fragment fragment) {
        Logger2.logInfo(getTag(fragment.getClass().getSimpleName()), "onViewCreated GetMixCloudSwitchStatus");
        // An empty, non-null map is sent as the parameters.
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("get_mix_cloud_switch_status"),
                "", "", "", "", "", "", new HashMap<>());
    }

    /**
     * 查询混云开关状态的结果
     */
    public static void reportGetMixCloudSwitchStatusResult(Fragment fragment, Resource<CloudSwitchStatusResult> resource) {
        Logger2.logInfo(getTag(fragment.getClass().getSimpleName()), "onViewCreated GetMixCloudSwitchStatusResult resource:" + resource);
        HashMap<String, String> statusParam = new HashMap<>();
        // Only success and error statuses produce an event; any other status, such as loading, is
        // only logged. A success whose data is null is reported under the error event id with code
        // -1111 and msg "data is null", so both failure paths share one event id.
        if (Resource.isSuccess(resource.status)) {
            CloudSwitchStatusResult data = resource.data;
            if (data == null) {
                statusParam.put("code", "-1111");
                statusParam.put("msg", "data is null");
                StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("get_mix_cloud_switch_status_error"),
                        "", "", "", "", "", "", statusParam);
            } else {
                // The switch status is sent as text under the showWarning key.
                statusParam.put("showWarning", String.valueOf(data.getStatus()));
                StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("get_mix_cloud_switch_status_success"),
                        "", "", "", "", "", "", statusParam);
            }
        } else if (Resource.isError(resource.status)) {
            // String.valueOf turns a null code or message into the text "null" rather than
            // failing.
            statusParam.put("code", String.valueOf(resource.code));
            statusParam.put("msg", String.valueOf(resource.message));
            StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("get_mix_cloud_switch_status_error"),
                    "", "", "", "", "", "", statusParam);
        }
    }

    /**
     * 开启云服务的下一步点击
     */
    public static void reportGoNext(Fragment fragment, HashMap<String, String> params) {
        Logger2.logInfo(getTag(fragment.getClass().getSimpleName()), "openCloud GoNext param:" + params);
        StatisticsHelper.onStatistics("ocloud_config", "on",
                "click", "", "", "", "", "", params);
    }

    /**
     * The flag is recorded as true or false under the is_skip_cloud_guide key; no log line is
     * written here.
     */
    public static void reportIsShowCloudGuide(boolean status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("is_skip_cloud_guide", String.valueOf(status));
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("is_show_cloud_guide"),
                "", "", "", "", "", "", params);
    }

    /**
     * Takes a raw Resource and sends its code and message as text; a null message becomes "null".
     */
    public static void reportIsSkipCloudGuideError(Resource resource) {
        Logger2.logInfo(getTag(CloudProvider.TAG), "needShowCloudGuild error " + resource);
        HashMap<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(resource.code));
        params.put("message", String.valueOf(resource.message));
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("is_skip_cloud_guide_error"),
                "", "", "", "", "", "", params);
    }

    /**
     * Reports the resource status by its enum constant name, so resource.status must be non-null.
     */
    public static void reportIsSkipCloudGuideLoading(Resource resource) {
        Logger2.logInfo(getTag(CloudProvider.TAG), "loading needShowCloudGuild " + resource);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("status", resource.status.name());
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("is_skip_cloud_guide_loading"),
                "", "", "", "", "", "", params);
    }

    /**
     * The status string from the result is sent unchanged under the status key; resource must be
     * non-null because getStatus is called on it.
     */
    public static void reportIsSkipCloudGuideSuccess(CloudShowGuideResult resource) {
        Logger2.logInfo(getTag(CloudProvider.TAG), "needShowCloudGuild success data:" + resource);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("status", resource.getStatus());
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("is_skip_cloud_guide_success"),
                "", "", "", "", "", "", params);
    }

    public static void reportNeedShowCloudGuide() {
        Logger2.logInfo(getTag(CloudProvider.TAG), "reportNeedShowCloudGuild");
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("need_show_cloud_guide"),
                "", "", "", "", "", "", new HashMap<>(1));
    }

    /**
     * 展示混云权限弹窗--选择权限的操作事件
     */
    public static void reportOpenMixData(Fragment fragment, boolean isPositive) {
        //打开混云数据的点击操作
        Logger2.logInfo(getTag(fragment.getClass().getSimpleName()), "showWarningDialog OpenMixData isPositive:" + isPositive);
        // isPositive is only logged; the statistics event is the same for both choices and carries
        // no parameters.
        StatisticsHelper.onStatistics("ocloud_config", "init_dialog_next_btn",
                "click", "", "", "", "", "", null);
    }

    /**
     * The caller's params are passed through as the permission result; unlike the click events, no
     * action is given.
     */
    public static void reportPermissionResult(Fragment fragment, HashMap<String, String> params) {
        //打开混云数据的权限结果
        Logger2.logInfo(getTag(fragment.getClass().getSimpleName()), "PermissionResult " + params);
        StatisticsHelper.onStatistics("ocloud_config", "dialog_result",
                "", "", "", "", "", "", params);
    }

    /**
     * Constant order matters: reportQueryContact sends the ordinal, so Direct is reported as 0 and
     * AfterPermission as 1, and reordering would change the reported values.
     */
    public enum QueryContactType {
        /**
         * 直接查询
         */
        Direct,
        /**
         * 获取权限后的查询
         */
        AfterPermission
    }

    public static void reportQueryContact(Fragment fragment, QueryContactType type) {
        Logger2.logInfo(getTag(fragment.getClass().getSimpleName()), "queryContact source:" + type);
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type.ordinal()));
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("query_contact"),
                "", "", "", "", "", "", params);
    }

    /**
     * 查询通讯录数量的结果
     */
    public static void reportQueryContactResult(CloudGuideOperateContract.ContactQuery data) {
        Logger2.logInfo(getTag(ContactQueryHelper.TAG), "QueryContactResult data:" + data);
        Map<String, String> params = new HashMap<>();
        // A null result or one with success false goes to the fail event with a msg of either "
        // data is null" or the result's toString; only a successful result reports the cloudNum
        // and localNum counts.
        if (data == null || !data.success) {
            params.put("msg", data == null ? " data is null" : data.toString());
            StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("query_contact_result_fail"),
                    "", "", "", "", "", "", params);
        } else {
            params.put("cloudNum", String.valueOf(data.cloudNum));
            params.put("localNum", String.valueOf(data.localNum));
            StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("query_contact_result_success"),
                    "", "", "", "", "", "", params);
        }
    }

    /**
     * mergeStrategyType appears only in the log; the event's type parameter carries source.
     */
    public static void reportQueryMergeContact(String mergeStrategyType, String source) {
        Logger2.logInfo(getTag("reportQueryMergeContact"), "mergeStrategyType:" + mergeStrategyType + ", source:" + source);
        Map<String, String> params = new HashMap<>();
        params.put("type", source);
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("query_merge_contact"),
                "", "", "", "", "", "", params);
    }

    /**
     * hasIntent is sent as true or false text.
     */
    public static void reportQueryPermission(Fragment fragment, boolean hasIntent) {
        Logger2.logInfo(getTag(fragment.getClass().getSimpleName()), "cloudQuery reportQueryPermission hasIntent:" + hasIntent);
        Map<String, String> params = new HashMap<>();
        params.put("hasIntent", String.valueOf(hasIntent));
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("query_permission"),
                "", "", "", "", "", "", params);
    }

    public static void reportQueryShowCloudGuide() {
        Logger2.logInfo(getTag(CloudProvider.TAG), "reportQueryShowCloudGuide");
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("query_show_cloud_guide"),
                "", "", "", "", "", "", new HashMap<>(1));
    }

    /**
     * As with QueryContactType, the ordinal is reported: Close as 0 and Skip as 1.
     */
    public enum SkipType {
        /**
         * 关闭混云引导
         */
        Close,

        /**
         * 跳过引导
         */
        Skip
    }

    /**
     * The int style is sent as decimal text beside skip_type, e.g. style 2 with Skip gives
     * skip_type 1 and style 2.
     */
    public static void reportSkip(int style, SkipType type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("skip_type", String.valueOf(type.ordinal()));
        params.put("style", String.valueOf(style));
        StatisticsHelper.onStatistics("ocloud_config", "skip",
                "click", "", "", "", "", "", params);
    }

    /**
     * 验证版本是否展示混云引导
     *
     * @param hasCloud 是否有云空间
     */
    public static void reportValidCloudVersion(boolean hasCloud) {
        // The hasCloud flag is sent as true or false under the hasCloud key.
        Logger2.logInfo(getTag("CloudActivity"), "ValidCloudVersion hasCloud:" + hasCloud);
        HashMap<String, String> hasIntentParams = new HashMap<>();
        hasIntentParams.put("hasCloud", String.valueOf(hasCloud));
        StatisticsHelper.onStatistics(EVENT_LOG_TAG, getEventId("valid_cloud_version"),
                "", "", "", "", "", "", hasIntentParams);
    }
}
