/*
 * Shows the default splash screen and decides whether it gives way to a poster fragment or to the
 * main VIP page. startSplash queues a one-time WebView warm-up on the main looper's idle queue,
 * schedules showMain after a delay and starts observing the poster from the view model. If a
 * poster image loads first, posterReady blocks showMain, and showPosterFragment replaces the
 * splash with a full or half poster fragment. Otherwise showMain, once an account is logged in,
 * restyles the window, removes the splash fragments and shows a VipMainFragment. Without a login,
 * shouldJump makes onResume schedule showMain again.
 */
package com.platform.usercenter.vip.ui.splash.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.load.engine.GlideException;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.arch.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.jalrovik.imageload.PosterLoadListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.poster.PosterUtils;
import com.jalrovik.report.ReportBuilder;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.widget.ViewFinder;
import com.jalrovik.window.WindowStyleUtil;
import com.google.gson.Gson;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.core.base.VipBaseInjectFragment;
import com.platform.usercenter.vip.net.entity.home.PosterResult;
import com.platform.usercenter.vip.ui.main.VipMainFragment;
import com.platform.usercenter.vip.ui.viewmodel.VipSplashViewModel;
import com.platform.usercenter.vip.utils.DateUtils2;

import java.util.List;

import javax.inject.Inject;

/**
 * @Description 默认启动页
 */
public class VipSplashDefaultFragment extends VipBaseInjectFragment {

    private static final String TAG = VipSplashDefaultFragment.class.getSimpleName();
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    VipSplashViewModel viewModel;
    private FragmentManager fragmentManager;
    /**
     * Set once the poster image has loaded; while it is true, showMain returns early so the timer
     * cannot replace the poster. It is reset to false only when the poster style has no matching
     * fragment.
     */
    private boolean posterReady;

    /**
     * Set when showMain finds no logged-in account or a detached fragment; onResume then schedules
     * another showMain with no delay.
     */
    private boolean shouldJump;

    /**
     * Creating and at once destroying a WebView only pays its first-use setup cost; returning
     * false tells the message queue to drop this idle handler after a single run.
     */
    private boolean warmUpWebView() {
        WebView webView = new WebView(requireContext());
        webView.destroy();
        return false;
    }

    /**
     * Kept in a field so that finishSplash can remove this same instance.
     */
    private final MessageQueue.IdleHandler idleHandler = this::warmUpWebView;

    private void showMain() {
        if (posterReady) {
            Logger2.debug(TAG, "isInterruptShowMain");
            return;
        }

        // A detached fragment also lands in the else branch, so the next onResume retries.
        if (isAdded() && AccountAgent.isLogin(requireContext(), "")) {
            Logger2.debug(TAG, "showMain");
            finishSplash(true);
            showFragment(new VipMainFragment(), "VipMainFragment");
        } else {
            Logger2.debug(TAG, "isShowMainNow");
            shouldJump = true;
        }
    }

