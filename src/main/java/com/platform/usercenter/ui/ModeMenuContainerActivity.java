/*
 * Shows the user terms, privacy policy, CTA policy or credit-market privacy page, picking one from
 * the intent action. The static starters put a panel flag and an action on an explicit intent and
 * launch it through IPCInjector. onCreate compares the action with four encoded constants. The
 * register and privacy-policy actions show either a fixed bottom-sheet panel or a toolbar page
 * hosting RegitserTermWebFragment. The credit page needs a "type" extra of 1, and CTA always uses
 * the page. Every lifecycle callback reports to ActivityInjector with the same labels before
 * calling super.
 */
package com.platform.usercenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.base.utils.security.UCXor8Util;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.usercenter.account.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.AcScreenUtilsKt;

@Route(name = "隐私协议层", path = "/account_support/account_mode_menu")
public class ModeMenuContainerActivity extends BaseModToolbarActivity {
    /**
     * Computed once when the class loads. The starters set these values and onCreate matches them
     * with equals, so both sides have to use these same fields.
     */
    private static final String actionRegister = UCXor8Util.encrypt("gxxg&af|mf|&ik|agf&eglmWkgf|iafmzW}{mzW|mze");
    private static final String actionPrivacyPolicy = UCXor8Util.encrypt("gxxg&af|mf|&ik|agf&eglmWkgf|iafmzWxza~ikqWxgdakqW|mze");
    private static final String actionCtaPolicy = UCXor8Util.encrypt("gxxg&af|mf|&ik|agf&eglmWkgf|iafmzWk|iWxza~ikqWxgdakqW|mze");
    /**
     * No starter in this class sets this action or actionCtaPolicy, so those pages open only when
     * another launcher supplies the same action.
     */
    private static final String actionCreditPrivacy = UCXor8Util.encrypt("gxxg&af|mf|&ik|agf&eglmWkgf|iafmz");
    /**
     * Boolean extra. When it is missing, onCreate and showPrivacyPolicyFromIntent read false and
     * use the toolbar page.
     */
    private static String panelExtraKey = "is_panel";
    /**
     * One listener is shared by every toolbar screen, and any menu item closes the activity.
     */
    private Toolbar.OnMenuItemClickListener menuItemListener = item -> onCloseMenuItemClick(item);

    /**
     * Defaults to the toolbar page, not the panel.
     */
    public static void startPrivacyPolicy(Context context) {
        startPrivacyPolicy(context, false);
    }

    public static void startPrivacyPolicy(Context context, boolean useDialog) {
        Intent intent = new Intent(context, ModeMenuContainerActivity.class);
        intent.putExtra(panelExtraKey, useDialog);
        intent.setAction(actionPrivacyPolicy);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application or service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The labels passed here match those that the lifecycle callbacks pass to
        // ActivityInjector.
        IPCInjector.injectStartActivity(context, intent, "Account", "Login", "ModeMenuContainerActivity", "startActivity", false);
    }

    /**
     * The user agreement is just an alias for register. Its one-argument form defaults to the
     * panel, unlike startPrivacyPolicy, which defaults to the page.
     */
    public static void startUserAgreement(Context context) {
        startRegister(context);
    }

    public static void startUserAgreement(Context context, boolean useDialog) {
        startRegister(context, useDialog);
    }

    public static void startRegister(Context context) {
        startRegister(context, true);
    }

    public static void startRegister(Context context, boolean useDialog) {
        Intent intent = new Intent(context, ModeMenuContainerActivity.class);
        intent.putExtra(panelExtraKey, useDialog);
        intent.setAction(actionRegister);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IPCInjector.injectStartActivity(context, intent, "Account", "Login", "ModeMenuContainerActivity", "startActivity", false);
    }

    /**
     * The return value is irrelevant because finish has already started closing the activity.
     */
    private boolean onCloseMenuItemClick(MenuItem item) {
        finish();
        return false;
    }

    /**
     * Reached only from onCreate when the credit action arrives with type 1.
     */
    private void showCreditMarketPrivacy() {
        updateToolBar(getSelfContext().getString(R.string.ac_uc_guide_privacy_policy_title), true, R.menu.toolbar_ac_complete, menuItemListener);
        RegitserTermWebFragment agreementFragment = RegitserTermWebFragment.newInstance(ProtocolManager.getInstance().getCreditMarketPrivacy(), false);
        showNewFragment(agreementFragment, R.id.container, null, false);
    }

