package com.heytap.httpdns.webkit.extension.util;

/**
 * Server environment that an app picks for HttpDns in its DNS init config; the init task maps it
 * one-to-one onto {@link com.heytap.httpdns.env.ApiEnv}.
 */
public enum DnsEnv {
    RELEASE,
    TEST,
    DEV
}
