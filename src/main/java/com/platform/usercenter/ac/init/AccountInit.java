/*
 * Initializes the account (login and registration) module as a lazily created singleton. initFirst
 * stores the application, applies the optional config, initializes the base context and ARouter
 * when the flags allow it, counts process lifecycle events, and builds the config manager with
 * isCtaPassed as its network callback. initAccount then configures the HTTP client for the current
 * environment. Once the CTA status equals 1, either at once or on the first true cta_status_event,
 * it runs the account steps, but only in the main process. AccountInitCallback holds the staged
 * steps (UI and network, receivers and observers, web business modules) and is also handed to the
 * activity lifecycle callbacks. initFirst must run before initAccount and isCtaPassed, because it
 * sets application and pm.
 */
package com.platform.usercenter.ac.init;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.PowerManager;
import android.os.Process;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.jalrovik.netconfig.INetConfigProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.network.NetworkInitializer;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.env.EnvConfig;
import com.jalrovik.jo.EnvManager;
import com.jalrovik.ke.ServerUrlConfig;
import com.jalrovik.le.AccountActivityLifecycleCallbacks;
import com.jalrovik.le.AccountContentObserver;
import com.jalrovik.le.AccountJsApiInterceptor;
import com.jalrovik.le.AccountRouterService;
import com.jalrovik.le.ContentObserverHelper;
import com.jalrovik.le.InitCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.po.BuildFlags;
import com.jalrovik.os.OsVersionUtil;
import com.jalrovik.device.DeviceUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.thread.MainThreadHandler;
import com.heytap.nearx.uikit.NearManager;
import com.heytap.webpro.WebProManager;
import com.platform.usercenter.account.bizuws.BizUwsAgent;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.init.IAccountInitProvider;
import com.platform.usercenter.account.mvvm.interceptor.UCApkBizHeader;
import com.platform.usercenter.account.net.NetConfigHelper;
import com.platform.usercenter.account.push.OPushProcessor;
import com.platform.usercenter.account.router.UcRouterAgent;
import com.platform.usercenter.account.support.UCResourceHelper;
import com.platform.usercenter.account.uws.UwsBasicInfoInterceptorImpl;
import com.platform.usercenter.account.uws.UwsHeaderInterceptorImpl;
import com.platform.usercenter.account.uws.UwsPermissionInterceptorImpl;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.Map;

/**
 * @Description 描述 用户登录、注册模块初始化SDK
 */
public class AccountInit implements IAccountInitProvider {

    /**
     * Fully qualified class name, used as the log tag in init.
     */
    private static String TAG = AccountInit.class.getName();

    private Application application;
    /**
     * All three flags default to true, and applyInitConfig overwrites them whenever a config is
     * given. needBaseApp and needARouter are read once in initFirst, and needNearManager in
     * initUiFramework.
     */
    private Boolean needBaseApp = true;
    private Boolean needARouter = true;
    private Boolean needNearManager = true;

    /**
     * Set through applyInitConfig or the matching setters and null until then. If cta stays null,
     * initAccount never reaches initAccountIfMainProcess.
     */
    private AccountManager.IAcCta cta;//cta隐私弹窗（必要）
    private AccountManager.IAcPush push;//推送（非必要）
    private AccountManager.IAcUpgrade upgrade;//升级（非必要）
    private AccountManager.IAcFeedBack feedBack;//我要反馈（非必要）
    private AccountManager.IAcStatistics statistics;//数据上报统计

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean accountStatus = false;
    /**
     * Assigned in initFirst. isCtaPassed dereferences it, so the config manager's callback depends
     * on initFirst having run.
     */
    private PowerManager pm;

