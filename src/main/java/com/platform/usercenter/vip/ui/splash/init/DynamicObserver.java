/*
 * Sets up a dynamic-UI engine for the splash flow and uses it to preload a home view.
 * `initDynamicUi` turns network requests off, stops early if the engine pool is already
 * initialized, and otherwise builds the engine config and runs the init on the IO executor.
 * `loadConfig` turns network requests back on and observes the refreshed config. Each LOADING
 * emission of that config starts observing home-service data, and each home-data emission preloads
 * a view and triggers a cloud-file update. The finished view is handed to a `ViewCreatedCallback`.
 * `channel` and `cacheExpireSeconds` are static, so `configure` changes them for every instance,
 * and the lifecycle overrides only delegate to the interface defaults.
 */
package com.platform.usercenter.vip.ui.splash.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.app.AppContext;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.po.BuildFlags;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.jalrovik.jo.EnvironmentProvider;
import com.jalrovik.he.ResourceInitializer;
import com.jalrovik.he.ConfigInitializer;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.LinearLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo.Builder;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo.LogLevel;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo.RapidAreaCode;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.AsyncRapidLoader;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidPool;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.IInitializeCallback;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.IUpdateFileCallback;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DynamicUIStatisticHandler;
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider;
import com.platform.account.base.basic.Status;
import com.platform.usercenter.vip.db.entity.HomeServiceEntity;
import com.platform.usercenter.vip.ui.viewmodel.VipSplashViewModel;

import java.util.Map;

/**
 * 动态化配置模块初始化类
 */
public class DynamicObserver implements DefaultLifecycleObserver {

    private static final String TAG = "DynamicObserver";

    /**
     * Read in `initDynamicUi`: only the exact value "gray" turns on the gray id; any other value,
     * including this default, leaves the gray id empty.
     */
    private static String channel = "release";
    /**
     * Passed unchanged to `VipSplashViewModel.setHomeIndex` each time `loadConfig` runs.
     */
    private static int cacheExpireSeconds = 83400;

    public DynamicObserver() {
    }

    /**
     * Both values are read later, by `initDynamicUi` and `loadConfig`, so this must run before
     * those calls for the new values to take effect.
     */
    public static void configure(String grayChannel, int expireSeconds) {
        channel = grayChannel;
        cacheExpireSeconds = expireSeconds;
    }

    /**
     * A region code of "IN" maps to SA, and any other code maps to SEA; a null code also gives SEA
     * because `"IN".equals(null)` is false. This is only used in Exp builds.
     */
    private RapidAreaCode getAreaCode() {
        return "IN".equals(FoldUtils.getRegionCode()) ? RapidAreaCode.SA : RapidAreaCode.SEA;
    }

    /**
     * 初始化 Rapid 动态化能力
     * @param staticMap 静态化降级数据
     * @param initCallback 初始化回调
     */
    @MainThread
    public void initDynamicUi(Map<String, String> staticMap, IInitializeCallback initCallback) {
        // Network requests are disabled even on the early-return path below; only `loadConfig`
        // sets them back to TRUE.
        RapidManager.getInstance().setNetRequestEnable(Boolean.FALSE);

        // If the pool is already initialized, `initCallback` runs synchronously on the calling
        // main thread before this method returns, and no builder is created.
        if (RapidPool.getInstance().isInitialize()) {
            Logger2.d(TAG, "DynamicObserver is inited");
            initCallback.onFinish();
            return;
        }

        // `TextUtils.equals` is null-safe, so a null channel simply gives false.
        boolean grayChannel = TextUtils.equals(channel, "gray");
        Logger2.d(TAG, "grayChannel = " + grayChannel + ", isApkInDebug = " + AppInfoUtil.isApkInDebug(AppContext.context));

        // Log level is verbose only when `Logger2` reports a debug build, and `staticMap` becomes
        // the default view map.
        Builder dynamicBuilder = new Builder()
                .ApplicationContext(AppContext.context)
                .moudleId("dynamic-ui")
                .productId("dynamic-ui_291")
                .DynamicUIStatisticHandler(new PublicStatisticHandler())
                .testEnvironment(EnvironmentProvider.getInstance().isTestEnvironment()) //ues test environment
                .logLevel(Logger2.isDebug() ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE)
                .defaultViewMap(staticMap)
                .grayId(grayChannel ? "ogray" : "");

        // Both callbacks must be set on the builder before it is built on the IO thread.
        dynamicBuilder.setUpdateFileCallback(new FileUpdateCallback());
        dynamicBuilder.setInitCallback(initCallback);
        // Only Exp builds set a region and an engine-room region; other builds leave both unset.
        if (BuildFlags.isExp) {
            Logger2.w(TAG, "Exp");
            dynamicBuilder.region(FoldUtils.getRegion());
            dynamicBuilder.engineRoomRegion(getAreaCode());
        }
        // These two initializers run synchronously on the calling thread, so they finish before
        // the engine init is queued.
        ResourceInitializer.init();
        ConfigInitializer.init();

        // The engine init is queued on the IO executor, so this method returns before
        // `RapidManager.init` has run.
        ExecutorManager.getInstance().ioExecutor().execute(() -> initRapid(dynamicBuilder));
    }

