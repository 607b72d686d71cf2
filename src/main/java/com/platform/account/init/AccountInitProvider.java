package com.platform.account.init;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.manager.AcIpcExecuteManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.acutil.EnvInfo2;
import com.jalrovik.acutil.SettingUtil;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.app.AccountLifecycleCallbacks;
import com.jalrovik.app.AppContext;
import com.jalrovik.app.AppHolder;
import com.jalrovik.app.CredentialCallback;
import com.jalrovik.app.DomainWhitelistLoader;
import com.jalrovik.app.LogPushHandler;
import com.jalrovik.app.NotificationPushHandler;
import com.jalrovik.app.SaltInitializer;
import com.jalrovik.app.StringHolder;
import com.jalrovik.app.UcContentObserver;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.common.AppUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.callback.ActionCallback;
import com.jalrovik.callback.ErrorCallback;
import com.jalrovik.callback.ResultCallback;
import com.jalrovik.callback.StateCallback;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.constants.ClientKeys;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.crypto.XorStrings;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.jalrovik.executor.AcExecutors;
import com.jalrovik.family.BootGuideLoader;
import com.jalrovik.family.CallbackDispatcher;
import com.platform.account.configcenter.util.NetConfigHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.holder.CallbackHolder;
import com.jalrovik.inittask.PushInitTask;
import com.jalrovik.token2.CommonHeaderInterceptor;
import com.jalrovik.token2.ConfigUpdateInterceptor;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.base.BizAgent;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.cta.IAcCta;
import com.platform.account.support.newnet.interceptor.AcAppInitInterceptor;
import com.jalrovik.token2.HostInterceptor;
import com.jalrovik.token2.LocalTokenCheckInterceptor;
import com.jalrovik.token2.PreHeaderInterceptor;
import com.platform.account.support.newnet.interceptor.AcNewNetworkErrorInterceptor;
import com.jalrovik.token2.TokenConvertInterceptor2;
import com.platform.account.support.newnet.interceptor.AcCode301Interceptor;
import com.jalrovik.token2.TokenInvalidInterceptor;
import com.jalrovik.token2.TokenRefreshInterceptor;
import com.jalrovik.interceptor2.ExternalCheckInterceptor;
import com.jalrovik.interceptor2.LoginStatusInterceptor;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.logclean.DeleteLogTask;
import com.jalrovik.logdefaults.DefaultLogConfig;
import com.jalrovik.logengine.LogEngine;
import com.heytap.log.core.LogManager;
import com.jalrovik.logging.LogSettingsHandler;
import com.jalrovik.logging.LogSwitchObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.jalrovik.net.UCNetworkManager;
import com.jalrovik.netadapter.AppContextProvider;
import com.jalrovik.net2.AcSourceInfoProvider;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.netconfig.NetClientConfig;
import com.jalrovik.netconfig.NetConfig;
import com.jalrovik.netwrapper.NetClientWrapper;
import com.jalrovik.types.NxSettings;
import com.jalrovik.types.NxStore;
import com.jalrovik.push.PushManager;
import com.jalrovik.pushqueue.PushMsgQueue;
import com.jalrovik.report.AcErrorReporter;
import com.jalrovik.session2.ConsentHolder;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.statfilter.StatFilter;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.helper.ColumnIndexHelper;
import com.jalrovik.support.RegionInfo;
import com.jalrovik.accountswitch.AccountSwitcher;
import com.jalrovik.tasks.TaskRunnable;
import com.platform.account.base.utils.ui.NavigationBarUtils;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.userinfo.UserInfoSettingsTask;
import com.google.gson.Gson;
import com.heytap.log.Settings;
import com.heytap.usercenter.R;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.executor.CallFeedbackExecutor;
import com.platform.account.acwebview.executor.CancelAccountExecutor;
import com.platform.account.acwebview.executor.CloseWebContainerPullLoginExecutor;
import com.platform.account.acwebview.executor.CommonOpenExecutor;
import com.platform.account.acwebview.executor.CredentialExecutor;
import com.platform.account.acwebview.executor.DecryptTicketNoExecutor;
import com.platform.account.acwebview.executor.EncryptQidExecutor;
import com.platform.account.acwebview.executor.FinishAllExecutor;
import com.platform.account.acwebview.executor.FullLoginExecutor;
import com.platform.account.acwebview.executor.GetAppNameExecutor;
import com.platform.account.acwebview.executor.GetClientContextExecutor;
import com.platform.account.acwebview.executor.GetClientHeaderV3;
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor;
import com.platform.account.acwebview.executor.GetDUIDExecutor;
import com.platform.account.acwebview.executor.GetDeviceInfoExecutor;
import com.platform.account.acwebview.executor.GetDomainExecutor;
import com.platform.account.acwebview.executor.GetEnvInfoExecutor;
import com.platform.account.acwebview.executor.GetHeaderJsonExecutor;
import com.platform.account.acwebview.executor.GetIdTokenExecutor;
import com.platform.account.acwebview.executor.GetOUIDExecutor;
import com.platform.account.acwebview.executor.GetPackageBizkExecutor;
import com.platform.account.acwebview.executor.GetSimInfoExecutor;
import com.platform.account.acwebview.executor.GetTokenExecutor;
import com.platform.account.acwebview.executor.IsSupportPickContactExecutor;
import com.platform.account.acwebview.executor.LaunchActivityExecutor;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;
import com.platform.account.acwebview.executor.OneKeyVerifyNameExecutor;
import com.platform.account.acwebview.executor.OpenOapsUrlExecutor;
import com.platform.account.acwebview.executor.OpenWebViewExecutor;
import com.platform.account.acwebview.executor.PickContactExecutor;
import com.platform.account.acwebview.executor.ReadSmsExecutor;
import com.platform.account.acwebview.executor.RefreshTokenExecutor;
import com.platform.account.acwebview.executor.RefreshUserinfoExecutor;
import com.platform.account.acwebview.executor.SecurityCenterExecutor;
import com.platform.account.acwebview.executor.SecurityChipExecutor;
import com.platform.account.acwebview.executor.ShowInvalidExecutor;
import com.platform.account.acwebview.executor.ShowLoginExecutor;
import com.platform.account.acwebview.executor.ShowLoginPageExecutor;
import com.platform.account.acwebview.executor.StatisticsExecutor;
import com.platform.account.acwebview.executor.UpdateDomainExecutor;
import com.platform.account.acwebview.executor.callmethod.CallMethodExecutor;
import com.platform.account.acwebview.executor.getTrustedDeviceSdkToken;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.acwebview.executor.showdialog.ShowDialogExecutor;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AcLogSizeTraceBean;
import com.platform.account.net.NetRequestManager;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.log.CloudLogLevel;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.verify.identity.BiometricExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.FaceSDKExecutor;
import com.platform.account.verify.identity.IdentityAbilityExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.ApplicationIsEnabledExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.GetSupportCountryExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.ThirdPartyAuthDirectExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.ThirdPartyAuthExecutor;
import com.platform.account.interfaces.IAcUpgrade;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;

