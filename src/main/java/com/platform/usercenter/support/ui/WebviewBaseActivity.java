/*
 * Base activity for the web-view screens. It styles the system bars, sets up the shared web
 * settings, sends Back and the home button through finish, and records a page visit on each
 * resume. finish hides the keyboard and, for screens opened from a push with needBackMain set,
 * starts the main VIP screen before closing. fromPush is read from the intent in onCreate, and
 * redirectToVipMain depends on it, so the redirect only works after onCreate has run. Subclasses
 * receive handler messages through onMessage and can set immersive to get a transparent status
 * bar.
 */
package com.platform.usercenter.support.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.handler.HandlerFactory;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.session2.DelegatingAdapter;
import com.platform.usercenter.account.support.webview.StatisticsHelper;
import com.jalrovik.ui3.StatusBarUtils;
import com.jalrovik.theme.ThemeColorUtils;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.web.WebConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.ui.AcBaseActivity;

/**
 * simple desc 基类
 */
public class WebviewBaseActivity extends AcBaseActivity {

    public static final int DEFAULT_FLAG;

    public COUIToolbar toolbar;
    public AppBarLayout appBarLayout;
    public View shadowView;
    public boolean fromPush = false;
    public boolean immersive = false; // 是否沉浸隐藏ActionBar(默认不隐藏)

    /**
     * Messages posted to this handler are passed to onMessage of this activity. onDestroy clears
     * and nulls it, so code that runs later must check for null.
     */
    public HandlerFactory.CallbackHandler handler = HandlerFactory.create(this, (msg, activity) -> activity.onMessage(msg));

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Does nothing by default; subclasses override it to handle handler messages.
     */
    public void onMessage(Message msg){}

    @Override
    public void finish() {
        // Back, the home button and direct calls all come through here, so every exit path hides
        // the keyboard and checks for the redirect.
        KeyboardUtils.hideKeyboard(this);
        redirectToVipMain();
        super.finish();
    }

    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(
                ThemeColorUtils.getThemeColor(this, R.attr.couiColorBackgroundWithCard, 0));
        // Read right after super.onCreate, so a subclass must set immersive before calling
        // super.onCreate for it to take effect.
        if (immersive) {
            NavigationBarUtils.makeStatusBarTransparent(this);
        } else {
            StatusBarUtils.setStatusBarColor(this, R.color.coui_color_background_with_card);
        }

        //初始化webview的参数
        WebConfig.Holder.INSTANCE.init(this);

        // Back is routed through finish, which calls redirectToVipMain, so the redirect starts
        // once.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                finish();
            }
        });
        // True when the push extra is set or when the intent's action is the same push string;
        // either one marks a launch from a push.
        fromPush = getIntent().getBooleanExtra("com.usercenter.action.activity.FROM_PUSH", false)
                || "com.usercenter.action.activity.FROM_PUSH".equals(getIntent().getAction());
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        // After finish is called for home, the item still goes on to the superclass; all other
        // items are left to it entirely.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isLogin;
        try {
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            // A missing core provider is logged and onResume returns early, so no visit is
            // recorded and no login state is assumed.
            if (provider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            isLogin = ((ICoreProvider) provider).isLogin();
        } catch (ComponentException e) {
            Logger2.logException(e);
            return;
        }
        // A visit is recorded when the user is logged in or the privacy check returns 1; any other
        // value only logs a message.
        if (isLogin || DelegatingAdapter.getInstance().isPrivacyAccepted(this) == 1) {
            StatisticsHelper.onStatisticsPageVisit(null, getClass().getName(), getTitle() + "", null);
        } else {
            Logger2.logMessage("CTA not done");
        }
    }

    public final void redirectToVipMain() {
        // All three conditions must hold: this package's version code is at least 300, the screen
        // came from a push, and the intent asks to go back to main through needBackMain.
        if (AppInfoUtil2.getVersionCode(this, getPackageName()) >= 300 && fromPush
                && getIntent().getBooleanExtra("needBackMain", false)) {
            Intent intent = new Intent("com.usercenter.action.activity.vip_main");
            // The started screen is marked as not launched from a push.
            intent.putExtra("com.usercenter.action.activity.FROM_PUSH", false);
            // With CLEAR_TOP, if the main screen is already running in the task, the activities
            // above it are closed instead of a new copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        }

    }
}
