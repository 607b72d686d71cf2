/*
 * Runnable with two unrelated modes, chosen by stage in the constructor. Stage 0 builds an HTTP
 * DNS stack on a new HeyCenter: it maps the log level and environment, registers services, opens
 * preferences, builds the core and may refresh the domain white list. It then reports success or
 * failure to a MultiActionListener. Stage 1 replays a stored lifecycle state into a
 * LifecycleCallback. The three Object fields change meaning by mode and are cast back in run().
 */
package com.jalrovik.dns;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.config5.HttpDnsServerConfig;
import com.jalrovik.dispatch2.AllnetDnsConfig;
import com.jalrovik.family.SessionRegistry;
import com.jalrovik.httpdns.HttpDnsResolver;
import com.jalrovik.httpdns.LogAdapter;
import com.jalrovik.api2.AppIdentity;
import com.heytap.common.iinterface.IDevice;
import com.jalrovik.api2.HttpClient;
import com.heytap.common.iinterface.HttpDns;
import com.jalrovik.api2.UserAgentInstaller;
import com.jalrovik.api2.Validator;
import com.heytap.okhttp.extension.util.HttpUrlParse;
import com.jalrovik.dnsadapter.HttpClientAdapter;
import com.jalrovik.dnsadapter.ResultCollector;
import com.heytap.common.Logger;
import com.jalrovik.network.LogPrinter;
import com.jalrovik.network.ResultLoader;
import com.jalrovik.logging.LogTracker;
import com.heytap.common.manager.DeviceInfo;
import com.jalrovik.lifecycle.LifecycleState;
import com.jalrovik.session2.DelegatingAdapter;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.heytap.common.LogLevel;
import com.heytap.common.manager.ApkInfo;
import com.heytap.common.manager.ProcessProperties;
import com.heytap.httpdns.HttpDnsCore;
import com.heytap.httpdns.HttpDnsDao;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.httpdns.webkit.extension.util.DnsEnv;
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel;
import com.heytap.httpdns.whilteList.DomainWhiteLogic;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.platform.account.init.AccountInitProvider;

import kotlin.NoWhenBranchMatchedException;

/**
 *  DNS初始化，或向 LifecycleCallback 分发生命周期状态
 */
public final class DnsInitTask implements Runnable {

    /**
     * In stage 0 these hold the MultiActionListener, the Context and the DnsInitConfig. In stage 1
     * they hold the LifecycleState, the LifecycleCallback and the String key.
     */
    public final Object callback;
    public final Object target;
    public final Object payload;
    // 0: DNS 初始化；1: 生命周期分发
    public final int stage;


    /**
     * Lifecycle mode. id is the key for this callback's nested Bundle inside the saved state.
     */
    public DnsInitTask(final LifecycleState event, final LifecycleCallback lc, final String id) {
        stage = 1;
        callback = event;
        target = lc;
        payload = id;
    }

