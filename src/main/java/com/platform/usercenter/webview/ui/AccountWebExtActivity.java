/*
 * Hosts web content on top of WebProActivity in one of two layouts chosen by the "is_panel" intent
 * extra. In panel mode a non-cancellable NearBottomSheetDialogFragment shows a WebExtPanelFragment
 * built from the intent extras. Otherwise a layout is inflated and an AcWebViewWebExtFragment is
 * placed in its container through showNewFragment. onCreate also records the current uiMode, which
 * onConfigurationChanged compares against to finish the activity. It subscribes to the
 * "onFinishAll" event channel so that any sender can close it.
 */
package com.platform.usercenter.webview.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.ui.SystemBarHelper;
import com.jalrovik.os.VersionUtil;
import com.jalrovik.track.PageTrack;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.display.DimenUtil;
import com.jeremyliao.liveeventbus.core.Observable;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.webpro.core.WebProActivity;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.utils.AcScreenUtils;

/**
 * 内容容器
 */
@PageTrack(pid = "account_web_ext")
public final class AccountWebExtActivity extends WebProActivity {
    /**
     * Assigned only in panel mode; stays null for the full-screen layout.
     */
    private NearBottomSheetDialogFragment bottomSheetDialog;
    /**
     * Baseline uiMode taken at the end of onCreate; onConfigurationChanged updates it and finishes
     * on any difference.
     */
    private int uiMode;

    /**
     * A null fragment is ignored. A non-null bundle becomes the fragment's arguments. The fragment
     * replaces whatever is in containerId and is added to the back stack. commitAllowingStateLoss
     * avoids the IllegalStateException a plain commit throws after state is saved, and any other
     * exception is only printed.
     */
    private final void showNewFragment(FragmentActivity activity, Fragment fragment, int containerId,
                                       Bundle bundle, boolean withAnimation) {
        if (fragment == null) {
            return;
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "activity?.supportFragmentManager");
        FragmentTransaction beginTransaction = fm.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "fm.beginTransaction()");
        try {
            if (withAnimation) {
                // Arguments are enter, exit, popEnter and popExit; the zeros mean no animation for
                // enter and popEnter.
                beginTransaction.setCustomAnimations(0,
                        R.anim.webview_slide_in_left, 0, R.anim.webview_slide_out_right);
            }
            beginTransaction.replace(containerId, fragment).addToBackStack(null);
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel may carry other payloads; only one equal to the string "onFinishAll" closes the
     * activity, and areEqual tolerates a null payload.
     */
    private static final void finishOnEvent(AccountWebExtActivity activity, Object it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (Intrinsics.areEqual("onFinishAll", it)) {
            activity.finish();
        }
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Resources getResources() {
        return DimenUtil.getAdaptedResources(this, super.getResources());
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        int newUiMode = configuration.uiMode;
        // Any change in the uiMode bits, for example switching night mode on, closes the activity
        // instead of refreshing its content in place.
        if (newUiMode != this.uiMode) {
            this.uiMode = newUiMode;
            finish();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "AccountWebExtActivity", getIntent().getExtras());
        super.onCreate(bundle);
        if (VersionUtil.isModernApi()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (VersionUtil.shouldTintNavigationBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                Resources resources = getResources();
                Intrinsics.checkNotNull(resources);
                window.setNavigationBarColor(resources.getColor(R.color.navigation_bar_color));
            }
        }
        SystemBarHelper statusBarHelper = SystemBarHelper.INSTANCE;
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        statusBarHelper.setupSystemBars(window2, this);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle or a missing flag both select the full-screen branch.
        if (extras != null && extras.getBoolean("is_panel", false)) {
            // A transparent window background keeps only the bottom sheet visible over the
            // previous screen.
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
            setTheme(R.style.activity_noneAnimation);
            WebExtPanelFragment webExtPanelFragment = new WebExtPanelFragment();
            this.bottomSheetDialog = new NearBottomSheetDialogFragment();
            NearBottomSheetDialogFragment nearBottomSheetDialogFragment = this.bottomSheetDialog;
            if (nearBottomSheetDialogFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nearBottomSheetDialogFragment");
                nearBottomSheetDialogFragment = null;
            }
            // The sheet cannot be dismissed by back, outside touch or dragging; back presses are
            // instead routed to the web page by WebExtPanelFragment's key listener.
            nearBottomSheetDialogFragment.setCancelable(false);
            nearBottomSheetDialogFragment.setIsCanceledOnTouchOutSide(false);
            nearBottomSheetDialogFragment.setDraggable(false);
            nearBottomSheetDialogFragment.setMainPanelFragment(webExtPanelFragment);
            // The whole extras bundle becomes the panel's arguments; WebExtPanelFragment later
            // adds is_panel and need_status_bar to it and passes it on to the web fragment.
            webExtPanelFragment.setArguments(getIntent().getExtras());
            nearBottomSheetDialogFragment.show(getSupportFragmentManager(), "AcWebViewWebExtFragment");
            // Applied after show, once the dialog fragment has been handed to the fragment
            // manager.
            AcScreenUtils.setPanelHeight(this, nearBottomSheetDialogFragment);
        } else {
            setContentView(R.layout.activity_layout_ac_webview);
            // On recreation (bundle non-null) the FragmentManager restores the earlier fragment,
            // so adding a new one would stack a duplicate.
            if (bundle == null && getIntent() != null && extras != null) {
                showNewFragment(this, new AcWebViewWebExtFragment(), R.id.fragment_container_view, extras, true);
            }
        }
        Resources resources2 = getResources();
        Configuration configuration = resources2 == null ? null : resources2.getConfiguration();
        // Captured after the content is set up; for example, if it is recorded in light mode and
        // the user switches to dark mode, onConfigurationChanged then sees a different value and
        // finishes.
        Integer currentUiMode = configuration == null ? null : Integer.valueOf(configuration.uiMode);
        Intrinsics.checkNotNull(currentUiMode);
        this.uiMode = currentUiMode.intValue();
        Observable<Object> finishEvent = EventDispatcher.Holder.INSTANCE.channel("onFinishAll");
        // Without a channel the activity simply never reacts to the finish-all event.
        if (finishEvent == null) {
            return;
        }
        // Observing with this activity as owner ties the subscription to its lifecycle, so the
        // callback stops when the activity is destroyed.
        finishEvent.observe(this, event -> {
            finishOnEvent(this, event);
        });
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "AccountWebExtActivity");
        super.onDestroy();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "AccountWebExtActivity");
        super.onPause();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "AccountWebExtActivity");
        super.onResume();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "AccountWebExtActivity");
        super.onStart();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "AccountWebExtActivity");
        super.onStop();
    }
}
