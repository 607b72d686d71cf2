package com.heytap.okhttp.extension;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.common.iinterface.IUnexpectedCallback;
import com.heytap.httpdns.dns.DnsTimeConfig;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.taphttp.statitics.HttpStatConfig;
import com.jalrovik.api2.Sentinel;
import com.jalrovik.dispatch2.AllnetDnsConfig;
import com.jalrovik.dispatch3.AppTraceConfig;
import com.jalrovik.ipv6.IPv6Config;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * Settings of the HeyTap network extension for one OkHttp client: server environment, log level,
 * region and app version, the product id, and the TLS session handling (strategy, persistent
 * session cache directory, timeout, reuse). Made with {@link Builder}; read-only afterwards.
 */
public final class HeyConfig {

    /** Default TLS session lifetime in seconds: 7 days. */
    public static final int DEFAULT_SESSION_TIMEOUT_SECOND = 7 * 24 * 3600;

    private final Context context;
    private final ApiEnv apiEnv;
    private final LogLevel logLevel;
    private final String cloudRegion;
    private final String appVersion;
    private final String cloudProductId;
    private final int sslStrategy;
    private final File sslSessionCachePath;
    private final int sessionTimeoutSecond;
    private final boolean useConscryptPlatform;
    private final boolean sessionReuseEnabled;
    private final String cloudAreaCode;
    private final Logger.ILogHook logHook;
    private final IPv6Config iPv6Config;
    private final AppTraceConfig appTraceConfig;
    private final HttpStatConfig statConfig;
    private final String channelId;
    private final String builderNum;
    private final boolean enableNetDetect;
    private final Sentinel detectListener;
    private final boolean enableCollector;
    private final DnsTimeConfig dnsTimeConfig;
    private final String heyTapId;
    private final boolean allUseGlsbKey;
    private final String appId;
    private final ExecutorService threadPool;
    private final HttpDnsConfig httpDnsConfig;
    private final AllnetDnsConfig extDnsConf;
    private final boolean enableQuic;
    private final String defUserAgent;
    private final IUnexpectedCallback unexpectedCallback;

    private HeyConfig(Builder builder, Context context) {
        this.context = context;
        this.apiEnv = builder.apiEnv;
        this.logLevel = builder.logLevel;
        this.cloudRegion = builder.cloudRegion;
        this.appVersion = builder.appVersion;
        this.cloudProductId = builder.cloudProductId;
        this.sslStrategy = builder.sslStrategy;
        this.sslSessionCachePath = builder.sslSessionCachePath;
        this.sessionTimeoutSecond = builder.sessionTimeoutSecond;
        this.useConscryptPlatform = builder.useConscryptPlatform;
        this.sessionReuseEnabled = builder.sessionReuseEnabled;
        this.cloudAreaCode = builder.cloudAreaCode;
        this.logHook = builder.logHook;
        this.iPv6Config = builder.iPv6Config;
        this.appTraceConfig = builder.appTraceConfig;
        this.statConfig = builder.statConfig;
        this.channelId = builder.channelId;
        this.builderNum = builder.builderNum;
        this.enableNetDetect = builder.enableNetDetect;
        this.detectListener = builder.detectListener;
        this.enableCollector = builder.enableCollector;
        this.dnsTimeConfig = builder.dnsTimeConfig;
        this.heyTapId = builder.heyTapId;
        this.allUseGlsbKey = builder.allUseGlsbKey;
        this.appId = builder.appId;
        this.threadPool = builder.threadPool;
        this.httpDnsConfig = builder.httpDnsConfig;
        this.extDnsConf = builder.extDnsConf;
        this.enableQuic = builder.enableQuic;
        this.defUserAgent = builder.defUserAgent;
        this.unexpectedCallback = builder.unexpectedCallback;
    }

    public Context getContext() {
        return context;
    }

