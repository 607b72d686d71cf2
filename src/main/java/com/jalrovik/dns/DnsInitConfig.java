/*
 * Carries the settings for DNS initialization. The caller fills the public mutable fields of
 * Builder, and the constructor copies them into final fields. DnsInitTask then reads those final
 * fields during initialization.
 */
package com.jalrovik.dns;

import com.jalrovik.network.LogPrinter;
import com.jalrovik.network.ResultLoader;
import com.heytap.httpdns.webkit.extension.util.DnsEnv;
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel;

public final class DnsInitConfig {

    // 日志级别
    public final DnsLogLevel logLevel;

    // Region 配置
    public final String region;

    // 网络请求处理（可选）
    public final ResultLoader callback;

    // ApiEnv 配置
    public final DnsEnv apiEnv;

    // 日志（可选）
    public final LogPrinter logSink;

    /**
     * 构造函数.
     * @param builder 构造器
     */
    public DnsInitConfig(Builder builder) {
        // Values are copied with no validation, so nulls pass through. DnsInitTask needs logLevel,
        // apiEnv and region to be non-null, while callback and logSink may be null.
        region = builder.region;
        callback = builder.callback;
        apiEnv = builder.apiEnv;
        logSink = builder.logSink;
        logLevel = builder.logLevel;
    }

    public static final class Builder {
        public DnsLogLevel logLevel;
        public String region;
        public ResultLoader callback;
        public DnsEnv apiEnv;
        public LogPrinter logSink;
    }
}
