package com.heytap.httpdns.webkit.extension.util;

/**
 * Log level that an app picks for HttpDns in its DNS init config; the init task maps it one-to-one
 * onto {@link com.heytap.common.LogLevel}, from most verbose to silent.
 */
public enum DnsLogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}