@Route(path = "/account_init/account_init", name = "account init")
public class AccountInitProvider implements IAccountInitProvider {
    private static final String TAG = "com.platform.account.init.AccountInitProvider";
    public Application application;
    public PowerManager powerManager;
    public ErrorCallback extraConfig;
    public ActionCallback signInConfig;
    public ResultCallback providerImpl;
    public StateCallback dataProvider;


    @Override
    public void initialize(Application app, CredentialCallback helper) {
        application = app;
        // The package name is compared with a decoded constant, and the result is passed to
        // AccountUrlManager.init. That call must come first, because isDebugMode() and
        // getServerUrl() are read throughout the rest of startup.
        boolean packageMatches = XorStrings.xorDecode("kge&gfmxd}{&ikkg}f|").equals(application.getPackageName());
        AccountUrlManager.init(application, packageMatches);
        // Each optional slot of the helper overwrites its field only when it is non-null, so a
        // field keeps its earlier value when the slot is empty. Every cast throws
        // ClassCastException if the caller put in an object of the wrong type.
        if (helper.payload != null) {
            DelegatingAdapter.getInstance().delegate = (ConsentHolder) helper.payload;
            AcCtaManager.getInstance().setAcCtaImpl((IAcCta) helper.payload);
        }
        if (helper.callback != null) {
            providerImpl = (ResultCallback) helper.callback;
        }
        if (helper.activity != null) {
            dataProvider = (StateCallback) helper.activity;
        }
        if (helper.extra != null) {
            signInConfig = (ActionCallback) helper.extra;
        }
        if (helper.helper != null) {
            extraConfig = (ErrorCallback) helper.helper;
        }
        // The router is set up before anything resolves services by path; initSdkModules and
        // registerReceivers depend on it.
        ARouter.init(application);
        AppContextHolder contextHolder = AppContextHolder.Holder.INSTANCE;
        AccountModule module = AccountModule.Holder.INSTANCE;
        Logger2.logInfo("BizAgent", "BizAgent init");
        // The context and module go into the shared holder before the log setup and the push code
        // run. handlePushMessage reads this context when it fills the version code lazily.
        contextHolder.context = application;
        AppContext.context = application;
        contextHolder.module = module;
        BizAgent.getInstance().init(application, UcConfigManager.getInstance());
        powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        // Install the dispatcher with this provider as its owner.
        CallbackHolder.callbackDispatcher = new CallbackDispatcher(8, this);
        // A value of exactly 1 means privacy consent was already given, so the log flag is set
        // right away. Any other value registers a listener that fires once consent arrives.
        if (DelegatingAdapter.getInstance().isPrivacyAccepted(app) == 1) {
            Log.i("AccountLogUtil", "cta has passed:true");
            com.jalrovik.logging.AccountLogUtil.ctaPassed = true;
        } else {
            DelegatingAdapter.getInstance().registerListener(new FindPhoneCallbacks(13));
        }

        // Log setup runs last, after the application, holders and consent state are all in place.
        initLog(app);
    }