    private void registerIdleHandler() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isAdded()) {
            requireActivity().getMainLooper().getQueue().addIdleHandler(idleHandler);
        }
    }

    /**
     * fullScreen is true on the main-page path and false on the poster path, where the window
     * style is left as it is; in both cases a warm-up that has not yet run is dropped.
     */
    private void finishSplash(boolean fullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isAdded()) {
            requireActivity().getMainLooper().getQueue().removeIdleHandler(idleHandler);
        }

        if (fullScreen) {
            applyImmersiveWindow();
        }
        removeSplashFragments();
    }

    private void removeSplashFragments() {
        if (!isAdded()) {
            return;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.size() == 0) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            // Only default splash fragments are removed, so a fragment just added by showFragment
            // stays in place.
            if (fragment instanceof VipSplashDefaultFragment) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(R.id.ucvip_portal_vip_splash_activity_container_view, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Runs showMain on the main thread after delay milliseconds; even a delay of 0 goes through
     * the queue rather than running inline.
     */
    private void scheduleShowMain(long delay) {
        MainThreadHandler.postDelayed(this::showMain, delay);
    }

    private void initView(View view) {
        TextView slogan = (TextView) ViewFinder.findViewById(view, R.id.ucvip_portal_vip_splash_default_fragment_desc);
        TextView appName = (TextView) ViewFinder.findViewById(view, R.id.ucvip_portal_vip_splash_default_fragment_app_name);
        String appLabel = AppInfoUtil2.formatAppName(appName.getContext(), AppInfoUtil2.getAppLabel(appName.getContext()));
        appName.setText(appLabel);

        // The 0.75 em spacing is applied only when DateUtils2 reports that it is needed.
        boolean needSpacing = new DateUtils2(requireActivity()).needsLetterSpacing();
        if (needSpacing) {
            // 设置文字间距
            slogan.setLetterSpacing(0.75f);
        }
    }

    /**
     * The whole PosterResult is serialized to JSON and handed to the chosen fragment's factory.
     */
    private void showPosterFragment(PosterResult result) {
        Fragment fragment = null;
        String tag = "";

        // Only the styles "FULL" and "HALF" get a poster fragment. Any other style falls back to
        // the main-page hand-off.
        if ("FULL".equals(result.getStyle())) {
            String data = new Gson().toJson(result);
            fragment = VipSplashPosterFragment.newInstance(data);
            tag = "VipSplashPosterFragment";
        } else if ("HALF".equals(result.getStyle())) {
            String data = new Gson().toJson(result);
            fragment = VipSplashHalfPosterFragment.newInstance(data);
            tag = "VipSplashHalfPosterFragment";
        }

        // An unknown or null style lands here, and posterReady is cleared so the showMain posted
        // with delay 0 is not blocked.
        if (fragment == null) {
            posterReady = false;
            scheduleShowMain(0);
            return;
        }
        showFragment(fragment, tag);
        // Passing false keeps the splash window style and only drops the idle handler and the
        // default splash fragments.
        finishSplash(false);

        // 上报广告曝光
        CtaReporter.report(ReportBuilder.buildPosterShowReport(
                PosterUtils.getPosterId(result),
                PosterUtils.getImageUrl(result),
                result.getMessageId(),
                "false"));
    }

    private void observeViewModel() {
        viewModel.getPoster().observe(this, this::handlePosterResource);
    }

    private void handlePosterResource(Resource<PosterResult> resource) {
        if (resource == null) {
            return;
        }
        if (Resource.isSuccess(resource.status)) {
            PosterResult poster = resource.data;

            // Non-success resources, missing data and a null or empty image URL all return without
            // action, leaving the scheduled showMain to move on.
            if (PosterUtils.getData(poster) == null) {
                return;
            }

            if (PosterUtils.getImageUrl(poster) == null) {
                return;
            }

            if (StringUtils2.isEmpty(PosterUtils.getImageUrl(poster))) {
                return;
            }

            // The image is loaded first so the poster fragment appears only once its bitmap is
            // available; a failed load only logs, so the timed showMain still proceeds.
            GlideManager.getInstance().loadLister(requireActivity(), PosterUtils.getImageUrl(poster),
                    new PosterLoadListener() {
                        private void showPoster(PosterResult data) {
                            showPosterFragment(data);
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e) {
                            Logger2.error(TAG, "onLoadFailed()...");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource) {
                            // posterReady is set before showPoster is queued, so a showMain that
                            // runs in between returns early.
                            posterReady = true;
                            ExecutorManager.getInstance().getExecutor().execute(() ->
                                    showPoster(poster));
                            return false;
                        }
                    });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VipSplashViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ucvip_portal_vip_splash_default_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldJump) {
            scheduleShowMain(0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the activity's manager rather than a parent manager, so container replaces and
        // removals act on the activity's own fragments.
        fragmentManager = requireActivity().getSupportFragmentManager();
        initView(view);
    }

    /**
     * Must run after onCreate has built viewModel. A restored activity waits 500 ms before
     * showMain and a fresh start waits 1000 ms; a poster whose image loads within that time blocks
     * the hand-off.
     */
    public void startSplash(Bundle savedInstanceState) {
        registerIdleHandler();
        scheduleShowMain(savedInstanceState != null ? 500 : 1000);
        observeViewModel();
    }

    /**
     * Does nothing when detached. Otherwise it clears the fullscreen and no-limits flags, lays
     * content out under the status bar with stable insets and lets the window draw the system bar
     * backgrounds.
     */
    public void applyImmersiveWindow() {
        if (!isAdded()) {
            return;
        }

        Window window = requireActivity().getWindow();
        window.setBackgroundDrawableResource(R.drawable.ucvip_portal_vip_activity_bg);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attributes);

        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowStyleUtil.setStatusBarStyle(window, requireActivity());
    }
}
