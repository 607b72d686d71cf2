/*
 * Hosts a routed, otherwise empty activity whose only job is to forward an intent URL to the web
 * view container. onCreate applies the theme, styles the system bars, creates the
 * AccountWebViewObserver and registers it with the lifecycle, and only then reads the intent. A
 * non-empty "extra_key_param" string is packed with the "is_panel" flag into a WebViewConfig and
 * handed to the observer's startWebViewActivity. A missing key or empty URL is logged and the
 * activity finishes at once.
 */
package com.platform.usercenter.webview.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.facade.annotation.Route;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.ui.SystemBarHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.os.VersionUtil;
import com.jalrovik.display.DimenUtil;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.webview.data.WebViewConfig;
import com.platform.usercenter.webview.observer.AccountWebViewObserver;

@Route(name = "容器", path = "/account_webview/account_link_info")
public final class AccountLinkInfoActivity extends AppCompatActivity {

    /**
     * Created and registered in onCreate before openUrlFromIntent runs; it stays null until then,
     * so openUrlFromIntent would return early without finishing.
     */
    private AccountWebViewObserver observer;

    /**
     * Both colour lookups below go through the overridden getResources, so they read from the
     * resources returned by DimenUtil.getAdaptedResources.
     */
    private final void setWindow() {
        Window window = getWindow();
        if (VersionUtil.isModernApi()) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (VersionUtil.shouldTintNavigationBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setNavigationBarColor and setStatusBarColor exist only from API 21, hence the extra
            // SDK guard inside the VersionUtil check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Resources resources = getResources();
                Intrinsics.checkNotNull(resources);
                window.setNavigationBarColor(resources.getColor(R.color.webview_navigation_bar_color));
                Resources resources2 = getResources();
                Intrinsics.checkNotNull(resources2);
                // When both VersionUtil checks pass, this white status bar replaces the
                // transparent one set above, so the order of the two blocks decides the final
                // colour.
                window.setStatusBarColor(resources2.getColor(R.color.webview_white));
            }
        }
        SystemBarHelper windowHelper = SystemBarHelper.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // Runs last so it sees the colours and flags already set on the window.
        windowHelper.setupSystemBars(window, this);
    }

    private final void openUrlFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Without the key there is nothing to open, so the activity finishes instead of staying as
        // an empty screen.
        if (intent.hasExtra("extra_key_param")) {
            Bundle extras = intent.getExtras();
            String url = null;
            if (extras != null) {
                url = extras.getString("extra_key_param", null);
            }
            Bundle extras2 = intent.getExtras();
            // Defaults to false when "is_panel" is absent; stays null only if the intent has no
            // extras bundle.
            Boolean isPanel = extras2 == null ? null : Boolean.valueOf(extras2.getBoolean("is_panel", false));
            // TextUtils.isEmpty treats null and "" alike, so both fall through to the
            // log-and-finish path.
            if (!TextUtils.isEmpty(url)) {
                AccountWebViewObserver accountObserver = this.observer;
                if (accountObserver == null) {
                    return;
                }
                WebViewConfig.Build build = new WebViewConfig.Build();
                Intrinsics.checkNotNull(url);
                WebViewConfig.Build url2 = build.url(url);
                // A non-empty url could only be read from a non-null extras bundle, so isPanel was
                // set from that same intent's extras here.
                Intrinsics.checkNotNull(isPanel);
                WebViewConfig data = url2.isPanel(isPanel.booleanValue()).finish(true).create();
                accountObserver.startWebViewActivity(DefaultResultData.class, this, data);
                return;
            }
            Logger2.log("AccountLinkInfoActivity", "url is null");
            finish();
            return;
        }
        Logger2.log("AccountLinkInfoActivity", " no key_param");
        finish();
    }

    /**
     * Every getResources call in this activity, including those in setWindow, is routed through
     * DimenUtil.getAdaptedResources.
     */
    @Override // android.content.ContextWrapper, android.content.Context
    public Resources getResources() {
        return DimenUtil.getAdaptedResources(this, super.getResources());
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override reports to ActivityInjector first and then calls super, so the
        // tracker sees the event before the framework handles it.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "AccountLinkInfoActivity", getIntent().getExtras());
        // The theme must be set before super.onCreate so the window and action bar are built with
        // it.
        setTheme(R.style.ColorTranslucentHasActionBarStyle);
        super.onCreate(bundle);
        setWindow();
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        // The observer must be registered before openUrlFromIntent, which reads this field and
        // silently returns if it is null.
        this.observer = new AccountWebViewObserver();
        Lifecycle lifecycle = getLifecycle();
        AccountWebViewObserver accountObserver = this.observer;
        Intrinsics.checkNotNull(accountObserver);
        lifecycle.addObserver(accountObserver);
        openUrlFromIntent();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "AccountLinkInfoActivity");
        super.onDestroy();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "AccountLinkInfoActivity");
        super.onPause();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "AccountLinkInfoActivity");
        super.onResume();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "AccountLinkInfoActivity");
        super.onStart();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "AccountLinkInfoActivity");
        super.onStop();
    }
}
