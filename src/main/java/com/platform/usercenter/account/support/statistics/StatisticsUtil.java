/*
 * Adapts the IStatistics interface onto the NearMeStatistics static API, so callers can report
 * through an interface instead of static calls. The key-value, common-event, debug, error and
 * SSO-id methods that have bodies each forward their arguments to the NearMeStatistics method of
 * the same name. The app code lookup goes to ApkInfoUtil. The class holds no state of its own, so
 * every call depends only on its arguments and on the library.
 */
package com.platform.usercenter.account.support.statistics;

import android.content.Context;

import com.heytap.service.accountsdk.IStatistics;
import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.util.ApkInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtil implements IStatistics {

    @Override
    public void onBaseEvent(Context context, String logTag, String sTargetEntity, String sAction, String actionResult, Map<String, String> keyValueMap) {}

    @Override
    public void onCommon(Context context, String logTag, String eventId, String sTargetEntity, String sAction, Map<String, String> keyValueMap) {}

    @Override
    public void onCommon(Context context, String logTag, String eventId, String sTargetEntity, String sAction, Map<String, String> keyValueMap, boolean z) {}

    @Override
    public void onEvent(Context context, String logTag, String sEventResult, String sEventType, Map<String, String> keyValueMap) {}

    @Override
    public void onKVEvent(Context context, String logTag, String sEventResult, String sEventType, Map<String, String> keyValueMap) {}

    @Override
    public void onKVEventEnd(Context context, String logTag, String sEventResult, String sEventType) {}

    @Override
    public void onKVEventStart(Context context, String logTag, String sEventResult, String sEventType, Map<String, String> keyValueMap) {}

    /**
     * The two-argument form starts nothing itself; it only closes the key-value event that
     * NearMeStatistics tracks under the same logTag.
     */
    @Override
    public void onKVEventEnd(Context context, String logTag) {
        NearMeStatistics.onKVEventEnd(context, logTag);
    }

    @Override
    public void onKVEventStart(Context context, String logTag, Map<String, String> keyValueMap) {
        NearMeStatistics.onKVEventStart(context, logTag, keyValueMap);
    }

    @Override
    public void onKVEvent(Context context, String logTag, Map<String, String> keyValueMap) {
        NearMeStatistics.onKVEvent(context, logTag, keyValueMap);
    }

    @Override
    public void onCommon(Context context, String logTag, String eventId, Map<String, String> keyValueMap, boolean z) {
        // The entries are copied into a fresh HashMap before reporting, so the library never holds
        // the caller's map. keyValueMap must not be null, because HashMap.putAll throws on null.
        Map<String, String> map = new HashMap<>();
        map.putAll(keyValueMap);
        NearMeStatistics.onCommon(context, logTag, eventId, map);
        // An upload is requested right after every common event, so these events are not left
        // waiting for a later batch.
        NearMeStatistics.startUpload(context);
    }

    @Override
    public void onDebug(Context context, boolean z) {
        // Only the flag is passed on; the library's debug switch takes no Context.
        NearMeStatistics.onDebug(z);
    }

    @Override
    public void onError(Context context) {
        NearMeStatistics.onError(context);
    }

    @Override
    public int getAppCode(Context context) {
        return ApkInfoUtil.getAppCode(context);
    }

    @Override
    public void removeSsoID(Context context) {
        NearMeStatistics.removeSsoID(context);
    }

    @Override
    public void setSsoID(Context context, String ssoId) {
        NearMeStatistics.setSsoID(context, ssoId);
    }
}
