/*
 * Single entry Activity, routed at "/user_info/home", that gates the user center behind the CTA
 * privacy-consent flow. onCreate looks up the sign-in and core providers through ARouter and,
 * unless saved state says consent was already given, asks the sign-in provider to check CTA and
 * observes the result. initUserCenter does the post-consent work: it may exit for brand or minor
 * restrictions, then attaches UserCenterFragment, hides the CTA view, records source info from the
 * intent, observes user info and, when logged in, triggers an automatic upgrade check. The
 * ctaStatusDone flag links initUserCenter to onSaveInstanceState, so a recreated Activity skips
 * the CTA check.
 */
package com.platform.account.userinfo.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.id.AgeUtils;
import androidx.lifecycle.Observer;
import com.jalrovik.common.CommonHelper;
import com.platform.account.base.constant.CommonConstants;
import com.platform.account.userinfo.utils.AccountUtil;
import com.jalrovik.dispatch.CtaResultDispatcher;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.ui3.StatusBarUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.interfaces.IAcUpgrade;
import com.jalrovik.usercenter.ClickDispatcher;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.jalrovik.userinfo.UserInfoHelper;
import com.heytap.msp.sdk.brand.BrandEnvSdk;
import com.heytap.usercenter.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.userinfo.widget.AcCtaAuthorityView;

import java.util.UUID;

/**
 * AcUserCenterActivity 使用场景：其他业务的统一入口
 */
@Route(name = "对外的统一入口", path = "/user_info/home")
public class AcUserCenterActivity extends AcBaseBizActivity {

    public static final int DEFAULT_ID = 0;

    public ICoreProvider coreProvider;
    public IAcSignInProvider signInProvider;
    public UserCenterViewModel viewModel;
    public AcCtaAuthorityView ctaView;
    /**
     * Kept from onCreate so initUserCenter, which may run later, can tell a fresh start from a
     * recreation.
     */
    public Bundle savedState;
    /**
     * Set only by initUserCenter; onSaveInstanceState reads it to persist that the CTA flow
     * finished.
     */
    public boolean ctaStatusDone;
    private static final String TAG = "AcUserCenterActivity";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;
        setContentView(R.layout.ac_layout_activity_userinfo_setting);

        try {
            IProvider provider = ARouter.getInstance().navigation(IAcSignInProvider.class);
            // A missing provider becomes a ComponentException that the catch below only logs as a
            // warning, leaving signInProvider unset.
            if (provider == null) {
                throw new ComponentException("IAcSignInProvider".concat("is not express"));
            }
            signInProvider = (IAcSignInProvider) provider;
        } catch (Exception e) {
            Logger2.warning(TAG, e.getMessage());
        }
        try {
            coreProvider = (ICoreProvider) ARouter.getInstance().navigation(ICoreProvider.class);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        // Passing a null factory makes the provider use its default factory for
        // UserCenterViewModel.
        viewModel = ViewModelProviders.of(this, null).get(UserCenterViewModel.class);
        ctaView = findViewById(R.id.cta_bg);
        // Taps on the CTA apply text go to a ClickDispatcher built with kind 1 and this Activity.
        ctaView.getCtaApplyTextView().setOnClickListener(new ClickDispatcher(1, this));

        //页面异常销毁恢复
        boolean isCtaApplying = savedInstanceState != null &&
                savedInstanceState.getBoolean("account_cta_status", false);
        //未同意隐私政策，处于cta未处理的状态
        if (!isCtaApplying) {
            // The CTA result LiveData is observed for this Activity's lifecycle and handed to
            // CtaResultDispatcher with kind 8.
            signInProvider.checkCta(AcUserCenterActivity.this).observe(this,
                    new CtaResultDispatcher(8, this));
        } else {
            //已完成cta流程，确保是在个人中心页面
            initUserCenter();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.info(TAG, "onNewIntent");
        // Without setIntent, getIntent in handleIntentInfo would still return the launching intent
        // and the new entrance extras would be ignored.
        setIntent(intent);
        handleIntentInfo();
    }

    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //确认同意完成CTA隐私政策流程
        if (ctaStatusDone) {
            // Only true is written; when the key is absent, onCreate's default of false sends the
            // Activity through the CTA check again.
            outState.putBoolean("account_cta_status", true);
        }
    }

