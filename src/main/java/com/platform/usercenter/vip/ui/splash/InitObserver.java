/*
 * Runs the one-time startup work of VipMainActivity. The constructor registers the object on the
 * activity's lifecycle and at once calls initialize. In order, initialize applies global settings
 * and event subscriptions, initializes SDKs, reports launch tracking, starts the config load, and
 * schedules any "targetIntent" extra to launch later. The lifecycle callbacks only call their
 * defaults, so all of this work happens during construction. Two static accessors let
 * TargetIntentLauncher reach the activity and the warranty-card check.
 */
package com.platform.usercenter.vip.ui.splash;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.br.TrackEvents;
import com.jalrovik.br.TrackParams;
import com.jalrovik.app.AppContext;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.po.BuildFlags;
import com.jalrovik.po.VersionUtil;
import com.jalrovik.qs.WindowHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.report.CtaReporter;
import com.heytap.nearx.track.NearxTrackHelper;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.platform.account.base.basic.Status;
import com.platform.usercenter.support.location.UcLocationManager;
import com.platform.usercenter.vip.VipAppComponent;
import com.platform.usercenter.vip.ui.viewmodel.VipSplashViewModel;

import java.util.List;


public final class InitObserver implements DefaultLifecycleObserver {
    private final VipSplashViewModel viewModel;
    private final VipMainActivity activity;

    static {
        new Companion(null);
    }

    /**
     * Both arguments must be non-null; the Intrinsics checks throw before any field is set. Since
     * initialize runs here, the work happens in whatever lifecycle state the activity is in at
     * construction.
     */
    public InitObserver(@NonNull VipSplashViewModel vipSplashViewModel, @NonNull VipMainActivity vipMainActivity) {
        Intrinsics.checkNotNullParameter(vipSplashViewModel, "viewModel");
        Intrinsics.checkNotNullParameter(vipMainActivity, "activity");
        this.viewModel = vipSplashViewModel;
        this.activity = vipMainActivity;
        vipMainActivity.getLifecycle().addObserver(this);
        initialize();
    }

    public static final VipMainActivity getActivity(InitObserver initObserver) {
        return initObserver.activity;
    }

    /**
     * Used by TargetIntentLauncher to decide whether a parsed target intent should stay on the
     * current page instead of being started.
     */
    public static final boolean isWarrantyCardIntent(InitObserver initObserver, Intent intent) {
        return initObserver.handleWarrantyIntent(intent);
    }

    /**
     * launchTargetIntent comes last, so the delayed launch is queued only after settings, SDKs,
     * tracking and the config load have been started.
     */
    private final void initialize() {
        setupSettings();
        VipAppComponent.initSdks();
        trackLaunch();
        loadConfig();
        launchTargetIntent();
    }

    /**
     * A missing or empty "targetIntent" extra does nothing. Otherwise the string is handed to
     * TargetIntentLauncher, which parses it as an intent: URI and runs 800 ms later on the main
     * thread.
     */
    private final void launchTargetIntent() {
        String stringExtra = this.activity.getIntent().getStringExtra("targetIntent");
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }
        MainThreadHandler.postDelayed(new TargetIntentLauncher(stringExtra, this), 800L);
    }

    private final void setupSettings() {
        if (VersionUtil.isOreoOrLater()) {
            // -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, and it is set only on Android 8.0
            // and later.
            AppCompatDelegate.setDefaultNightMode(-1);
        }
        NearxTrackHelper.setNetRequestEnable(true);
        // Location tracking is started only in release builds.
        if (!BuildFlags.DEBUG) {
            UcLocationManager.getInstance().init(this.activity);
        }
        WindowHelper.setup(this.activity);
        this.viewModel.clearCacheAsync();
        // The subscription is bound to the activity as lifecycle owner, so it stops when the
        // activity is destroyed.
        LiveEventBus.get("eventMsgRedDotRefersh", Boolean.TYPE).observe(this.activity, z -> onRedDotRefresh(this, (boolean) z));
    }

    /**
     * Only a true event clears the cache again; false is ignored.
     */
    private static final void onRedDotRefresh(InitObserver initObserver, boolean z) {
        Intrinsics.checkNotNullParameter(initObserver, "this$0");
        if (z) {
            initObserver.viewModel.clearCacheAsync();
        }
    }

    /**
     * Returns true only when the given intent has jump_warranty_card=true and the activity is not
     * finishing. It then copies the flag onto the activity's current intent, so the request is
     * handled on this page. Any exception is logged and gives false.
     */
    private final boolean handleWarrantyIntent(Intent intent) {
        try {
            if (intent.getBooleanExtra("jump_warranty_card", false) && !this.activity.isFinishing()) {
                this.activity.getIntent().putExtra("jump_warranty_card", true);
                return true;
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return false;
    }

    private final void loadConfig() {
        Logger2.debug("InitObserver", "loadConfig");
        this.viewModel.initConfigs();
        observeAppConfig();
    }

    private final void observeAppConfig() {
        Logger2.debug("InitObserver", "onLoadConfig updateAppConfigRefreshTime");
        // observeForever is not bound to the activity's lifecycle, so this observer stays
        // registered until it is removed explicitly.
        this.viewModel.getTabList().observeForever(resource -> onSplashDataLoaded(resource));
    }

    /**
     * Only logs. A failed or empty result, or a null list, does nothing.
     */
    private static final void onSplashDataLoaded(Resource resource) {
        if (resource.status == Status.SUCCESS) {
            List list = (List) resource.data;
            if (list != null && list.size() > 0) {
                Logger2.debug("InitObserver", "splash refresh data success");
            }
        }
    }

    private final void fetchAccountToken() {
        // The account lookup runs on the IO executor, off the main thread.
        ExecutorManager.getInstance().getIoExecutor().execute(() -> reportAccountToken());
    }

    private static final void reportAccountToken() {
        AccountEntity accountEntity = AccountAgent.getAccountEntity(AppContext.context, "");
        // If no account entity is found, an empty token is reported.
        CtaReporter.report(TrackEvents.authToken(accountEntity != null ? accountEntity.authToken : ""));
    }

    private final void trackLaunch() {
        fetchAccountToken();
        trackWarrantyClick();
        // The report carries this class's name and the activity's current title.
        CtaReporter.report(TrackParams.create("", InitObserver.class.getName(), this.activity.getTitle().toString()));
    }

    private final void trackWarrantyClick() {
        // Reads the launch intent, so the click event is counted once per InitObserver, when the
        // activity was opened with the warranty-card flag.
        if (this.activity.getIntent().getBooleanExtra("jump_warranty_card", false)) {
            CtaReporter.report(TrackEvents.clickEvent("firstpush_click"));
        }
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStart(lifecycleOwner);
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