    public ApiEnv getApiEnv() {
        return apiEnv;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public String getCloudRegion() {
        return cloudRegion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCloudProductId() {
        return cloudProductId;
    }

    /** 1 opens the TLS session strategy; any other value keeps the recommended one. */
    public int getSslStrategy() {
        return sslStrategy;
    }

    /** Directory of the persistent TLS session cache; null when sessions are kept in memory only. */
    public File getSslSessionCachePath() {
        return sslSessionCachePath;
    }

    public int getSessionTimeoutSecond() {
        return sessionTimeoutSecond;
    }

    public boolean getUseConscryptPlatform() {
        return useConscryptPlatform;
    }

    public boolean getSessionReuseEnabled() {
        return sessionReuseEnabled;
    }

    /** Area of the cloud config service (the AreaCode name, e.g. "CN"); empty when none was set. */
    public String getCloudAreaCode() {
        return cloudAreaCode;
    }

    /** Receives the SDK's log calls before they are printed; null when none was set. */
    public Logger.ILogHook getLogHook() {
        return logHook;
    }

    public IPv6Config getIPv6Config() {
        return iPv6Config;
    }

    public AppTraceConfig getAppTraceConfig() {
        return appTraceConfig;
    }

    public HttpStatConfig getStatConfig() {
        return statConfig;
    }

    /** Channel of the app build, sent to the cloud config service; empty when none was set. */
    public String getChannelId() {
        return channelId;
    }

    /** Build number of the app, sent to the cloud config service; empty when none was set. */
    public String getBuilderNum() {
        return builderNum;
    }

    public boolean getEnableNetDetect() {
        return enableNetDetect;
    }

    /** The app's own listener of network detection results; null when none was set. */
    public Sentinel getDetectListener() {
        return detectListener;
    }

    public boolean getEnableCollector() {
        return enableCollector;
    }

    public DnsTimeConfig getDnsTimeConfig() {
        return dnsTimeConfig;
    }

    public String getHeyTapId() {
        return heyTapId;
    }

    public boolean getAllUseGlsbKey() {
        return allUseGlsbKey;
    }

    public String getAppId() {
        return appId;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public HttpDnsConfig getHttpDnsConfig() {
        return httpDnsConfig;
    }

    public AllnetDnsConfig getExtDnsConf() {
        return extDnsConf;
    }

    public boolean getEnableQuic() {
        return enableQuic;
    }

    public String getDefUserAgent() {
        return defUserAgent;
    }

    public IUnexpectedCallback getUnexpectedCallback() {
        return unexpectedCallback;
    }

    public static final class Builder {
        private ApiEnv apiEnv = ApiEnv.RELEASE;
        private LogLevel logLevel = LogLevel.LEVEL_NONE;
        private String cloudRegion = "";
        private String appVersion = "";
        private String cloudProductId = "";
        private int sslStrategy;
        private File sslSessionCachePath;
        private int sessionTimeoutSecond = DEFAULT_SESSION_TIMEOUT_SECOND;
        private boolean useConscryptPlatform;
        private boolean sessionReuseEnabled;
        private String cloudAreaCode = "";
        private Logger.ILogHook logHook;
        private IPv6Config iPv6Config = new IPv6Config();
        private AppTraceConfig appTraceConfig = new AppTraceConfig();
        private HttpStatConfig statConfig = new HttpStatConfig();
        private String channelId = "";
        private String builderNum = "";
        private boolean enableNetDetect;
        private Sentinel detectListener;
        private boolean enableCollector;
        private DnsTimeConfig dnsTimeConfig = null;
        private String heyTapId = null;
        private boolean allUseGlsbKey;
        private String appId = "";
        private ExecutorService threadPool = null;
        private HttpDnsConfig httpDnsConfig = new HttpDnsConfig();
        private AllnetDnsConfig extDnsConf = new AllnetDnsConfig(false, "", "", "");
        private boolean enableQuic;
        private String defUserAgent = null;
        private IUnexpectedCallback unexpectedCallback = null;

        public Builder setEnv(ApiEnv env) {
            this.apiEnv = env;
            return this;
        }

        public Builder setLogLevel(LogLevel level) {
            this.logLevel = level;
            return this;
        }

        public Builder setRegionAndVersion(String region, String version) {
            this.cloudRegion = region;
            this.appVersion = version;
            return this;
        }

        public Builder setAppId(String productId) {
            this.cloudProductId = productId;
            return this;
        }

        /** Sets the cloud config product id and the area whose config server serves it. */
        public Builder setCloudConfig(long productId, com.heytap.nearx.cloudconfig.api.AreaCode areaCode) {
            this.cloudProductId = String.valueOf(productId);
            this.cloudAreaCode = areaCode.name();
            return this;
        }

        /** Same as the other overload, for callers using the tangram config's area codes. */
        public Builder setCloudConfig(long productId, com.heytap.nearx.tangramconfig.api.AreaCode areaCode) {
            this.cloudProductId = String.valueOf(productId);
            this.cloudAreaCode = areaCode.name();
            return this;
        }

        public Builder setLogHook(Logger.ILogHook hook) {
            this.logHook = hook;
            return this;
        }

        public Builder setIPv6Config(IPv6Config config) {
            this.iPv6Config = config;
            return this;
        }

        public Builder setAppTraceConfig(AppTraceConfig config) {
            this.appTraceConfig = config;
            return this;
        }

        public Builder setStatConfig(HttpStatConfig config) {
            this.statConfig = config;
            return this;
        }

        public Builder setBuildInfo(String channelId, String builderNum) {
            this.channelId = channelId;
            this.builderNum = builderNum;
            return this;
        }

        public Builder enableNetDetect(Sentinel listener) {
            this.enableNetDetect = true;
            this.detectListener = listener;
            return this;
        }

        public Builder enableCollector(boolean enable) {
            this.enableCollector = enable;
            return this;
        }

        public Builder setSSLSessionCachePath(File dir) {
            this.sslSessionCachePath = dir;
            return this;
        }

        public Builder setSslStrategy(int strategy) {
            this.sslStrategy = strategy;
            return this;
        }

        public Builder useConscryptPlatform() {
            this.useConscryptPlatform = true;
            return this;
        }

        public Builder setSessionTimeoutSecond(int seconds) {
            this.sessionTimeoutSecond = seconds;
            return this;
        }

        public Builder configSessionReuseSwitch(boolean enabled) {
            this.sessionReuseEnabled = enabled;
            return this;
        }

        public Builder setDnsTimeConfig(DnsTimeConfig dnsTimeConfig) {
            this.dnsTimeConfig = dnsTimeConfig;
            return this;
        }

        public Builder setHeyTapId(String heyTapId) {
            this.heyTapId = heyTapId;
            return this;
        }

        public Builder setAllUseGlsbKey(boolean allUseGlsbKey) {
            this.allUseGlsbKey = allUseGlsbKey;
            return this;
        }

        public Builder setProcessAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setThreadPool(ExecutorService threadPool) {
            this.threadPool = threadPool;
            return this;
        }

        public Builder setHttpDnsConfig(HttpDnsConfig httpDnsConfig) {
            this.httpDnsConfig = httpDnsConfig;
            return this;
        }

        public Builder setExtDnsConf(AllnetDnsConfig extDnsConf) {
            this.extDnsConf = extDnsConf;
            return this;
        }

        public Builder setEnableQuic(boolean enableQuic) {
            this.enableQuic = enableQuic;
            return this;
        }

        public Builder setDefUserAgent(String defUserAgent) {
            this.defUserAgent = defUserAgent;
            return this;
        }

        public Builder setUnexpectedCallback(IUnexpectedCallback unexpectedCallback) {
            this.unexpectedCallback = unexpectedCallback;
            return this;
        }

        /** The application context is kept, so the config can outlive the caller's activity. */
        public HeyConfig build(Context context) {
            Context appContext = context.getApplicationContext();
            return new HeyConfig(this, appContext != null ? appContext : context);
        }
    }
}
