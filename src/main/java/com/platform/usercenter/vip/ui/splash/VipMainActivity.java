/*
 * Entry page of the VIP home. onCreate sets up the window and theme, injects dependencies and gets
 * VipSplashViewModel, then gates the rest on the CTA provider. With no provider the activity
 * finishes; if the CTA is not yet passed, the CTA view is shown and the flow continues only on a
 * true result. startFlow runs either a launcher region check (debug build in a fold state) or
 * initMainFlow directly. initMainFlow creates InitObserver and DynamicObserver and collects config
 * entries. When the dynamic UI is ready, it loads the "vip_home_fragment" config on a work
 * executor, stores the returned IRapidView and starts the splash fragment. Activity results and
 * new intents are forwarded to fragments.
 */
package com.platform.usercenter.vip.ui.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.common.DiInitializer;
import com.jalrovik.component.ComponentHolder;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.jalrovik.gs.ActivityCallback;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.jg.StringHelper;
import com.jalrovik.ls.NavBarHelper;
import com.jalrovik.po.BuildFlags;
import com.jalrovik.po.VersionUtil;
import com.jalrovik.track.PageTrack;
import com.jalrovik.qs.CtaProviderHolder;
import com.jalrovik.view.WindowUtils2;
import com.jalrovik.qs.ThemeUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.ym.WindowUtil;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.heytap.usercenter.cta.common.api.ICtaCheck;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.core.base.VipBaseInjectFragment;
import com.platform.usercenter.vip.ui.launcher.observer.VipLauncherObserver;
import com.platform.usercenter.vip.ui.splash.fragment.VipSplashDefaultFragment;
import com.platform.usercenter.vip.ui.splash.init.DynamicObserver;
import com.platform.usercenter.vip.ui.viewmodel.VipSplashViewModel;
import com.platform.usercenter.vip.utils.dynamicui.method.DyUtilMethod;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * getRapidView, required by one of the implemented interfaces, returns null until
 * onHomeFragmentReady has stored a view.
 */