    /**
     * `build()` is also called here on the IO thread, not on the main thread where the builder was
     * filled.
     */
    private static void initRapid(Builder dynamicBuilder) {
        RapidManager.getInstance().init(dynamicBuilder.build());
    }

    /**
     * 配置更新后加载 Rapid
     */
    public void loadConfig(AppCompatActivity activity, VipSplashViewModel viewModel, String tag, ViewCreatedCallback callback) {
        Logger2.d(TAG, "loadConfig");
        // The expire seconds are pushed to the view model before the refreshed config is observed.
        viewModel.setHomeIndex(cacheExpireSeconds);
        final RapidManager rapidManager = RapidManager.getInstance();
        rapidManager.setNetRequestEnable(Boolean.TRUE);
        // The observer is bound to the activity's lifecycle, and each call to `loadConfig` adds
        // one more observer.
        viewModel.getConfigMapRefreshed().observe(activity, resource -> onLoadStatusChanged(activity, viewModel, tag, callback, resource));
    }

    private void onLoadStatusChanged(AppCompatActivity activity, VipSplashViewModel viewModel, String tag, ViewCreatedCallback callback,
                                     Resource<Map<String, String>> resource) {
        Status status = resource.status;
        // Only LOADING emissions start the home-data observation; success and error emissions are
        // ignored. Each LOADING emission registers another home-service observer.
        if (status == Status.LOADING) {
            observeHomeData(activity, viewModel, tag, callback);
        }
    }

    private void observeHomeData(AppCompatActivity activity, VipSplashViewModel viewModel, String tag, ViewCreatedCallback callback) {
        Logger2.d(TAG, "getHomeDataMap");
        viewModel.getHomeService().observe(activity,
                homeServiceEntity -> onHomeDataLoaded(activity, tag, callback, homeServiceEntity));
    }

    private void onHomeDataLoaded(AppCompatActivity activity, String tag, ViewCreatedCallback callback,
                                  HomeServiceEntity homeServiceEntity) {
        // When the entity is null the map stays empty, and the view is still preloaded, just
        // without "vip_home_data".
        Map<String, Var> data = new ArrayMap<>();
        if (homeServiceEntity != null) {
            data.put("vip_home_data", new Var(homeServiceEntity.getContent()));
        }
        preloadRapidView(activity, data, tag, LinearLayoutParams.class, callback);
        // The cloud-file update is requested after the asynchronous preload has been started, not
        // after it finishes.
        RapidManager.getInstance().getCloudFileManager().updateCouldFile();
    }

    /**
     * A new `AsyncRapidLoader` is created for every call. `p` is the layout-params class handed to
     * the loader; `onHomeDataLoaded` passes `LinearLayoutParams`.
     */
    public void preloadRapidView(Context context, Map<String, Var> data, String tag,
                                 Class p, ViewCreatedCallback callback) {
        Logger2.d(TAG, "preloadRapidView");
        final AsyncRapidLoader asyncRapidLoader = new AsyncRapidLoader();
        asyncRapidLoader.asyncLoad(context, tag, p, data, (context1, name, rapidView) -> onViewCreated(tag, callback, context1, name, rapidView));
    }

    private static void onViewCreated(String tag, ViewCreatedCallback callback, Context context, String name, IRapidView rapidView) {
        // The logged flag is true when `rapidView` is null. A null view is still forwarded to the
        // callback.
        Logger2.d(TAG, "create dynamic view complete, viewName name :  " + tag + "rapid:  " + (rapidView == null));
        if (callback != null) {
            callback.onViewReady(rapidView);
        }
    }

    /**
     * Forwards dynamic-UI statistic events to the public statistic provider. The provider is
     * resolved through ARouter once, when the handler is constructed. Each event is sent through
     * the NearMe API for id 3012, and it is dropped when that API is null.
     */
    static class PublicStatisticHandler implements DynamicUIStatisticHandler {
        private final IPublicStatisticProvider statisticProvider = (IPublicStatisticProvider) ARouter.getInstance().build("/PublicStatistic/provider").navigation();

        @Override
        public void recordCustomEvent(Context context, int id, String tag, String desc, Map<String, String> data) {
            IPublicStatisticProvider.NearMeApi nearMeApi = statisticProvider.ucNearMeApi(3012);
            if (nearMeApi != null) {
                nearMeApi.onCommon(true, tag, desc, data);
            }
        }
    }

    /**
     * Logs the result of a file update and does nothing else.
     */
    static class FileUpdateCallback implements IUpdateFileCallback {
        @Override
        public void FileUpdateResult(boolean result) {
            Logger2.d(TAG, "FileUpdateResult result:  " + result);
        }
    }

    /**
     * Receives the preloaded view, which can be null.
     */
    public interface ViewCreatedCallback {
        void onViewReady(IRapidView rapidView);
    }

    /**
     * This and the other lifecycle overrides only call the interface defaults and add no behaviour
     * of their own.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }
}
