/*
 * Declares the contract that the account SDK reports statistics through; it defines no behaviour
 * itself, and each implementation supplies it. Each method takes a Context as its first argument,
 * and only getAppCode returns a value, so every other member is a one-way report.
 */
package com.heytap.service.accountsdk;

import android.content.Context;

import java.util.Map;

/**
 * Statistics back end the account SDK reports through: key/value events (plain and timed),
 * common events, the user id attached to events, and debug/error switches.
 */
public interface IStatistics {

    void onBaseEvent(Context context, String logTag, String targetEntity, String action,
                     String actionResult, Map<String, String> keyValueMap);

    /**
     * Two onCommon overloads, this one and the seven-argument one, take an isRealTime flag; the
     * six-argument overload takes none.
     */
    void onCommon(Context context, String logTag, String eventId, Map<String, String> keyValueMap,
                  boolean isRealTime);

    void onCommon(Context context, String pageId, String category, String eventId, String label,
                  Map<String, String> keyValueMap);

    void onCommon(Context context, String pageId, String category, String eventId, String label,
                  Map<String, String> keyValueMap, boolean isRealTime);

    void onEvent(Context context, String pageId, String eventId, String label,
                 Map<String, String> keyValueMap);

    void onKVEvent(Context context, String eventId, Map<String, String> keyValueMap);

    void onKVEvent(Context context, String pageId, String eventId, String label,
                   Map<String, String> keyValueMap);

    /**
     * A timed event's key/value map can only be given at its start, because neither onKVEventEnd
     * overload takes a map.
     */
    void onKVEventStart(Context context, String eventId, Map<String, String> keyValueMap);

    void onKVEventStart(Context context, String pageId, String eventId, String label,
                        Map<String, String> keyValueMap);

    void onKVEventEnd(Context context, String eventId);

    void onKVEventEnd(Context context, String pageId, String eventId, String label);

    /**
     * Pairs with removeSsoID, which takes no id argument.
     */
    void setSsoID(Context context, String ssoId);

    void removeSsoID(Context context);

    void onError(Context context);

    int getAppCode(Context context);

    void onDebug(Context context, boolean isDebug);
}