@PageTrack(pid = "vip_splash_activity")
@Route(path = "/vip/vipMain")
public class VipMainActivity extends BaseCommonActivity implements ICtaCheck, ActivityCallback {
    /**
     * Filled by the inject call in onCreate; it must be set before the view model is requested.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    VipSplashViewModel viewModel;
    private IRapidView rapidView;
    private NavBarHelper helper;

    /**
     * Stays null until initMainFlow runs; attachHomeFragment is reached only through
     * initMainFlow's callback, after it is set.
     */
    private DynamicObserver dynamicObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.init();
        WindowUtils2.applyMode(this, 3);
        setupWindow();
        setContentView(R.layout.ucvip_portal_vip_main_activity);
        // DiInitializer.init comes before inject so the component exists when this activity is
        // injected.
        DiInitializer.init();
        ComponentHolder.getInstance().getComponent().inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VipSplashViewModel.class);
        IPublicCtaProvider provider = CtaProviderHolder.getProvider();
        // When no CTA provider is available, the activity closes before any flow starts, and the
        // tablet helper is never created.
        if (null == provider) {
            this.finish();
            return;
        }
        if (!provider.isPassCta()) {
            // savedInstanceState is captured in the callback so the later flow gets the same
            // bundle once the user answers.
            provider.showCtaView(getSupportFragmentManager()).observe(this, b -> onCtaResult(savedInstanceState, b));
        } else {
            startFlow(savedInstanceState);
        }
        // helper exists only on tablets; refreshHelper checks for that.
        if (VersionUtil.isTablet()) {
            helper = new NavBarHelper(this);
        }
    }

    /**
     * 进入首页逻辑
     */
    private void startFlow(Bundle savedInstanceState) {
        // Debug builds in a fold state go through the region check first; all other cases enter
        // the main flow directly.
        if (BuildFlags.DEBUG && StringHelper.isFoldState(FoldUtils.getFoldState())
        ) {
            observeLauncher(savedInstanceState);
        } else {
            //进入Splash页
            initMainFlow(savedInstanceState);
        }
    }

    private void observeLauncher(Bundle savedInstanceState) {
        // Only a true region result continues; false leaves the activity open with no main flow
        // started.
        new VipLauncherObserver(this).observeRegion().observe(this, b -> onLauncherResult(savedInstanceState, b));
    }

    private void initMainFlow(Bundle savedInstanceState) {
        //进行业务主流程初始化
        new InitObserver(viewModel, this);
        dynamicObserver = new DynamicObserver();
        getLifecycle().addObserver(dynamicObserver);
        // The same map object goes to initDynamicUi, so entries merged later by the config
        // observer land in the map it was given.
        Map<String, String> loadMap = new ArrayMap<>();
        viewModel.getConfigMap().observe(this, resource -> mergeDynamicData(loadMap, resource));
        dynamicObserver.initDynamicUi(loadMap, () -> loadHomeFragment(savedInstanceState));
    }

    private void onLauncherResult(Bundle savedInstanceState, Boolean pass) {
        if (pass) {
            initMainFlow(savedInstanceState);
        }
    }

    /**
     * Null data is skipped. Non-null data is assumed to be a map of strings and is merged, with
     * later values replacing existing keys.
     */
    private static void mergeDynamicData(Map<String, String> mapData, Resource resource) {
        if (resource.data != null) {
            mapData.putAll((Map<? extends String, ? extends String>) resource.data);
        }
    }

    private void onDynamicReady(Bundle savedInstanceState) {
        attachHomeFragment(savedInstanceState);
    }

    private void loadHomeFragment(Bundle savedInstanceState) {
        // onDynamicReady, and so attachHomeFragment, runs on the work executor rather than the
        // main thread.
        ExecutorManager.getInstance().getWorkExecutor().execute(() -> onDynamicReady(savedInstanceState));
    }

    private void onHomeFragmentReady(Bundle savedInstanceState, IRapidView rapidView) {
        this.rapidView = rapidView;
        // If no fragment has this tag, or it is another type, the view is still stored but the
        // splash is not started.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("VipSplashDefaultFragment");
        if (fragment instanceof VipSplashDefaultFragment) {
            ((VipSplashDefaultFragment) fragment).startSplash(savedInstanceState);
        }
    }

    /**
     * A refused CTA closes the activity.
     */
    private void onCtaResult(Bundle savedInstanceState, Boolean checkResult) {
        if (checkResult) {
            startFlow(savedInstanceState);
        } else {
            finish();
        }
    }

    private void attachHomeFragment(Bundle savedInstanceState) {
        dynamicObserver.loadConfig(this, viewModel, "vip_home_fragment", view -> onHomeFragmentReady(savedInstanceState, view));
    }

    /**
     * The bundle that returns to onCreate, and from there to startSplash, holds LAST_TAB_ID set to
     * "VipMainFragment".
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // super is not called, so fragment state is not saved for restoring
        outState.putString("LAST_TAB_ID", "VipMainFragment");
    }

    /**
     * 设置Window一些参数
     */
    private void setupWindow() {
        // Hides the status and navigation bars in sticky immersive mode, while the layout flags
        // keep content sized as if those bars were shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        WindowUtil.setTranslucent(this, 0);
        // 0xFFFFFFFF is opaque white for the navigation bar; the status bar is fully transparent.
        getWindow().setNavigationBarColor(0xFFFFFFFF);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
    }

    /**
     * Does nothing off tablets, or when onCreate returned before creating the helper.
     */
    public void refreshHelper() {
        if (VersionUtil.isTablet()) {
            if (helper != null) {
                helper.refresh();
            }
        }
    }

    @Override
    public IRapidView getRapidView() {
        return rapidView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every non-null fragment gets the result before super runs, whichever fragment made the
        // request.
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The event has a null payload and is posted only when isGridLeast8 is true.
        if (new DyUtilMethod().isGridLeast8()) {
            LiveEventBus.get("vip_main_onconfigurationchanged_event").post(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first, so later getIntent calls, such as the jump_warranty_card lookup,
        // see the new intent.
        setIntent(intent);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Only the first VipBaseInjectFragment in the list gets the intent; the loop stops
            // after it.
            if (fragment instanceof VipBaseInjectFragment) {
                ((VipBaseInjectFragment) fragment).handleNewIntent(intent);
                break;
            }
        }
        super.onNewIntent(intent);
    }
}