    @Override
    public final void run() {
        // Any stage other than 0 takes the lifecycle branch.
        switch (stage) {
            case 0:
                Context context = (Context) target;
                DnsInitConfig initConfig = (DnsInitConfig) payload;
                // center ends non-null only if the init block completes. The final report reads
                // null as failure, so a null config also reports failure.
                HeyCenter center = null;
                // The label lets a preferences failure leave the block and still reach the report.
                init:
                if (initConfig != null) {
                    DnsLogLevel dnsLogLevel = initConfig.logLevel;
                    LogLevel logLevel;
                    // One-to-one enum mapping. A null logLevel throws NullPointerException from
                    // the switch itself.
                    switch (dnsLogLevel) {
                        case LEVEL_VERBOSE:
                            logLevel = LogLevel.LEVEL_VERBOSE;
                            break;
                        case LEVEL_DEBUG:
                            logLevel = LogLevel.LEVEL_DEBUG;
                            break;
                        case LEVEL_INFO:
                            logLevel = LogLevel.LEVEL_INFO;
                            break;
                        case LEVEL_WARNING:
                            logLevel = LogLevel.LEVEL_WARNING;
                            break;
                        case LEVEL_ERROR:
                            logLevel = LogLevel.LEVEL_ERROR;
                            break;
                        case LEVEL_NONE:
                            logLevel = LogLevel.LEVEL_NONE;
                            break;
                        // Reached only by a constant not listed above.
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    Logger appLogger = new Logger(logLevel);
                    LogPrinter logSink = initConfig.logSink;
                    // The sink must also be a LogAdapter, or the cast throws ClassCastException.
                    if (logSink != null) {
                        LogTracker tracker = new LogTracker();
                        tracker.adapter = (LogAdapter) logSink;
                        appLogger.setLogHook(tracker);
                    }
                    center = new HeyCenter(context, appLogger);
                    // addService is static, so registrations are shared, not tied to this center.
                    HeyCenter.addService(Validator.class, new HttpUrlParse());
                    ResultLoader httpRequestHandler = initConfig.callback;
                    // The HTTP client adapter is registered only when a loader is given, and the
                    // loader must also be an HttpDnsResolver.HttpRequestHandler.
                    if (httpRequestHandler != null) {
                        Class<HttpClient> dispatchClass = HttpClient.class;
                        HeyCenter.addService(dispatchClass, new HttpClientAdapter((HttpDnsResolver.HttpRequestHandler) httpRequestHandler));
                    }
                    // Supplies both the preference file name and the process flag passed to the
                    // DAO below.
                    ProcessProperties processProperties = new ProcessProperties(context, appLogger, "");
                    SharedPreferences sharedPreferences;
                    // On any Throwable, the message is logged (empty if null), center is reset and
                    // the block is left. Services added above stay registered.
                    try {
                        sharedPreferences = context.getSharedPreferences(processProperties.getPrefName().getValue(), Context.MODE_PRIVATE);
                    } catch (Throwable e) {
                        String message = e.getMessage();
                        Logger.log(appLogger, "HeyTap init", message == null ? "" : message);
                        center = null;
                        break init;
                    }
                    // Read back below to obtain the app secret.
                    HeyCenter.addService(AppIdentity.class, new ApkInfo(context, appLogger));
                    DeviceInfo deviceInfo = new DeviceInfo(context, appLogger, "", false);
                    center.regComponent(IDevice.class, deviceInfo);
                    HttpDnsDao instance = HttpDnsDao.Provider.INSTANCE.getInstance(context, appLogger, processProperties.getProcessFlag(), "");
                    DnsEnv apiEnv = initConfig.apiEnv;
                    ApiEnv env;
                    // Same mapping as the log level. A null apiEnv throws from the switch.
                    switch (apiEnv) {
                        case RELEASE:
                            env = ApiEnv.RELEASE;
                            break;
                        case TEST:
                            env = ApiEnv.TEST;
                            break;
                        case DEV:
                            env = ApiEnv.DEV;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    String region = initConfig.region;
                    // The server config gets the upper-cased region while HttpDnsConfig gets it
                    // unchanged: "cn" gives "CN" here and "cn" below. region must be non-null.
                    String upperRegion = region.toUpperCase();
                    HttpDnsServerConfig dnsServerConfig = new HttpDnsServerConfig(env, upperRegion);
                    AppIdentity appIdentity = (AppIdentity) HeyCenter.getService(AppIdentity.class);
                    // Falls back to an empty string when no AppIdentity is registered or its
                    // secret is null.
                    String appSecret = null;
                    String appAppSecret = "";
                    if (appIdentity != null) {
                        appSecret = appIdentity.getAppSecret();
                    }
                    if (appSecret != null) {
                        appAppSecret = appSecret;
                    }
                    HttpDnsConfig httpDnsConfig = new HttpDnsConfig(true, region, appAppSecret, true, false);
                    AllnetDnsConfig allnetDnsConfig = new AllnetDnsConfig(false, "", "", "");
                    HttpDnsCore httpDnsCore = new HttpDnsCore(center, dnsServerConfig, httpDnsConfig, allnetDnsConfig, instance, sharedPreferences, null, null);
                    // 隐私协议已同意且亮屏时才刷新域名白名单
                    SessionRegistry.PrivacyHandler privacyHandler = SessionRegistry.privacyHandler;
                    // Refreshing is allowed with no handler. With a handler, isPrivacyAccepted
                    // must return 1 and the screen must be interactive, so an accepted agreement
                    // with the screen off still skips it.
                    boolean privacyAllowed;
                    if (privacyHandler != null) {
                        // The handler must be a CallbackDispatcher2 whose target is an
                        // AccountInitProvider.
                        AccountInitProvider provider = (AccountInitProvider) ((CallbackDispatcher2) privacyHandler).target;
                        privacyAllowed = DelegatingAdapter.getInstance().isPrivacyAccepted(provider.application) == 1;
                        if (!provider.powerManager.isInteractive()) {
                            privacyAllowed = false;
                        }
                    } else {
                        privacyAllowed = true;
                    }
                    // Skipping the refresh does not stop initialization; the core is still
                    // registered below.
                    if (privacyAllowed) {
                        DomainWhiteLogic domainWhiteLogic = httpDnsCore.getDomainWhiteLogic();
                        // Fetch only when the stored white list is empty or its last pull has expired.
                        if (domainWhiteLogic.getDatabaseLoader().get().isEmpty() || domainWhiteLogic.isPullExpired()) {
                            domainWhiteLogic.getRequestNetList().fetch();
                        }
                    }
                    // The core is registered only after the white-list step, so that step runs
                    // before HttpDns is available from center.
                    center.regComponent(HttpDns.class, httpDnsCore);
                    // Adds a fixed user-agent string to requests made through center.
                    UserAgentInstaller.install(center, "dns/3.12.12.343");
                    ResultCollector resultCollector = new ResultCollector();
                    center.addRequestHeaderHandler(resultCollector);
                }
                // Runs in every stage-0 case, including a null config.
                MultiActionListener listener = (MultiActionListener) callback;
                if (center != null) {
                    // On success the listener gets center wrapped in HttpDnsNearX and an empty
                    // message. On failure it gets null and "init failed".
                    listener.onHttpDnsInit(true, new com.heytap.httpdns.webkit.extension.api.HttpDnsNearX(center), "");
                } else {
                    listener.onHttpDnsInit(false, null, "init failed");
                }
                break;
            default:
                // Lifecycle replay mode.
                LifecycleState event = (LifecycleState) callback;
                LifecycleCallback lc = (LifecycleCallback) target;
                // The thresholds add up: state 1 calls only onCreate, state 3 calls onCreate,
                // onStart and onResume in that order, and state 4 also calls onStop. State 0 or
                // below calls nothing.
                if (event.state > 0) {
                    Bundle savedState = event.savedState;
                    // With no saved state onCreate gets null; otherwise it gets the nested Bundle
                    // stored under payload, which may itself be null.
                    lc.onCreate(savedState != null ? savedState.getBundle((String) payload) : null);
                }

                if (event.state >= 2) {
                    lc.onStart();
                }

                if (event.state >= 3) {
                    lc.onResume();
                }

                if (event.state >= 4) {
                    lc.onStop();
                }
                break;
        }
    }

    /**
     * 初始化.
     * @param context Context
     * @param config 配置项
     * @param callback 初始化结果回调
     */
    public DnsInitTask(final Context context, final DnsInitConfig config, MultiActionListener callback) {
        // DNS initialization mode, run later through run().
        stage = 0;
        target = context;
        payload = config;
        this.callback = callback;
    }
}
