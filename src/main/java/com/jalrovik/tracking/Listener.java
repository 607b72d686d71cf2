package com.jalrovik.tracking;

import java.util.Map;

/**
 * Observes every event of {@code AutoEventTracker.insertEvent} before its values are masked. The
 * map is the one that is masked and uploaded afterwards, so a listener must not keep it.
 */
public interface Listener {

    /**
     * @param operationInfo "biz_feature_clazz" of the event
     * @param params        the event fields
     */
    void onEvent(String operationInfo, Map<String, String> params);
}