    /**
     * Created once with a null handler. The same instance is registered in
     * AccountInitCallback.initAccount and returned by getContentObserver.
     */
    private ContentObserver contentObserver = new AccountContentObserver(null);

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AccountInit() {
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, exactly once, even
     * across threads.
     */
    private static class InstanceHolder {
        private static final AccountInit instance = new AccountInit();
    }

    public static AccountInit getInstance() {
        return AccountInit.InstanceHolder.instance;
    }

    @Override
    public void initFirst(Application application, AccountManager.AccountInitConfig initConfig) {
        this.application = application;
        // The config is applied before the flags are read below, so a config can switch off the
        // base app, ARouter or NearManager setup.
        applyInitConfig(initConfig);
        // Must precede building the config manager, whose network callback reads pm through
        // isCtaPassed.
        pm = (PowerManager) this.application.getSystemService(Context.POWER_SERVICE);
        if (needBaseApp) {
            AppContext.init(this.application);
        }
        if (needARouter) {
            ARouter.init(this.application);
        }
        registerLifecycleObserver();

        //配置请求附加环境与cos版本号
        ArrayMap<String, String> extraParam = new ArrayMap<>();
        // Both values are stringified with String.valueOf before being sent as extra request
        // parameters.
        extraParam.put("env", String.valueOf(EnvManager.getInstance().getEnv()));
        extraParam.put("cosVersionCode", String.valueOf(OsVersionUtil.getOsVersion()));
        // The lambda defers the decision: isCtaPassed is evaluated each time the manager invokes
        // the callback, not once here.
        new UcConfigManager.Builder()
                .setCustomMap(extraParam)
                .setConfigNetworkCallback(()->isCtaPassed())
                .build(this.application);
    }

    /**
     * 获取CTA状态
     * @return
     */
    private boolean isCtaPassed() {
        //cta状态
        boolean ctaPass = false;
        // Returns true only when a CTA implementation exists, its status is exactly 1, and the
        // screen is interactive. For example, status 1 with the screen off gives false, and a null
        // cta gives false.
        AccountManager.IAcCta iAcCta = getCtaImpl();
        if (iAcCta != null) {
            int ctaStatus = iAcCta.getCtaStatus();
            if (ctaStatus == 1) {
                ctaPass = true;
            }
        }

        boolean isInteractive = pm.isInteractive();
        return isInteractive && ctaPass;
    }

    @Override
    public boolean getAccountStatus() {
        return accountStatus;
    }

    @Override
    public void setAccountStatus(boolean accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * A null config leaves every default untouched. Otherwise the three flags are always
     * overwritten, while null implementation members are skipped, so implementations set earlier
     * through the setters survive.
     */
    private void applyInitConfig(AccountManager.AccountInitConfig initConfig) {
        if (initConfig != null) {
            needInitARouter(initConfig.needInitARouter);
            needInitBaseApp(initConfig.needInitBaseApp);
            needInitNearManager(initConfig.needInitNearManager);

            if (initConfig.iCta != null) {
                ctaImpl(initConfig.iCta);
            }

            if (initConfig.iPush != null) {
                pushImpl(initConfig.iPush);
            }

            if (initConfig.iUpgrade != null) {
                upgradeImpl(initConfig.iUpgrade);
            }

            if (initConfig.iFeedBack != null) {
                feedback(initConfig.iFeedBack);
            }

            // The environment goes straight to EnvManager instead of being kept in a field.
            if (initConfig.envImpl != null) {
                env(initConfig.envImpl);
            }

            if (initConfig.iAcStatistics != null) {
                statisticsImpl(initConfig.iAcStatistics);
            }
        }
    }

    @Override
    public void init(Context context) {
        // Only logs; the real setup happens in initFirst and initAccount.
        Logger2.info(TAG, "AccountInitProvider init");
    }

    @Override
    public void needInitBaseApp(boolean needInitBaseApp) {
        this.needBaseApp = needInitBaseApp;
    }

    @Override
    public void needInitARouter(boolean needInitARouter) {
        this.needARouter = needInitARouter;
    }

    @Override
    public void needInitNearManager(boolean needInitNearManager) {
        this.needNearManager = needInitNearManager;
    }

    @Override
    public void processMessage(String message) {
        // Relies on application from initFirst.
        OPushProcessor.processMessage(application, message);
    }

    @Override
    public void initAccount() {
        // One callback instance is shared by the CTA path and the activity lifecycle callbacks
        // registered at the end. Server and static URLs are built from the same EnvManager
        // environment before the client is initialized.
        InitCallback initCallback = new AccountInitCallback();
        //网络环境初始化设置
        ServerUrlConfig build = new ServerUrlConfig.Builder()
                .setServerEnv(EnvManager.getInstance().getEnv())
                .setStaticEnv(EnvManager.getInstance().getEnv())
                .setBuildFlag(BuildFlags.buildType).build();
        HtClient.get().init(new HtClientConfig.Builder(application)
                .isDebug(EnvManager.getInstance().isDebug())
                .serverUrl(build.getServerUrl())
                .staticUrl(build.getStaticUrl())
                .create());
        //主线程给入一个空任务
        postEmptyTask();
        // With no CTA implementation, neither branch runs, and only the lifecycle callbacks below
        // are registered.
        if (cta != null) {
            int ctaStatus = cta.getCtaStatus();
            // CTA not yet passed: wait on the event bus. Registered with observeForever, so no
            // lifecycle owner ever removes it.
            if (ctaStatus != 1) {
                //监听CTA状态事件
                LiveEventBus.get("cta_status_event", Boolean.class)
                        .observeForever(new Observer<Boolean>() {
                            // Per-observer guard, so repeated true events trigger the account
                            // setup only once.
                            private boolean ishandled = false;

                            @Override
                            public void onChanged(@Nullable Boolean ctaStatus) {
                                if (ctaStatus && !ishandled) {
                                    ishandled = true;
                                    initAccountIfMainProcess(initCallback);
                                }
                            }
                        });
            } else {
                // CTA already passed, so the setup proceeds immediately.
                initAccountIfMainProcess(initCallback);
            }
        }

        // Registered whatever the CTA state, and also when cta is null.
        application.registerActivityLifecycleCallbacks(new AccountActivityLifecycleCallbacks(initCallback));
    }

    private void initAccountIfMainProcess(InitCallback initCallback) {
        // The process name is compared case-insensitively with the package name. For package
        // "com.x", a process "com.x:remote" does not match, so secondary processes skip the setup.
        String processName = AppInfoUtil2.getProcessName(application,
                Process.myPid());
        if (application.getPackageName().equalsIgnoreCase(processName)) {
            //注册UC配置管理回调
            initConfigCallback();
            initCallback.beforeInitAccount();
            initCallback.initAccount();
        }
    }

    /**
     * Non-static inner class so the steps can use the outer instance's application,
     * contentObserver and needNearManager.
     */
    public class AccountInitCallback implements InitCallback {
        //接收app关闭广播
        private CloseBroadCastReceiver closeReceiver = new CloseBroadCastReceiver();

        @Override
        public void initUiAndNetwork() {
            // Order: UI framework, router service, then network.
            initUiFramework(application);
            initRouterService();
            initNetwork();
        }

        @Override
        public void initAccount() {
            IntentFilter filter = new IntentFilter(CommonConstants.BROADCAST_APP_CLOSE);
            // LocalBroadcastManager delivers only broadcasts sent inside this app process.
            LocalBroadcastManager.getInstance(application).registerReceiver(closeReceiver, filter);
            //注册内容观察者
            ContentObserverHelper.register(application, contentObserver);
            // initRouterService is also called from initUiAndNetwork and initBizModules; each call
            // installs a fresh AccountRouterService, replacing the previous one.
            initRouterService();
        }

        @Override
        public void beforeInitAccount() {
            // Does no work; initAccountIfMainProcess calls it just before initAccount.
            doNothing();
        }

        @Override
        public void initBizModules() {
            // The web business agent and the router are set up first, then all configs are
            // refreshed.
            initBizUws();
            initRouterService();
            UcConfigManager.getInstance().updateAllConfig();
        }

        private void doNothing() {
        }
    }

    /**
     * 注册配置更新回调
     */
    private void initConfigCallback() {
        // Accepts only a successful response with non-empty data. A missing or empty "sha256_salt"
        // leaves the salt already held by BizUwsAgent unchanged.
        UcConfigManager.getInstance().addConfigUpdateCallback(new ConfigCallback<Map<String, String>>() {
            @Override
            public void onResponse(ConfigCommonResponse<Map<String, String>> config) {
                // 更新配置中的盐值
                if (config != null && config.isSuccess()
                        && config.data != null && !config.data.isEmpty()) {
                    String salt = config.data.get("sha256_salt");
                    if (!StringUtils2.isEmpty(salt)) {
                        BizUwsAgent.setSha256Salt(salt);
                    }
                }
            }
        });
    }

    private void initRouterService() {
        UcRouterAgent.getInstance().setRouterService(new AccountRouterService());
    }


    private void initUiFramework(Application application) {
        // Night mode follows the system only on devices that report force-dark support;
        // NearManager starts only when its flag allows.
        WebProManager.with(application).init();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (needNearManager) {
            NearManager.init(application, UCResourceHelper.getThemeAppBase());
        }
        if (DeviceUtil.supportsForceDark()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }


    /**
     * 初始化bizuws
     */
    private void initBizUws() {
        // Debug mode is on if either the environment or the logger is in debug. WebProManager is
        // initialized here and again in initUiFramework.
        WebProManager.with(application).setDebug(EnvManager.getInstance().isDebug() || Logger2.isDebug()).init();
        // Defaults to false when the key is absent, which gives an empty gray scope.
        boolean isUseGrayEnv = UcConfigManager.getInstance().getValue("H5GrayEnable", Boolean.FALSE, boolean.class);
        String scope = isUseGrayEnv ? NetConfigHelper.getGrayEnvScope() : "";
        // Builds the "account" agent with the JS API interceptors in this order.
        new BizUwsAgent.Builder(application, "account")
                .setGrayConfigValue(scope)
                .addJsApiInterceptor(new UwsGetTokenInterceptorIm())
                .addJsApiInterceptor(new UwsShowLoginInterceptorIm())
                .addJsApiInterceptor(new UwsBasicInfoInterceptorImpl())
                .addJsApiInterceptor(new UwsHeaderInterceptorImpl())
                .addJsApiInterceptor(new AccountJsApiInterceptor())
                .addJsApiInterceptor(new UwsPermissionInterceptorImpl())
                .build();
    }

    @Override
    public void ctaImpl(AccountManager.IAcCta cta) {
        this.cta = cta;
    }

    @Override
    public AccountManager.IAcCta getCtaImpl() {
        return cta;
    }

    @Override
    public void pushImpl(AccountManager.IAcPush push) {
        this.push = push;
    }

    @Override
    public AccountManager.IAcPush getPushImpl() {
        return push;
    }

    @Override
    public void upgradeImpl(AccountManager.IAcUpgrade upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public AccountManager.IAcUpgrade getUpgradeImpl() {
        return upgrade;
    }

    @Override
    public void feedback(AccountManager.IAcFeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public AccountManager.IAcFeedBack getFeedBack() {
        return feedBack;
    }

    @Override
    public void env(EnvConfig envConfig) {
        // Not kept in a field; getters read the environment back from EnvManager.
        EnvManager.getInstance().setEnvConfig(envConfig);
    }

    @Override
    public void statisticsImpl(AccountManager.IAcStatistics statistics) {
        this.statistics = statistics;
    }

    @Override
    public AccountManager.IAcStatistics getStatisticsImpl() {
        return statistics;
    }

    @Override
    public ContentObserver getContentObserver() {
        return contentObserver;
    }

    /**
     * 进程生命周期计数
     */
    private int lifecycleCount =0;

    /**
     * ProcessLifecycleOwner reports ON_CREATE once per process and ON_DESTROY never, so the count
     * rises to 1 and normally stays there.
     */
    private void registerLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
                lifecycleCount++;
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
                lifecycleCount--;
            }
        });
    }

    //用户中心网络环境信息初始化
    private void initNetwork() {
        // Defaults to the configured server URL.
        String host = HtClient.get().getConfig().getServerUrl();
        // Only in debug builds: fetch the network-config provider by ARouter path. If it resolves,
        // take the host of the user-selected environment.
        if (BuildFlags.DEBUG) {
            Postcard postcard = ARouter.getInstance().build("/debug/networkConfigModule");
            Object service = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Core", "AccountInit", false);
            INetConfigProvider networkModules = (INetConfigProvider) service;
            if (networkModules != null) {
                //Debug包可根据用户选择的环境获取host
                host = networkModules.getHostByEnvironment();
                ARouterProviderInjector.injectApiInvoke(host, "Account", "Core", "AccountInit", "INetConfigProvider", "getHostByEnvironment", false);
            }
        }

        // The URL stays the server URL unless EnvManager reports debug. For example, a debug build
        // with a non-debug environment ignores the selected host.
        String url = HtClient.get().getConfig().getServerUrl();
        if (EnvManager.getInstance().isDebug()) {
            //debug环境使用所选host
            url = host;
        }
        // Starts the network layer with the chosen URL, the account business header, and the
        // environment's debug flag.
        NetworkInitializer.init(new NetworkInitializer.Builder(url)
                .setBizHeader(new UCApkBizHeader())
                .setDebug(EnvManager.getInstance().isDebug()).build());
    }

    /**
     * 主线程给入一个空任务
     */
    private void postEmptyTask() {
        // Posts a runnable with an empty body to the main thread handler.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
