package com.jalrovik.tracking;

import java.util.Map;

/**
 * Receives the events of {@code AutoEventTracker.insertEvent} once their values are masked; the
 * host sets it with {@code AutoEventTracker.setUploader} and sends the map to its statistics
 * backend.
 */
public interface Uploader {

    /**
     * @param params event fields; the "TAG" entry holds "biz_feature_clazz"
     */
    void upload(Map<String, String> params);
}