    private void initLog(Application application) {
        AppHolder appHolder = new AppHolder(application);
        // The console log level is 2 in debug mode and 6 otherwise.
        int logLevel = AccountUrlManager.isDebugMode() ? 2 : 6;
        Log.i(Logger2.tagFor("AccountLogUtil"), "xlog init consoleLogLevel:" + logLevel);
        LogManager logManager = LogManager.Holder.INSTANCE;
        Log.i("AccountNearLog", "init  businessType:account, bizSubType:, businessPkg:" + application.getPackageName()
                + ", consoleLogLevel:" + logLevel);
        // getExternalCacheDir() returns null when shared storage is unavailable, so the internal
        // cache dir is used instead.
        File externalCacheDir = application.getExternalCacheDir();
        StringBuilder dirBuilder = FindPhoneCallbacks.createStringBuilder(externalCacheDir != null
                ? externalCacheDir.getAbsolutePath() : application.getCacheDir().getAbsolutePath());
        String separator = File.separator;
        String oldLogDir = dirBuilder.append(separator).append("AccountPlatform").append(separator).append("log")
                .toString();
        Log.i("AccountNearLog", "deleteOldLogDir, path:" + oldLogDir);
        Executor executor = logManager.executor;
        // The old log directory is removed on the log manager's executor so startup does not block
        // on file I/O.
        executor.execute(new DeleteLogTask(2, logManager, oldLogDir));
        FindPhoneCallbacks logCallbacks = new FindPhoneCallbacks(6);
        LogSettingsHandler settingsHandler = new LogSettingsHandler(appHolder);
        Settings.Builder settingsBuilder = new Settings.Builder();
        // Defaults for the log engine. The empty strings mark values that are derived further
        // down: the package name, the cache dir and the log dir.
        Settings settings = new Settings();
        settings.b = "";
        settings.c = "";
        settings.d = "";
        settings.g = "";
        settings.h = 3;
        settings.i = 3;
        settings.j = 7;
        settings.k = "";
        settings.l = "";
        settings.m = "";
        // The flush or upload interval starts at 500, the same floor that is enforced later.
        settings.p = 500L;
        settingsBuilder.a = settings;
        NxSettings.init(application);
        NxSettings.context = application;
        settingsBuilder.a.a = application;
        NxSettings.init(application);
        Settings logSettings = settingsBuilder.a;
        logSettings.k = "account";
        logSettings.l = "YOUR_LOG_APP_ID";
        logSettings.m = "YOUR_LOG_APP_SECRET";
        logSettings.f = logCallbacks;
        logSettings.e = settingsHandler;
        logSettings.i = logLevel;
        logSettings.q = new AnalyticsTracker();
        Context context = logSettings.a;
        // An empty package field falls back to this app's package name.
        if (TextUtils.isEmpty(logSettings.g)) {
            logSettings.g = context.getPackageName();
        }
        if (TextUtils.isEmpty(logSettings.c)) {
            // The cache dir is derived from the settings base path plus HeyTap/HLog_cache. It is
            // also stored under "cache-nx-dir" so other code can find it.
            String cacheDir = logSettings.c = Settings.a(context) + separator + "HeyTap" + separator + "HLog_cache";
            NxStore.getInstance().put("cache-nx-dir", cacheDir);
        }
        File cacheDirFile = new File(logSettings.c);
        // mkdirs() makes any missing parent folders; its result is not checked.
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        if (logSettings.n == null) {
            logSettings.n = new ColumnIndexHelper();
        }
        if (TextUtils.isEmpty(logSettings.b)) {
            // The log files and the push files share one directory. It is only derived when no log
            // dir was given, and it is recorded under both "log-nx-dir" and "opush-nx-dir".
            String fileDir = Settings.a(context) + separator + "HeyTap" + separator + "HLog_file";
            logSettings.b = fileDir;
            NxStore.getInstance().put("log-nx-dir", fileDir);
            logSettings.d = fileDir;
            TextUtils.isEmpty(fileDir);
            NxStore.getInstance().put("opush-nx-dir", fileDir);
        }
        File logDirFile = new File(logSettings.b);
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
        }
        File pushDirFile = new File(logSettings.d);
        if (!pushDirFile.exists()) {
            pushDirFile.mkdirs();
        }
        if (logSettings.o == null) {
            logSettings.o = new DefaultLogConfig();
        }
        // This is a lower bound: a value of 200 becomes 500, while 800 stays as it is.
        if (logSettings.p < 500L) {
            logSettings.p = 500L;
        }
        if (logSettings.p < 0L) {
            logSettings.p = 500L;
        }
        settingsBuilder.a = logSettings;
        String logPath = logSettings.b;
        Log.i("AccountNearLog", "checkLogFileSize, logPath:" + logPath);
        // The file log level starts at 1 and is raised to 6 when storage runs low or the logs grow
        // too large. It is copied into settings.h below, so both checks must run before that copy.
        logManager.fileLogLevel = 1;
        // 存储空间不足时清理日志文件
        boolean storageNotEnough;
        try {
            StatFs fs = new StatFs(logPath);
            long blockSizeLong = fs.getBlockSizeLong();
            long availableStorage = fs.getAvailableBlocksLong() * blockSizeLong;
            // The threshold is 1,610,612,736 bytes, which is 1.5 GiB. For example, 300,000 free
            // blocks of 4,096 bytes give 1,228,800,000 bytes, so storage counts as not enough.
            storageNotEnough = availableStorage <= 1.610612736E09;
            if (storageNotEnough) {
                Log.i("AccountNearLog", "isLocalStorageNotEnough not enough availableStorage:" + availableStorage
                        + "<= 1.610612736E9, checkPath:" + logPath);
            }
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorWithStringBuilder(e, new StringBuilder("isLocalStorageNotEnough exception "),
                    "AccountNearLog");
            // If StatFs fails, for example on a path that does not exist, storage is treated as
            // sufficient and no logs are deleted.
            storageNotEnough = false;
        }
        if (storageNotEnough) {
            Log.i("AccountNearLog", "isLocalStorageNotEnough deleteLogFiles");
            // The trace bean is kept so initSdkModules can report why the logs were cleared.
            logManager.sizeTraceBean = new AcLogSizeTraceBean("AccountNearLog_StorageNotEnough",
                    "isLocalStorageNotEnough deleteLogFiles");
            executor.execute(new DeleteLogTask(2, logManager, logPath));
            logManager.fileLogLevel = 6;
        }
        // 日志文件总大小过大时清理日志文件
        boolean logTooLarge;
        try {
            logTooLarge = LogManager.isLogFileSizeTooLarge(logPath);
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorWithStringBuilder(e, new StringBuilder("isXLogFileSizeTooLarger exception ").append(e)
                    .append(", msg:"), "AccountNearLog");
            // A failed size check is treated as not too large.
            logTooLarge = false;
        }
        if (logTooLarge) {
            Log.e("AccountNearLog", "init XLogFileSizeTooLarger deleteLogFiles ");
            logManager.sizeTraceBean = new AcLogSizeTraceBean("AccountNearLog_LogFileSizeTooLarger",
                    "total size of log file is too larger");
            executor.execute(new DeleteLogTask(2, logManager, logPath));
            logManager.fileLogLevel = 6;
        }
        // Must come after both storage checks so the raised level takes effect.
        logSettings.h = logManager.fileLogLevel;
        // The engine is built only once. Later calls leave the first engine and its settings
        // untouched.
        if (logManager.engine == null) {
            logManager.engine = new LogEngine();
            logManager.engine.init(logSettings);
            logManager.engine.debug = AccountUrlManager.isDebugMode();
            logManager.logger = logManager.engine.build();
        }
        // new Handler() binds to the calling thread's Looper. This method therefore has to run on
        // a thread that has one, normally the main thread.
        LogSwitchObserver switchObserver = new LogSwitchObserver(new Handler());
        // The observer watches the system setting "log_switch_type", including its descendant
        // URIs, so log switching can change at runtime.
        application.getContentResolver().registerContentObserver(
                android.provider.Settings.System.getUriFor("log_switch_type"), true, switchObserver);
    }

    @Override
    public void init(Context context) {
        Logger2.logInfo(TAG, "AccountInitProvider init");
    }

    @Override
    public void initSdkModules() {
        StatisticsTracker statisticsTracker = StatisticsTracker.Holder.INSTANCE;
        AccountSwitcher accountSwitcher = new AccountSwitcher(5, this);
        application.getApplicationContext();
        statisticsTracker.switcher = accountSwitcher;
        // The filters list is copy-on-write, so adding filters is safe while other threads iterate
        // over it.
        CopyOnWriteArrayList<StatFilter> filters = statisticsTracker.filters;
        filters.add(new LoginStatusInterceptor(accountSwitcher));
        filters.add(new ExternalCheckInterceptor());
        AcTokenManager.getInstance().hasPrimaryToken();
        try {
            // The time measured covers only submitting the task, not running it, because the work
            // runs on the default executor.
            long currentTimeMillis = System.currentTimeMillis();
            AcExecutors.Holder.INSTANCE.defaultExecutor.execute(new UserInfoSettingsTask());
            Logger2.logVerbose("AcUserInfoManager",
                    "putUserInfoDataSettings cost =" + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Throwable e) {
            Logger2.logVerbose("AcUserInfoManager", "putUserInfoDataSettings =" + e.getMessage());
        }
        //初始化net
        AcNetClient netClient = AcNetClient.Holder.INSTANCE;
        Context context = application;
        AcAppNetManager.getInstance().init(context, null);
        netClient.context = context;
        NetClientConfig clientConfig = new NetClientConfig();
        clientConfig.clientId = null;
        clientConfig.clientSecret = null;
        clientConfig.baseUrl = null;
        // The client id and secret come from manifest meta-data; a key that is missing leaves
        // null.
        clientConfig.clientId = PackageUtil.getMetaData(context, ClientKeys.CLIENT_ID_KEY);
        clientConfig.clientSecret = PackageUtil.getMetaData(context, "account.client.secret",
                context.getPackageName());
        clientConfig.baseUrl = AccountUrlManager.getServerUrl();
        // The connect, write and read timeouts are all 20, in the units NetClientConfig uses.
        clientConfig.connectTimeout = 20;
        clientConfig.writeTimeout = 20;
        clientConfig.readTimeout = 20;
        // OkHttp runs interceptors in list order on the request and in reverse order on the
        // response. The header and host interceptors therefore act before the token checks, and
        // AcNewNetworkErrorInterceptor sees the response first.
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new PreHeaderInterceptor());
        interceptors.add(new CommonHeaderInterceptor());
        interceptors.add(new HostInterceptor());
        interceptors.add(new LocalTokenCheckInterceptor());
        interceptors.add(new TokenInvalidInterceptor());
        interceptors.add(new TokenRefreshInterceptor());
        AcAppInitInterceptor contextHeaderInterceptor = new AcAppInitInterceptor(context);
        interceptors.add(contextHeaderInterceptor);
        ConfigUpdateInterceptor configUpdateInterceptor = new ConfigUpdateInterceptor();
        configUpdateInterceptor.context = context;
        interceptors.add(configUpdateInterceptor);
        AcCode301Interceptor tokenConvertInterceptor = new AcCode301Interceptor(context);
        new Gson();
        interceptors.add(tokenConvertInterceptor);
        interceptors.add(new TokenConvertInterceptor2());
        interceptors.add(new AcNewNetworkErrorInterceptor(null));
        ViewUtils viewUtils = new ViewUtils();
        NetClientWrapper clientWrapper = new NetClientWrapper(10, false);
        AppUtils.viewUtils = viewUtils;
        NetConfig netConfig = new NetConfig();
        netConfig.context = context;
        netConfig.interceptors = interceptors;
        netConfig.clientConfig = clientConfig;
        clientWrapper.config = netConfig;
        netClient.client = clientWrapper;
        UCNetworkManager networkManager = UCNetworkManager.Holder.INSTANCE;
        Application app = application;
        CallbackHelper callbackHelper = new CallbackHelper(7);
        String region = DeviceUtil.getRegionMark();
        Logger2.logVerbose("UCNetworkManager",
                "initNetRequest region: " + region + " url:" + AccountUrlManager.getServerUrl());
        // Debug mode selects the test environment with verbose cloud logging; release selects the
        // release environment with logging off.
        AppConfig appConfig = new AppConfig.Builder()
                .setAppEnv(AccountUrlManager.isDebugMode() ? AppEnv.TEST : AppEnv.RELEASE)
                .setLogLevel(AccountUrlManager.isDebugMode() ? CloudLogLevel.LEVEL_VERBOSE : CloudLogLevel.LEVEL_NONE)
                .setLogProvider(new AppHelper(14)).setRegion(region).build();
        NetRequestManager.getInstance().init(app, appConfig);
        networkManager.authInterceptor = new AcSourceInfoProvider(callbackHelper);
        AppContextProvider contextProvider = new AppContextProvider();
        contextProvider.application = app;
        networkManager.contextProvider = contextProvider;
        Logger2.logVerbose(TAG, "initNetRequest");
        // Push setup runs on the IO executor, off the calling thread.
        AcExecutors.Holder.INSTANCE.ioExecutor.execute(new PushInitTask(1));
        Application webApplication = application;
        boolean debugMode = AccountUrlManager.isDebugMode();
        HashMap apiMap = AccountWebViewManager.apiMap;
        // The web container is named "account"; the same name must be used to look it up.
        InitConfig.Builder builder = new InitConfig.Builder(webApplication).setIsOpenSdk(false)
                .setRegionCode(DeviceUtil.getRegionMark())
                .setIsDebug(debugMode).setJsApiInterceptor(new AuthBridge())
                .addExtUserAgent("SystemCountryCode/" + RegionInfo.getSystemCountryCode())
                .addExtUserAgent("X-App-AcAarVersion/917001")
                .addExtUserAgent(new StringBuilder("isGesture/")
                        .append(NavigationBarUtils.isGestureNavMode(webApplication)
                                && !NavigationBarUtils.isGuideBarHidden(webApplication)).toString());
        WebViewManager.getInstance("account").init(builder.build());

        //自定义jsApi协议处理
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getClientHeader", GetClientHeaderV3.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getClientContext", GetClientContextExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.managePermission", ManagePermissionExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getDeviceInfo", GetDeviceInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.showDialog", ShowDialogExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.showInvalid", ShowInvalidExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.registerPasskey", CredentialExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.WalletRealName", OneKeyVerifyNameExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.CancelAccount", CancelAccountExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.openFeedback", CallFeedbackExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.open", CommonOpenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.get_sim_info", GetSimInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getToken", GetTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.isSupportPickContact", IsSupportPickContactExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getCurrentDomain", GetDomainExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getTrustedDeviceSdkToken", getTrustedDeviceSdkToken.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.scanSecurityResult", SecurityCenterExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.CallMethodExecutor", CallMethodExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.get_duid", GetDUIDExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.launchActivity", LaunchActivityExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.openOapsUrl", OpenOapsUrlExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getEnvInfo", GetEnvInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.refreshToken", RefreshTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.decryptTicketNo", DecryptTicketNoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.isSupportSELevel", SecurityChipExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.showLogin", ShowLoginPageExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.onStartSmsCode", ReadSmsExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.openWebView", OpenWebViewExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getPackageBizk", GetPackageBizkExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.encryptQid", EncryptQidExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.closeWebContainerPullLogin", CloseWebContainerPullLoginExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.updateDomainByRegion", UpdateDomainExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.onFinishAllWebView", FinishAllExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getHeaderJson", GetHeaderJsonExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.pickPicture", PickPictureExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.openCamera", OpenCameraExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.pickContact", PickContactExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getIdToken", GetIdTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getAppName", GetAppNameExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getCountryCallingCode", GetCountryCallingCodeExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.refreshUserinfo", RefreshUserinfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.get_ouid", GetOUIDExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.fullLogin", FullLoginExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.statisticsDCS", StatisticsExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.showLogin", ShowLoginExecutor.class);

        JsApiRegister.INSTANCE.registerJsApiExecutor("account.thirdPartyAuth", ThirdPartyAuthDirectExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.getCaptcha", GetCaptchaExecutor.class);
        //业务方认证能力判断
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.checkAppVerifyIdentityAbility", IdentityAbilityExecutor.class);
        //活体检测相关
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.call_face_task", FaceSDKExecutor.class);
        //生物识别
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.call_biometric_task", BiometricExecutor.class);
        // Fully qualified because another FaceSDKExecutor is already imported under the same
        // simple name.
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.call_face_task", com.platform.account.verify.verifysystembasic.webview.executor.FaceSDKExecutor.class);
        //查询某APP是否可用
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.applicationIsEnabled", ApplicationIsEnabledExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.getCountryCallingCode", GetSupportCountryExecutor.class);
        //第三方认证
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.thirdPartyAuth", ThirdPartyAuthExecutor.class);
        //生物识别
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.call_biometric_task", com.platform.account.verify.verifysystembasic.webview.executor.BiometricExecutor.class);
        // The WebPro containers' executors (their JsApiManager reads webpro's own register).
        com.heytap.webpro.GeneratedRegister.init();
        com.platform.usercenter.account.publicaccount_business_commonbs.GeneratedRegister.init();
        com.heytap.webpro.jsapi.JsApiRegister webProRegister = com.heytap.webpro.jsapi.JsApiRegister.INSTANCE;
        webProRegister.registerJsApiExecutor("account.WalletRealName", com.platform.usercenter.webview.executor.OneKeyVerifyNameExecutor.class);
        webProRegister.registerJsApiExecutor("account.getCountryCallingCode", com.platform.usercenter.webview.executor.GetCountryCallingCodeExecutor.class);
        webProRegister.registerJsApiExecutor("vip.launchAccountVerify", com.platform.usercenter.webview.executor.LaunchAccountVerifyExecutor.class);
        webProRegister.registerJsApiExecutor("vip.launchScan", com.platform.usercenter.webview.executor.LaunchScanExecutor.class);
        webProRegister.registerJsApiExecutor("vip.h5NotifyNativeEvent", com.platform.usercenter.webview.executor.H5NotifyNativeEventExecutor.class);
        webProRegister.registerJsApiExecutor("vip.assistantScreenApp", com.platform.usercenter.webview.executor.AssistantScreenExecutor.class);

        // Stays null if the route lookup fails. The user info callback below is attached only when
        // both providers resolve.
        IAcSignInProvider loginProvider = null;
        try {
            loginProvider = (IAcSignInProvider) ARouter.getInstance().build("/sign_in/provider").navigation();
            if (loginProvider != null) {
                AcIpcExecuteManager.getInstance().register(loginProvider.getLoginCallback());
            }
        } catch (Exception e) {
            // Router failures are only logged, so startup continues without sign-in.
            Logger2.logError(e.getMessage() + "not express openProvider");
        }

        try {
            IUserInfoProvider mUserInfoProvider = (IUserInfoProvider) ARouter.getInstance().build("/user_info/user_info/provider").navigation();
            if (mUserInfoProvider != null && loginProvider != null) {
                AcIpcExecuteManager.getInstance().register(mUserInfoProvider.getUserInfoCallback());
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage() + "not express openProvider");
        }
        // Receivers and push handlers wait until privacy consent is given; the loader registered
        // here receives the consent event.
        if (DelegatingAdapter.getInstance().isPrivacyAccepted(application) != 1) {
            DelegatingAdapter.getInstance().registerListener(new BootGuideLoader(12, this));
        } else {
            registerReceivers();
        }
        // Account setup waits for onReady from the lifecycle callbacks instead of running at this
        // point.
        application.registerActivityLifecycleCallbacks(new AccountLifecycleCallbacks() {
            {
                registered = false;
            }

            @Override
            public void onReady() {
                AccountInitProvider provider = AccountInitProvider.this;
                AccountModule instance = AccountModule.Holder.INSTANCE;
                Boolean defaultValue = Boolean.FALSE;
                String grayEnv;
                // The gray environment is read only when the "H5GrayEnable" config is true.
                // Otherwise it is empty, and isGray is left unchanged.
                if ((Boolean) instance.getConfig(boolean.class, defaultValue, "H5GrayEnable")) {
                    grayEnv = NetConfigHelper.getGrayEnvScope();
                } else {
                    grayEnv = "";
                }
                EnvInfo2.grayEnv = grayEnv;
                // Only the exact value "GRAY" sets the flag; it is never reset to false here.
                if ("GRAY".equals(grayEnv)) {
                    EnvInfo2.isGray = true;
                }
                SaltInitializer saltInitializer = new SaltInitializer(provider);
                instance.getLoginCallbacks().listeners.add(saltInitializer);
                DomainWhitelistLoader whitelistLoader = new DomainWhitelistLoader(provider);
                instance.getLogoutCallbacks().listeners.add(whitelistLoader);
                AcExecutors.Holder.INSTANCE.ioExecutor.execute(new TaskRunnable(17, instance));
                // An empty string is the default when "SdkConfig" is absent. The same value goes
                // both to the error reporter and to the system setting.
                String sdkConfig = (String) instance.getConfig(String.class, "", "SdkConfig");
                AcErrorReporter.configHolder = new StringHolder(sdkConfig);
                SettingUtil.putSystemValue(sdkConfig, "SETTINGS_ACCOUNT_SDK_CONFIG_KEY");
            }
        });

        List<Integer> urlList = new ArrayList<>();

        urlList.add(R.raw.del_romsize_animate);
        urlList.add(R.raw.del_rs_animate1);

        urlList.add(R.raw.del_scan_wave_animate_red_night);
        urlList.add(R.raw.del_scan_wave_animate_red_night1);
        urlList.add(R.raw.del_scan_wave_animate_red_night3);
        urlList.add(R.raw.del_scan_wave_animate_red_night5);

        urlList.add(R.raw.del_wave_to_shield_red_night1);
        urlList.add(R.raw.del_wave_to_shield_red1);
        urlList.add(R.raw.del_wave_to_shield_red2);

        urlList.add(R.drawable.del_omoji_bg6);
        urlList.add(R.drawable.del_omoji_bg7);
        urlList.add(R.drawable.del_omoji_bg8);
        urlList.add(R.drawable.del_omoji_bg9);
        urlList.add(R.drawable.del_omoji_bg10);
        urlList.add(R.drawable.del_omoji_bg11);
        urlList.add(R.drawable.del_omoji_bg12);
        urlList.add(R.drawable.del_omoji_bg13);

        // A pending log-size trace from initLog is reported once and then cleared, so a repeated
        // call does not report it twice.
        AcLogSizeTraceBean reportLogs = LogManager.Holder.INSTANCE.sizeTraceBean;
        if (reportLogs != null) {
            try {
                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                AcSourceInfo sourceInfo = AppInfoUtil2.getSourceInfo();
                String entType = reportLogs.getEntType();
                String entVal = reportLogs.getEntVal();
                tracker.trackEvent(sourceInfo, null,
                        AccountUtils.buildEntranceStatParams(entType, entVal == null ? "" : entVal));
            } catch (Exception e) {
                FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("uploadLogSizeTrace, exception = "), TAG);
            }
            LogManager.Holder.INSTANCE.sizeTraceBean = null;
        }
    }

    /**
     * Runs only in the main process, the one whose name equals the package name; other processes
     * register nothing.
     */
    public void registerReceivers() {
        final String curProcessName = AppInfoUtil2.getProcessName(application, android.os.Process.myPid());
        if (application.getPackageName().equalsIgnoreCase(curProcessName)) {
            final IntentFilter intentFilter = new IntentFilter(CloudConstants.STATUS_ACTION);
            LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(application);
            Context context = application;
            CloseBroadCastReceiver receiver = new CloseBroadCastReceiver();
            // The observer is attached to the receiver before both registrations, so it exists
            // when the first event arrives.
            UcContentObserver contentObserver = receiver.accountStatusObserver = new UcContentObserver(null, 0);
            context.getContentResolver().registerContentObserver(CloseBroadCastReceiver.ACCOUNT_STATUS_URI, false,
                    contentObserver);
            broadcastHelper.registerReceiver(receiver, intentFilter);
            // Push handling and the user and sign-in init are set up only when a push callback was
            // supplied to initialize.
            if (providerImpl != null) {
                PushManager pushManager = PushManager.Holder.INSTANCE;
                pushManager.pushHelper = new ChainCallback(5, this);
                // The brand flags are captured here and later decide which push brands are
                // accepted.
                pushManager.isRed = DeviceUtil.isRed(application);
                pushManager.isOrange = DeviceUtil.isOrange();
                pushManager.registerHandler(new NotificationPushHandler());
                IUserInfoProvider mUserInfoProvider = null;
                try {
                    mUserInfoProvider = (IUserInfoProvider) ARouter.getInstance().build("/user_info/user_info/provider").navigation();
                    if (mUserInfoProvider != null) {
                        mUserInfoProvider.registerListeners();
                    }
                } catch (Exception e) {
                    Logger2.logError(e.getMessage() + "not express openProvider");
                }

                IAcSignInProvider loginProvider = null;
                try {
                    loginProvider = (IAcSignInProvider) ARouter.getInstance().build("/sign_in/provider").navigation();
                    if (loginProvider != null) {
                        loginProvider.postInitEvent();
                    }
                } catch (Exception e) {
                    Logger2.logError(e.getMessage() + "not express openProvider");
                }
                PushManager logPushManager = PushManager.Holder.INSTANCE;
                application.getApplicationContext();
                logPushManager.registerHandler(new LogPushHandler());
            }
        }
    }

    @Override
    public ResultCallback getPushHelper() {
        return providerImpl;
    }

    @Override
    public StateCallback getDataProvider() {
        return dataProvider;
    }

    /**
     * The upgrade implementation is the one the app hands in with the init helper (its
     * {@code activity} slot, kept in {@link #dataProvider}); null when none was given.
     */
    @Override
    public IAcUpgrade getUpgradeImpl() {
        return dataProvider instanceof IAcUpgrade ? (IAcUpgrade) dataProvider : null;
    }

    @Override
    public ActionCallback getSignInConfig() {
        return signInConfig;
    }

    @Override
    public boolean handlePushMessage(String msg) {
        PushManager pushManager = PushManager.Holder.INSTANCE;
        boolean handled = false;
        if (!TextUtils.isEmpty(msg)) {
            // This first parse only finds the push type, using a throwaway map. The message is
            // parsed again below with the statistics map.
            AcAccountPushBody body = PushManager.parseMsg(msg, new HashMap<>());
            if (body != null && !TextUtils.isEmpty(body.pushType)) {
                String pushType = body.pushType;
                PushMsgQueue msgQueue = pushManager.msgQueue;
                List<?> handlers = (List<?>) msgQueue.handlersByType.get(pushType);
                if (handlers != null && !handlers.isEmpty()) {
                    // Without pushHelper, meaning registerReceivers has not set up push, the
                    // message is dropped but still counted as handled.
                    if (pushManager.pushHelper == null) {
                        Logger2.logWarn("AcPushManager", "post msg failed! Need init pushHelper");
                        Logger2.logWarnDetail("AcPushManager", "failed msg: " + msg, false);
                    } else {
                        HashMap statMap = new HashMap<>();
                        if (TextUtils.isEmpty(msg)) {
                            Logger2.logWarn("AcPushManager", "post msg failed! msg is empty");
                            statMap.put("STAT_ERROR_KEY", "msg is empty");
                            pushManager.uploadStatistics(statMap);
                        } else {
                            AcAccountPushBody pushBody = PushManager.parseMsg(msg, statMap);
                            if (pushBody == null) {
                                Logger2.logWarn("AcPushManager", "post msg failed! parseMsg failed");
                                statMap.put("STAT_ERROR_KEY", "parseMsg failed");
                                pushManager.uploadStatistics(statMap);
                            } else {
                                int minAppVersion = pushBody.minAppVersion;
                                // A version code of 0 means not loaded yet, so it is read once and
                                // cached.
                                if (AppInfoUtil2.cachedValue == 0) {
                                    AppInfoUtil2.cachedValue = AppInfoUtil2.getVersionCode(
                                            AppContextHolder.Holder.INSTANCE.context, AppInfoUtil2.getPackageName2());
                                }
                                // For example, minAppVersion 900 against an installed version of
                                // 850 rejects the message.
                                if (minAppVersion > AppInfoUtil2.cachedValue) {
                                    Logger2.logWarn("AcPushManager", "checkMsgValid false, MinAppVersionUnsupport");
                                    statMap.put("STAT_PUSH_RETURN", "MinAppVersionUnsupport");
                                } else if (pushBody.minOsRomVersion > OSVersionUtil.getOSVersionCode()) {
                                    Logger2.logWarn("AcPushManager", "checkMsgValid false, OsVersionUnsupport");
                                    statMap.put("STAT_PUSH_RETURN", "OsVersionUnsupport");
                                } else {
                                    Logger2.logVerbose("AcPushManager", "check brand: " + pushBody.brand + ", isRed "
                                            + pushManager.isRed + ", isOrange: " + pushManager.isOrange);
                                    // The brand is accepted when it is empty or "public", when it
                                    // is the red brand on a red device, when it is orange on an
                                    // orange device, or when it is the default brand on a device
                                    // that is neither red nor orange. Any other combination is
                                    // rejected.
                                    if (!TextUtils.isEmpty(pushBody.brand) && !"public".equals(pushBody.brand)
                                            && (!PushManager.BRAND_RED.equals(pushBody.brand) || !pushManager.isRed)
                                            && (!PushManager.BRAND_ORANGE.equals(pushBody.brand) || !pushManager.isOrange)
                                            && (!PushManager.BRAND_DEFAULT.equals(pushBody.brand) || pushManager.isRed
                                            || pushManager.isOrange)) {
                                        Logger2.logWarn("AcPushManager", "checkMsgValid false, BrandUnsupport");
                                        statMap.put("STAT_PUSH_RETURN", "BrandUnsupport");
                                    } else if (!CollectionUtils.isEmpty(pushBody.countries)
                                            && !pushBody.countries.contains(DeviceUtil.getCurRegion())) {
                                        Logger2.logWarn("AcPushManager", "checkMsgValid false, CountriesUnSupport");
                                        statMap.put("STAT_PUSH_RETURN", "CountriesUnSupport");
                                    } else {
                                        Logger2.logVerbose("AcPushManager",
                                                "checkLoginStatus, status: " + pushBody.loginStatus);
                                        // 校验消息要求的登录状态与当前账号是否一致
                                        boolean loginStatusMatched = true;
                                        // An empty login status or "ALL" skips the login check.
                                        if (!TextUtils.isEmpty(pushBody.loginStatus)
                                                && !"ALL".equals(pushBody.loginStatus)) {
                                            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance()
                                                    .build("/acDataCenter/DataCenterProvider").navigation();
                                            String ssoid;
                                            if (coreProvider != null) {
                                                ssoid = coreProvider.getDbUserInfo().ssoid;
                                            } else {
                                                ssoid = null;
                                            }
                                            Logger2.logVerboseDetail("AcPushManager",
                                                    "checkLoginStatus, ssoid: " + ssoid, false);
                                            // An ssoid of "0" is treated as logged out, the same
                                            // as an empty one.
                                            boolean isLogin = !TextUtils.isEmpty(ssoid) && !"0".equals(ssoid);
                                            loginStatusMatched = false;
                                            if ("LOGIN".equals(pushBody.loginStatus)) {
                                                if (!isLogin) {
                                                    Logger2.logWarn("AcPushManager",
                                                            "checkLoginStatus false: need login");
                                                    statMap.put("STAT_ERROR_KEY", "need login");
                                                } else if (TextUtils.isEmpty(pushBody.relatedSsoid)
                                                        || ssoid.equals(pushBody.relatedSsoid)) {
                                                    loginStatusMatched = true;
                                                } else {
                                                    Logger2.logWarn("AcPushManager",
                                                            "checkLoginStatus false: ssoid not match");
                                                    statMap.put("STAT_ERROR_KEY", "ssoid not match");
                                                }
                                            } else if ("NOLOGIN".equals(pushBody.loginStatus) && !isLogin) {
                                                loginStatusMatched = true;
                                            }
                                            if (!loginStatusMatched) {
                                                Logger2.logWarn("AcPushManager",
                                                        "checkMsgValid false, LoginStatusNotMatch");
                                                statMap.put("STAT_PUSH_RETURN", "LoginStatusNotMatch");
                                            }
                                        }
                                        if (loginStatusMatched) {
                                            Logger2.logVerbose("AcPushMsgQueue",
                                                    "enqueue msg for type: " + pushBody.pushType);
                                            Logger2.logVerboseDetail("AcPushMsgQueue",
                                                    "msg content: " + pushBody.getContent(), false);
                                            // Dispatch is asynchronous on the queue executor, so
                                            // the handlers run after this method has returned.
                                            AcExecutors.Holder.INSTANCE.queueExecutor
                                                    .execute(msgQueue.new PushRunnable(pushBody));
                                        }
                                    }
                                }
                                // Statistics are uploaded for every parsed message, whether it was
                                // accepted or rejected.
                                pushManager.uploadStatistics(statMap);
                            }
                        }
                    }
                    handled = true;
                } else {
                    StringUtils2.logWithValue("No handlers for type : ", pushType, "AcPushMsgQueue");
                }
            }
        }
        return handled;
    }
}
