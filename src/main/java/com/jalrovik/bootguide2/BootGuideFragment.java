/*
 * Shows the boot guide screen, with a large title, an animated icon, a vertical list of app icons
 * and a bottom bar with skip and login buttons. It uses one layout in experience mode and another
 * in the normal flow. onCreate reads the responsive layout config and the cloud-restore intent
 * flag, and inflateBottomBar and updateButtonWidths depend on both. onViewCreated builds the views
 * and inflates the bottom bar; in normal mode it also hands the views to an animation controller
 * and runs its setup steps in a fixed order. Button widths are set at the end of onViewCreated and
 * again on each configuration change, and taps either launch sign-in or post a skip result to the
 * shared view model.
 */
package com.jalrovik.bootguide2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.responsiveui.config.ResponsiveUIConfig;
import com.garberex.responsiveui.config.UIConfig;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.AnimationLog;
import com.jalrovik.appicon.AppIconLoader;
import com.jalrovik.adapter.AppIconAdapter;
import com.jalrovik.usercenter2.BackClickListener;
import com.jalrovik.family.BootGuideLoader;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.post.PostRunnable;
import com.jalrovik.screen.ScreenUtil;
import com.jalrovik.session.SessionManager;
import com.jalrovik.transition.BootGuideAnimationController;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.sign.boot.activity.AcBootGuideActivity;
import com.platform.account.sign.boot.bean.BootNotifyResult;

import java.util.ArrayList;

public class BootGuideFragment extends BaseBootGuideFragment implements View.OnClickListener {
    private static final String TAG = "AcBootGuideBaseFragment";
    /**
     * Passed as the first argument to the BootGuideLoader that the icon adapter receives as its
     * load-more listener.
     */
    private static final int MAX_COLUMN = 26;

    /**
     * 大标题
     */
    public TextView titleView;

    /**
     * 图标
     */
    public EffectiveAnimationView animationView;
    /**
     * Read once when the fragment is constructed, and never reassigned because it is final; it
     * picks the layout branch in onViewCreated, inflateBottomBar and updateButtonWidths.
     */
    public final boolean isExperience = AgeUtils.isExperienceMode();
    /**
     * Set in onCreate from the launching intent's extra_wizard_cloud_restore extra, which defaults
     * to false. Outside experience mode, true hides the skip button and sizes only the login
     * button.
     */
    public boolean cloudRestore;

    public COUIButton skipButton;
    public COUIButton loginButton;
    /**
     * Assigned in onCreate. onConfigurationChanged dereferences it with no null check, and so does
     * updateButtonWidths on its two-button path, so neither may run before onCreate.
     */
    public ResponsiveUIConfig responsiveConfig;

    /**
     * Setting the layout and then making the stub visible inflates it, and the btn_skip and
     * btn_login lookups that follow need that inflated layout to contain both IDs. Call this
     * before updateButtonWidths, which reads both button fields.
     */
    public final void inflateBottomBar(@LayoutRes int layoutResId, View rootView) {
        // inflate bottom action button
        ViewStub viewStub = rootView.findViewById(R.id.bottom_btn_layout);
        viewStub.setLayoutResource(layoutResId);
        viewStub.setVisibility(View.VISIBLE);
        skipButton = rootView.findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        loginButton = rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        // Experience mode keeps the skip button visible even when cloudRestore is set.
        if (!isExperience && cloudRestore) {
            skipButton.setVisibility(View.GONE);
        }
    }