    public final void handleIntentInfo() {
        if (getIntent() == null) {
            return;
        }

        try {
            String entranceExtra = getIntent().getStringExtra(CommonConstants.ExtraKey.EXTRA_ACTION_APPINFO_KEY);
            AppInfo appInfo = AppInfo.fromJson(entranceExtra);
            // When parsing the extra yields no AppInfo, no source info is set and no entrance is
            // tracked.
            if (appInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(appInfo.getBizTraceId())) {
                // 生成一个追踪id
                appInfo.bizTraceId = "uc_" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
            }
            // The version name is looked up for the caller's package, with the caller's numeric
            // appVersion passed as a string.
            setSourceInfo(new AcSourceInfo(new BizAppInfo(appInfo.getPackageName(),
                    AppInfoUtil2.getVersionName(this, appInfo.getPackageName(),
                            String.valueOf(appInfo.appVersion)),
                    appInfo.getBizAppId(), appInfo.getBizAppKey(),
                    appInfo.getBizTraceId())));
            String tag = StatisticsTracker.TAG;
            StatisticsTracker.Holder.INSTANCE.trackEntrance(getSourceInfo(), "UC");
        } catch (Exception ex) {
            // Any failure while reading or tracking the intent is logged and swallowed, so bad
            // extras never stop the page from opening.
            CommonHelper.logError(ex, new StringBuilder("get intent error :"), TAG);
        }
    }

    public final void initUserCenter() {
        try {
            BrandEnvSdk.init(this);
            // When the brand environment check returns true the Activity closes before any UI is
            // attached; an exception here is only logged and setup continues.
            if (BrandEnvSdk.checkBrandEnv(this)) {
                finish();
                return;
            }
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }

        //未成年且账号处于禁用状态
        if (AgeUtils.isMinor() && AccountUtil.isDisableArea()) {
            // Minors in a disabled area are routed to the account-disabled page and this Activity
            // finishes without showing the user center.
            ARouter.getInstance().build("/account/account_disable").navigation();
            finish();
            return;
        }

        // On recreation the fragment manager may already restore UserCenterFragment, so it is added
        // only when none is present.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (savedState == null || supportFragmentManager.findFragmentById(R.id.nav_main) == null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.nav_main, new UserCenterFragment(), null);
            // commitAllowingStateLoss avoids the exception a plain commit throws when this runs
            // after the Activity state has been saved.
            transaction.commitAllowingStateLoss();
        }
        //cta流程结束
        ctaView.setVisibility(View.GONE);
        // Must be set before any later save so a recreation restores straight into initUserCenter.
        ctaStatusDone = true;
        handleIntentInfo();

        //使用ViewModel接收查询结果
        UserInfoHelper userInfoHelper = ViewModelProviders.of(this, null).get(UserInfoHelper.class);
        // The user-info query result is observed for this lifecycle and passed to a
        // ResultDispatcher with kind 6.
        UserInfoHelper.queryUserInfoLiveData().observe(this, new ResultDispatcher(6, this));
        //在uc初始化的时候，尝试触发升级流程
        if (coreProvider.isLogin()) {
            // The two string parts join to "/account_init/account_init"; a null provider or a null
            // upgrade implementation simply skips the upgrade check.
            IAccountInitProvider provider = (IAccountInitProvider) CommonHelper.navigateByPath("/account" +
                    "_init/account_init");
            IAcUpgrade upgradeImpl = null;
            if (provider != null) {
                upgradeImpl = provider.getUpgradeImpl();
            } else {
                Logger2.debug("n", "getUpgradeImpl is null");
            }
            if (upgradeImpl != null) {
                // IAcUpgrade.AUTO is the mode used for this automatic check at user-center start.
                upgradeImpl.checkUpgrade(this, IAcUpgrade.AUTO);
            }
        }
    }

    @Override
    public final Observer<AcLoginResult> createLoginResultLiveData() {
        // Kind 3 of the login-status dispatcher (com.jalrovik.as) marks the view model logged in.
        return new com.jalrovik.as.ResultDispatcher(3, this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies status bar settings for the new orientation, since this Activity handles
        // configuration changes itself.
        StatusBarUtils.updateOrientation(this);
    }
}