    private void showCtaPrivacyPolicy() {
        updateToolBar(getSelfContext().getString(R.string.ac_uc_guide_privacy_policy_title), true,
                R.menu.toolbar_ac_complete, menuItemListener);
        RegitserTermWebFragment privacyFragment = RegitserTermWebFragment.newInstance(
                ProtocolManager.getInstance().getCtaPrivacyPolicyTerm(), false);
        showNewFragment(privacyFragment, R.id.container, null, false);
    }

    /**
     * In panel mode the window is made transparent so only the sheet shows. The sheet cannot be
     * cancelled, closed by an outside touch or dragged, which leaves closing to the hosted web
     * fragment. In page mode the toolbar and status bar take the privacy background colour and the
     * divider is hidden.
     */
    private void showPrivacyPolicyFromIntent(Intent intent) {
        if (intent.getBooleanExtra(panelExtraKey, false)) {
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
            PrivacyPolicyWebPanelFragment webPanelFragment = new PrivacyPolicyWebPanelFragment();
            NearBottomSheetDialogFragment panelFragment = new NearBottomSheetDialogFragment();
            panelFragment.setCancelable(false);
            panelFragment.setIsCanceledOnTouchOutSide(false);
            panelFragment.setDraggable(false);
            panelFragment.setMainPanelFragment(webPanelFragment);
            panelFragment.show(getSupportFragmentManager(), "ModeMenuContainerActivity");
            // 设置面板高度
            AcScreenUtilsKt.setPanelHeight(this, panelFragment);
        } else {
            updateToolBar(getSelfContext().getString(R.string.ac_uc_guide_privacy_policy_title), true,
                    R.menu.toolbar_ac_complete,
                    menuItemListener);
            mToolbar.setBackgroundColor(getResources().getColor(R.color.ac_core_privacy_background));
            mDivider.setVisibility(View.GONE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.ac_core_privacy_background));
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
            RegitserTermWebFragment privacyFragment = RegitserTermWebFragment.newInstance(
                    ProtocolManager.getInstance().getPrivacyPolicyTerm(), false);
            showNewFragment(privacyFragment, R.id.container, null, false);
        }
    }

    private void showUserTerm() {
        updateToolBar(getSelfContext().getString(R.string.ac_activity_registration_title), true,
                R.menu.toolbar_ac_complete,
                menuItemListener);
        // Also sets the activity title, not just the toolbar text.
        setTitle(getSelfContext().getString(R.string.ac_activity_registration_title));
        RegitserTermWebFragment termsFragment = RegitserTermWebFragment.newInstance(
                ProtocolManager.getInstance().getUserTerm(), false);
        showNewFragment(termsFragment, R.id.container, null, false);
    }

    /**
     * Overrides finish so every close, including the toolbar menu, plays the same exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reports before super.onCreate, matching the order used in the other lifecycle callbacks.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", "ModeMenuContainerActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String action = intent.getAction();
        // Defaults to 0, so a credit action without type 1 leaves the container empty.
        int type = intent.getIntExtra("type", 0);
        if (actionRegister.equals(action)) {
            // Same fixed, non-cancellable bottom-sheet setup as the privacy panel, but hosting
            // RegisterWebPanelFragment.
            if (intent.getBooleanExtra(panelExtraKey, false)) {
                // 设置默认背景透明
                getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
                setTheme(R.style.activity_noneAnimation);
                RegisterWebPanelFragment webPanelFragment = new RegisterWebPanelFragment();
                NearBottomSheetDialogFragment panelFragment = new NearBottomSheetDialogFragment();
                panelFragment.setCancelable(false);
                panelFragment.setIsCanceledOnTouchOutSide(false);
                panelFragment.setDraggable(false);
                panelFragment.setMainPanelFragment(webPanelFragment);
                panelFragment.show(getSupportFragmentManager(), "ModeMenuContainerActivity");
                // 设置面板高度
                AcScreenUtilsKt.setPanelHeight(this, panelFragment);
            } else {
                showUserTerm();
            }
        } else if (actionPrivacyPolicy.equals(action)) {
            showPrivacyPolicyFromIntent(intent);
        } else if (actionCreditPrivacy.equals(action)) {
            if (type == 1) {
                showCreditMarketPrivacy();
            }
        } else if (actionCtaPolicy.equals(action)) {
            showCtaPrivacyPolicy();
        }
    }

    /**
     * Reports destruction with the module, page and class labels used throughout this class.
     */
    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Login", "ModeMenuContainerActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Login", "ModeMenuContainerActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Login", "ModeMenuContainerActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Login", "ModeMenuContainerActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Login", "ModeMenuContainerActivity");
        super.onStop();
    }
}