    /**
     * Experience mode only caps both buttons with setMaxWidth. The normal flow writes the layout
     * width directly, and in the two-button case it may also set LinearLayout weights.
     */
    public final void updateButtonWidths() {
        if (isExperience) {
            // Default cap. On large screens it is replaced by the 594dp dimension in landscape and
            // the 466dp dimension in portrait.
            float width = getResources().getDimension(R.dimen.ac_dimen_boot_exp_btn_max_width);
            if (AgeUtils.isLargeScreen()) {
                if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                    width = getResources().getDimension(R.dimen.ac_dimen_common_594_dp);
                } else {
                    width = getResources().getDimension(R.dimen.ac_dimen_common_466_dp);
                }
            }
            skipButton.setMaxWidth((int) width);
            loginButton.setMaxWidth((int) width);
        } else {
            ViewGroup.LayoutParams layoutParamsSkip = null;
            ViewGroup.LayoutParams paramsLogin = loginButton.getLayoutParams();
            float maxWidth = 0;
            float weight = 1.0f;
            // Only the login button is sized here, because inflateBottomBar has already hidden the
            // skip button in this case.
            if (cloudRestore) {
                maxWidth = getResources().getDimension(R.dimen.ac_dimen_boot_single_btn_max_width);
            } else {
                layoutParamsSkip = skipButton.getLayoutParams();
                // A zero width combined with weight 1 on both buttons splits the row equally in a
                // SMALL window, provided the params are LinearLayout params. Any other window type
                // replaces the zero with the max-width dimension and leaves the weights as they
                // are.
                maxWidth = getResources().getDimension(R.dimen.ac_dimen_common_0_dp);
                if (UIConfig.WindowType.SMALL.equals(responsiveConfig.g())) {
                    weight = 1.0f;
                    if (layoutParamsSkip instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParamsSkip).weight = weight;
                    }
                    if (paramsLogin instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) paramsLogin).weight = weight;
                    }
                } else {
                    maxWidth = getResources().getDimension(R.dimen.ac_dimen_boot_cn_btn_max_width);
                }
                // In the two-button case both buttons get the same width value.
                layoutParamsSkip.width = (int) maxWidth;
                skipButton.setLayoutParams(layoutParamsSkip);
            }
            paramsLogin.width = (int) maxWidth;
            loginButton.setLayoutParams(paramsLogin);
        }
    }

    @Override
    public void onClick(View v) {
        // Initializes the session manager before the sign-in launcher starts. If getContext() is
        // null the tap does nothing.
        if (v.getId() == R.id.btn_login) {
            if (getContext() != null) {
                SessionManager.getInstance().init(getContext());
                this.signInLauncher.launch("");
            }
        } else if (v.getId() == R.id.btn_skip) {
            Logger2.info(TAG, "skip boot guide login.");
            // A skip only writes a skip result into viewModel.bootNotifyData; this fragment itself
            // does not navigate.
            BootNotifyResult result = BootNotifyResult.skip();
            this.viewModel.bootNotifyData.setValue(result);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ResponsiveUIConfig responsiveConfig = this.responsiveConfig;
        // The config is refreshed and logged only when i(newConfig) returns true. The widths below
        // are recomputed on every change, since orientation alone changes the large-screen
        // experience width.
        if (responsiveConfig.i(newConfig)) {
            responsiveConfig.b(responsiveConfig.g.getResources());
            Log.d("ResponsiveUIConfig", "onUIConfigChanged uiConfig " + responsiveConfig.b.d() + ", columns count " + responsiveConfig.f.d());
            Log.d("ResponsiveUIConfig", "onUIConfigChanged addContent [" + responsiveConfig.f() + ":" + (responsiveConfig.e.d().a - responsiveConfig.f()) + "] - [" + responsiveConfig.e() + ":" + (responsiveConfig.f.d().intValue() - responsiveConfig.e()) + "]");
        }
        updateButtonWidths();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        responsiveConfig = ResponsiveUIConfig.d(requireContext());
        // Read here, before onViewCreated, so that inflateBottomBar and updateButtonWidths see the
        // flag.
        cloudRestore = requireActivity().getIntent().getBooleanExtra("extra_wizard_cloud_restore", false);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The lookups in onViewCreated need this layout to provide tv_large_title, ea_icon,
        // rv_app_icons, top_space, progress_layout, toolbar and the bottom_btn_layout stub.
        return inflater.inflate(R.layout.ac_layout_fragment_boot_guid_os16, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String hostRegion = AgeUtils.getRegion();
        AcBootGuideActivity activity = (AcBootGuideActivity) requireActivity();
        titleView = view.findViewById(R.id.tv_large_title);
        animationView = view.findViewById(R.id.ea_icon);
        // view.post defers this runnable to the main thread until after onViewCreated returns.
        view.post(new PostRunnable(3, this));
        Window window = requireActivity().getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.ac_color_panel_global_bg));
        Context context = requireContext();
        RecyclerView appIconsRl = view.findViewById(R.id.rv_app_icons);

        // 禁用recyclerview强制深色
        appIconsRl.setForceDarkAllowed(false);

        appIconsRl.addItemDecoration(new COUIRecyclerView.COUIDividerItemDecoration(context));
        appIconsRl.setLayoutManager(new COUILinearLayoutManager(context, COUILinearLayoutManager.VERTICAL, false));
        AppIconLoader loader = new AppIconLoader();

        // Icons are loaded synchronously on the main thread for the region returned by
        // AgeUtils.getRegion().
        ArrayList iconList = loader.loadAppIcons(requireContext(), hostRegion);
        BootGuideLoader loadMoreListener = new BootGuideLoader(MAX_COLUMN, this);
        appIconsRl.setAdapter(new AppIconAdapter(iconList, false, loadMoreListener));
        if (isExperience) {
            // 下面调整假boot界面ui
            view.findViewById(R.id.top_space).setVisibility(View.VISIBLE);
            animationView.setImageResource(R.drawable.ac_icon_exp_bootguide);
            // Only the app's own package gets the brand-named title; any other caller keeps the
            // title from the layout.
            if (AppInfoUtil2.isOwnPackage(activity)) {
                titleView.setText(
                        getString(R.string.ac_string_boot_title_desc, AgeUtils.getBrandName(activity)));
            }
            // Experience mode hides the progress area and skips the animation controller entirely.
            view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
            // 设置按钮
            inflateBottomBar(R.layout.ac_layout_ext_boot_bottom_navigation, view);
        } else {
            // clean the background, then show animation
            activity.findViewById(activity.getContainerResId()).setBackground(null);
            view.setBackground(null);
            view.setFitsSystemWindows(true);
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
            toolbar.setNavigationOnClickListener(new BackClickListener(10, activity));
            // 设置按钮
            inflateBottomBar(R.layout.ac_layout_boot_bottom_navigation_os16, view);
            // init transition animation
            BootGuideAnimationController transitionAnimationUtil = new BootGuideAnimationController(
                    requireActivity());
            // Each view is handed to the controller only if the lookup finds it; otherwise the
            // controller's field keeps its prior value.
            EffectiveAnimationView icon = animationView;
            if (icon != null) {
                transitionAnimationUtil.iconView = icon;
            }
            TextView title = titleView;
            if (title != null) {
                transitionAnimationUtil.titleView = title;
            }
            View appIcons = view.findViewById(R.id.rv_app_icons);
            if (appIcons != null) {
                transitionAnimationUtil.appIconsView = appIcons;
            }
            View progress = view.findViewById(R.id.progress);
            if (progress != null) {
                transitionAnimationUtil.progressView = progress;
            }
            View progressLayout = view.findViewById(R.id.progress_layout);
            if (progressLayout != null) {
                transitionAnimationUtil.progressLayout = progressLayout;
            }
            View bottomButtonLayout = view.findViewById(R.id.bottom_btn_layout);
            if (bottomButtonLayout != null) {
                transitionAnimationUtil.bottomButtonLayout = bottomButtonLayout;
            }
            transitionAnimationUtil.animationRes = R.raw.ac_raw_bootguide_last_wifi;
            AnimationLog.verbose = false;
            AnimationLog.init();
            Activity controllerActivity = transitionAnimationUtil.activity;
            // Without an activity, every setup step is skipped and only a warning is logged;
            // updateButtonWidths still runs afterwards.
            if (controllerActivity == null) {
                AnimationLog.warn(transitionAnimationUtil.tag, "initAnimation, activity is null, return");
            } else {
                // Setup order is window, content, timing, background, progress, icon, title and
                // app icons, then the optional title transition and bottom buttons. Animators are
                // created and started last.
                try {
                    transitionAnimationUtil.initWindow((FragmentActivity) transitionAnimationUtil.activity);
                    AnimationLog.debug(transitionAnimationUtil.tag, "initAnimation, needShow: true");
                    transitionAnimationUtil.initContent((FragmentActivity) transitionAnimationUtil.activity);
                    transitionAnimationUtil.initTiming((FragmentActivity) transitionAnimationUtil.activity,
                            transitionAnimationUtil.startDelay, transitionAnimationUtil.startScale);
                    Boolean enable = Boolean.TRUE;
                    if (Intrinsics.areEqual(null, enable)) {
                        transitionAnimationUtil.initOverlay(transitionAnimationUtil.activity);
                    }
                    transitionAnimationUtil.initBackground((FragmentActivity) transitionAnimationUtil.activity);
                    transitionAnimationUtil.largeScreen = ScreenUtil.isLargeScreen(transitionAnimationUtil.activity);
                    transitionAnimationUtil.initProgress(transitionAnimationUtil.activity,
                            transitionAnimationUtil.progressView, transitionAnimationUtil.progressStyle);
                    transitionAnimationUtil.initIcon((FragmentActivity) transitionAnimationUtil.activity,
                            transitionAnimationUtil.iconView, transitionAnimationUtil.animationRes);
                    transitionAnimationUtil.initTitle(transitionAnimationUtil.activity, enable);
                    transitionAnimationUtil.initAppIcons(transitionAnimationUtil.activity, enable);
                    // areEqual on Boolean objects treats a null needTransition or
                    // transitionEnabled the same as false. Example: needTransition TRUE with
                    // transitionEnabled null skips the title transition.
                    if (Intrinsics.areEqual(transitionAnimationUtil.needTransition, enable)
                            && Intrinsics.areEqual(transitionAnimationUtil.transitionEnabled, enable)
                            && !transitionAnimationUtil.simpleMode) {
                        transitionAnimationUtil.initTitleTransition(transitionAnimationUtil.activity,
                                transitionAnimationUtil.titleTranslation, enable);
                    }
                    if (!transitionAnimationUtil.simpleMode) {
                        transitionAnimationUtil.initBottomButtons(transitionAnimationUtil.activity, enable);
                    }
                    // If needTransition is null or false, the views keep their setup but no
                    // animator is created or started.
                    if (!Intrinsics.areEqual(transitionAnimationUtil.needTransition, enable)) {
                        AnimationLog.warn(transitionAnimationUtil.tag,
                                "initAnimation, needTransition: " + transitionAnimationUtil.needTransition + ", return");
                    } else {
                        transitionAnimationUtil.createIconAnimator();
                        transitionAnimationUtil.createTitleAnimator();
                        transitionAnimationUtil.createAppIconsAnimator();
                        transitionAnimationUtil.createProgressAnimator();
                        transitionAnimationUtil.startAnimators();
                    }
                } catch (Throwable e) {
                    AuthBridge.logBootRegError("initAnimation, got an exception: ", e.getMessage(),
                            transitionAnimationUtil.tag);
                }
            }
        }
        // Runs after the bottom bar was inflated in either branch, because it needs both button
        // fields.
        updateButtonWidths();
    }
}
