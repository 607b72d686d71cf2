package com.jalrovik.tracking;

/**
 * Receives the log lines of {@code AutoEventTracker.insertLog}; the host sets it with
 * {@code AutoEventTracker.setLogger} and writes the lines to its log backend.
 */
public interface Logger {

    /**
     * @param content   the line, prefixed with "[biz_feature_clazz]"; already masked when sensitive
     * @param sensitive whether the line carried caller data and went through masking
     */
    void log(String content, boolean sensitive);
}
