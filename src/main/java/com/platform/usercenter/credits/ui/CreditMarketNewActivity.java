/*
 * Hosts the credit market page. On create it reads the launch parameters, lets the window show
 * over the lock screen when asked, and pushes itself onto a static stack shared by every instance.
 * It then gates the content on the Cta provider: with no provider the activity finishes, a failed
 * check finishes it, and a passed check continues in onCtaPassed. From there it watches the
 * account login event and checks VIP status. A VIP user gets the VIP provider's dialog first, and
 * the market fragment is added when that dialog's LiveData emits; other users get the fragment at
 * once, but only on the first check.
 */
package com.platform.usercenter.credits.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.qs.CtaProviderHolder;
import com.jalrovik.helper.LaunchParamsHelper;
import com.jalrovik.helper.LockScreenHelper;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.track.PageTrack;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.systemui.SystemUiUtil;
import com.heytap.usercenter.cta.common.api.ICtaCheck;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.torlevex.usercenter.api.provider.IVipProvider;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.core.base.CreditNewBaseActivity;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.HashMap;
import java.util.Stack;

@PageTrack(ignore = true)
@Route(path = "/Credit/creditMarket")
public class CreditMarketNewActivity extends CreditNewBaseActivity implements ICtaCheck {

    /**
     * Set only by showMarketFragment. While it is null, setPendingRedirect and setNeedReload have
     * no effect.
     */
    CreditMarketFragment marketFragment = null;

    protected HashMap<String, String> launchParams;

    /**
     * Static and shared by all instances: created on first use by ensureStack, pushed in onCreate,
     * removed in onDestroy and emptied by clearStack.
     */
    public static Stack<CreditMarketNewActivity> instanceStack;
    public static int stackLimit = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SystemUiUtil.setTranslucent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Must be set before the Cta flow runs, because onCtaPassed can run synchronously and
        // checkVipAndShow reads KEY_FROM_PKG from this map.
        launchParams = LaunchParamsHelper.getParams(this);
        if (LockScreenHelper.isFromLockScreen(launchParams.get("KEY_FROM_TYPE"))) {
            // allow the page to be shown above the lock screen
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        ensureStack();
        instanceStack.push(this);
        // Three outcomes: with no provider the activity finishes. If the check is not yet passed,
        // the Cta view is shown and the LiveData result decides. If it is already passed, the flow
        // continues immediately.
        IPublicCtaProvider ctaProvider = CtaProviderHolder.getProvider();
        if (ctaProvider != null) {
            if (!ctaProvider.isPassCta()) {
                ctaProvider.showCtaView(getSupportFragmentManager())
                        .observe(this, this::onCtaResult);
            } else {
                onCtaPassed();
            }
        } else {
            finish();
        }
        // Runs once, when the main looper's queue is next idle, because onQueueIdle returns false.
        Looper.myQueue().addIdleHandler(this::onQueueIdle);
    }

    private boolean onQueueIdle() {
        KeyboardUtil.hideSoftInput(this);
        // Returning false unregisters this idle handler after its first run.
        return false;
    }


    private void onCtaResult(Boolean passed) {
        if (passed) {
            onCtaPassed();
        } else {
            finish();
        }
    }

    private void observeLoginEvent() {
        LiveEventBus.get("usercenter_account_login_event", Boolean.class)
                .observe(this, this::onLoginChanged);
    }

    /**
     * The login state is ignored. A login change rechecks VIP with isLogin false, so only a VIP
     * user's dialog path reacts, and the fragment is not re-added for a non-VIP user here.
     */
    private void onLoginChanged(Boolean isLogined) {
        checkVipAndShow(false);
    }

    private void onVipStatusChanged(Boolean isShow) {
        showMarketFragment();
    }

    /**
     * The login observer is registered before the first check, so a later login change also runs
     * checkVipAndShow.
     */
    private void onCtaPassed() {
        observeLoginEvent();
        checkVipAndShow(true);
    }

    private static void ensureStack() {
        if (instanceStack == null) {
            instanceStack = new Stack<>();
        }
    }

    public static void clearStack() {
        if (instanceStack == null) {
            return;
        }
        instanceStack.clear();
    }

    /**
     * isLogin is true only on the call from onCtaPassed. Example: a VIP user has any attached
     * fragment removed and the VIP dialog shown, and the fragment returns through
     * onVipStatusChanged. A non-VIP user after a login event gets nothing.
     */
    private void checkVipAndShow(boolean isLogin) {
        IVipProvider vipProvider = (IVipProvider) ARouter.getInstance().build("/vip/provider").navigation();
        if (vipProvider != null && vipProvider.isVip()) {
            if (marketFragment != null && marketFragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(marketFragment)
                        .commitAllowingStateLoss();
            }
            // True only when KEY_FROM_PKG equals this app's package name. A missing key yields
            // null, so the result is false.
            boolean isCreditExchange = TextUtils
                .equals(getPackageName(), launchParams.get("KEY_FROM_PKG"));
            vipProvider.observeVipDialog(getSupportFragmentManager(), isCreditExchange)
                .observe(this, this::onVipStatusChanged);
        } else {
            if (isLogin) {
                showMarketFragment();
            }
        }
    }

    private void showMarketFragment() {
        // Looking the fragment up by tag reuses one the FragmentManager already holds, such as a
        // restored one. The isAdded check below then keeps a second copy from being added.
        marketFragment =
                (CreditMarketFragment) getSupportFragmentManager().findFragmentByTag("CreditMarketFragment");
        if (marketFragment == null) {
            // A new fragment is built from the launching intent's extras.
            marketFragment = CreditMarketFragment.newInstance2(getIntent().getExtras());
        }
        if (!marketFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, marketFragment, "CreditMarketFragment")
                    .commitAllowingStateLoss();
        }
    }

    public void setPendingRedirect(boolean pendingRedirect) {
        if (marketFragment != null) {
            marketFragment.pendingRedirect = pendingRedirect;
        }
    }

    public void setNeedReload(boolean needReload) {
        if (marketFragment != null) {
            marketFragment.needReload = needReload;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CtaReporter.report(StatEvents.BACK_PRESSED);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideManager.getInstance().clearImageMemoryCache(this);
    }

    @Override
    public void onDestroy() {
        // Drops this instance so the shared stack does not keep a destroyed activity.
        if (instanceStack != null) {
            instanceStack.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to H5ThemeHelper so the theme can follow it.
        H5ThemeHelper.notifyThemeChanged(this, newConfig);
    }
}
