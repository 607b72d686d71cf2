/*
 * Runs the confirmation page shown after a QR code has been scanned. The page shows one of three
 * states: loading, success (the account's name and avatar) or error, and the show and hide methods
 * keep only one state group visible. onCreate records a page-view event, gets the activity-scoped
 * and fragment-scoped view models, builds the login chain and copies the "extra_qid" argument into
 * the scan model. onViewCreated binds the views and listeners, shows loading while there is no
 * check status yet, and subscribes to title info, shared state, QR-check status and the feedback
 * config. onStart and onStop resume or pause visible animations and start or cancel the check
 * timer, so polling runs only while the fragment is started.
 */
package com.jalrovik.signin.scan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.family.DispatchClickListener;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.feedback.AcFeedbackHelper;
import com.jalrovik.imageload.ImageRequestBuilder;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.loginconfig2.LoginConfigSource;
import com.jalrovik.account.loginui.LoginStartAction;
import com.jalrovik.scan.ScanViewModel;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin3.LoginMethodsFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.thirdbind.LoginActionTask;
import com.jalrovik.thirdbind.ThirdBindConfirmTask;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.usercenter2.UserCenterListener;
import com.jalrovik.ui2.ViewUtils;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;

import java.util.Collections;
import java.util.HashMap;

/**
 * The confirmation page of login was scanned.
 */
public class ScanConfirmFragment extends BaseTraceFragment {

    /**
     * View fields are assigned in onViewCreated and are null before it, so onStart, onStop,
     * onConfigurationChanged and onDestroyView must only run once the view exists.
     */
    public COUIToolbar toolbar;
    public ImageView brandLogo;
    public TextView brandLogoText;
    public TextView accountDesc;
    public ImageView avatar;
    public TextView phoneText;
    public EffectiveAnimationView statusAnim;
    public TextView statusDesc;
    public COUIButton cancelButton;
    /**
     * Created in onViewCreated around cancelButton, told about configuration changes and released
     * in onDestroyView; returnButtonHelper follows the same pattern.
     */
    public ButtonStateHelper cancelButtonHelper;

    public Group loadingGroup;
    public EffectiveAnimationView loadingAnim;
    public Group successGroup;
    public Group errorGroup;
    public EffectiveAnimationView errorAnim;
    public COUIButton returnButton;
    public ButtonStateHelper returnButtonHelper;

    public ScanViewModel scanViewModel;
    /**
     * Obtained from the activity, so every fragment of the same sign-in activity shares it; it
     * supplies the config id, login type and title info used here.
     */
    public com.jalrovik.loginregister2.LoginRegisterViewModel confirmViewModel;
    public LoginRegisterGlobalViewModel sharedViewModel;
    public ChainHelper pageHelper;
    public AcFeedbackResponse feedbackResponse;
    public MenuItem helpMenuItem;
    public LoginRegisterViewModel validViewModel;
    /**
     * Chooses what showSuccessState shows: true gives the "logging in" text with a repeating
     * loading animation, false gives the scan-success text with a one-shot animation.
     */
    public boolean isOneKeyLogin;

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        cancelButtonHelper.onConfigurationChanged(newConfig);
        returnButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsTracker statisticsTracker = StatisticsTracker.Holder.instance;
        AcSourceInfo sourceInfo = getSourceInfo();
        // Builds the page-view event for scan_confirm_page; the map is wrapped as unmodifiable
        // before it is handed to the tracker.
        HashMap map = CallbackHelper.newTrackMap("log_tag", "account_login_register", 3, "event_id", "scan_confirm_page");
        map.put("type", "view");
        statisticsTracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
        confirmViewModel = com.jalrovik.loginregister2.LoginRegisterViewModel.obtain(requireActivity());
        // The global model is scoped to the activity, while scanViewModel and validViewModel below
        // are scoped to this fragment, so they survive configuration changes but are not shared
        // with other fragments.
        sharedViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        scanViewModel = ViewModelProviders.of(this).get(ScanViewModel.class);
        validViewModel = ViewModelProviders.of(this).get(LoginRegisterViewModel.class);
        String mainConfigId = this.confirmViewModel.getMainConfigId();
        String validLoginType = this.confirmViewModel.getValidLoginType();
        // The login chain is built from the main config id and valid login type held by the
        // activity-scoped model, together with the fragment-scoped validViewModel.
        pageHelper = LoginChainManager.Holder.instance.createLoginChain(this, this.validViewModel, mainConfigId, validLoginType, null);
        Bundle arguments = getArguments();
        // Without arguments, qid keeps whatever the retained scan model already holds.
        if (arguments != null) {
            String extraQid = arguments.getString("extra_qid");
            this.scanViewModel.qid = extraQid;
        }

    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_scan_confirm, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        cancelButtonHelper.release();
        returnButtonHelper.release();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only the repeating variant is resumed; the one-shot success animation has repeat count
        // 0, so it is left as it ended.
        if (statusAnim.getVisibility() == View.VISIBLE && statusAnim.getRepeatCount() == ValueAnimator.INFINITE) {
            statusAnim.resumeAnimation();
        }
        if (loadingAnim.getVisibility() == View.VISIBLE) {
            loadingAnim.resumeAnimation();
        }
        // Polling uses this fragment's source info and the shared model's; onStop cancels it with
        // cancelSendTimer, so each start has a matching stop.
        scanViewModel.startCheckTimerSchedule(getSourceInfo(), sharedViewModel.sourceInfo);

    }

    @Override
    public final void onStop() {
        super.onStop();
        if (statusAnim.getVisibility() == View.VISIBLE && statusAnim.getRepeatCount() == ValueAnimator.INFINITE) {
            statusAnim.pauseAnimation();
        }
        if (loadingAnim.getVisibility() == View.VISIBLE) {
            loadingAnim.pauseAnimation();
        }
        scanViewModel.cancelSendTimer();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The toolbar is taken from the AcToolbarContentLayout wrapper, not looked up by its own
        // id.
        this.toolbar = ((AcToolbarContentLayout) view.findViewById(R.id.toolbar_content_layout)).getToolBar();

        this.brandLogoText = view.findViewById(R.id.tv_brand_logo_default);
        this.brandLogo = view.findViewById(R.id.iv_brand_logo);
        this.accountDesc = view.findViewById(R.id.tv_account_desc);

        this.loadingGroup = view.findViewById(R.id.group_page_loading_state);
        this.loadingAnim = view.findViewById(R.id.page_loading_anim);
        TextView loadingText = view.findViewById(R.id.tv_loading);

        this.successGroup = view.findViewById(R.id.group_page_success_state);
        this.avatar = view.findViewById(R.id.iv_avatar);
        this.phoneText = view.findViewById(R.id.tv_phone);
        this.statusAnim = view.findViewById(R.id.status_anim);
        this.statusDesc = view.findViewById(R.id.tv_status_desc);
        this.cancelButton = view.findViewById(R.id.btn_cancel_login);
        this.cancelButtonHelper = new ButtonStateHelper(this.cancelButton, 0);

        this.errorGroup = view.findViewById(R.id.group_page_error_state);
        this.errorAnim = view.findViewById(R.id.page_error_anim);
        TextView timeoutText = view.findViewById(R.id.tv_timeout);
        TextView returnTipsText = view.findViewById(R.id.tv_return_tips);
        this.returnButton = view.findViewById(R.id.btn_return);
        this.returnButtonHelper = new ButtonStateHelper(this.returnButton, 0);

        this.toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        // The navigation icon is a cancel icon; navigation clicks, help-menu clicks and both
        // buttons are routed through listener objects that hold this fragment.
        this.toolbar.setNavigationOnClickListener(new DispatchClickListener(8, this));
        this.toolbar.inflateMenu(R.menu.ac_menu_login_page_helper);
        this.helpMenuItem = this.toolbar.getMenu().findItem(R.id.login_help);
        ThirdBindConfirmTask action = new ThirdBindConfirmTask(this, 3);
        this.toolbar.setOnMenuItemClickListener(new UserCenterListener(8, this, action));
        this.cancelButton.setOnClickListener(new LoginActionTask(this, 5));
        this.returnButton.setOnClickListener(new LoginStartAction(this, 4));

        // Reads the current status synchronously: null means no check result yet, so loading is
        // shown at once. If a retained value exists, the observer registered below receives it
        // when it becomes active and sets the state instead.
        CheckQrCodeUIStatus uiStatus = (CheckQrCodeUIStatus) this.scanViewModel.checkQrCodeStatus.getValue();

        if (uiStatus == null) {
            this.showLoadingState(true);
        }

        // Title info and shared login state are observed with the view lifecycle, so the listeners
        // stop when the view is destroyed.
        this.confirmViewModel.titleInfo.observe(getViewLifecycleOwner(), new ResultDispatcher2(22, this));
        this.sharedViewModel.stateLiveData.observe(getViewLifecycleOwner(), new ResultDispatcher(18, this));

        // Observed with the view lifecycle owner, like the two observers above.
        this.scanViewModel.checkQrCodeStatus.observe(getViewLifecycleOwner(), new CallbackDispatcher(15, this));

        com.jalrovik.loginregister2.LoginRegisterViewModel viewModel = this.confirmViewModel;
        Context context = getContext();
        LoginConfigSource provider = viewModel.loginDelegate;
        // With no login delegate, no title info is produced here and titleInfo keeps its current
        // value.
        if (provider != null) {
            AcLoginRegisterTitleInfo titleInfo = new AcLoginRegisterTitleInfo();
            provider.fillTitleInfo(context, titleInfo);
            // The title info is filled in on the calling thread, then passed with the view model
            // to the shared executor.
            AcPushRegistry.Holder.instance.executor.execute(new DispatchTask(16, viewModel, titleInfo));
        }

        // Loads the feedback config for the "other" scene; the result is delivered to this
        // fragment while its view exists.
        AcFeedbackHelper.SingletonHolder.instance.loadFeedbackConfig(requireActivity(), "other")
                .observe(getViewLifecycleOwner(), new FamilyMemberObserver(23, this));
    }

    /**
     * Return to the scanned login page.
     */
    public final void returnToScanLoginPage() {
        Logger2.logDebug("AccountScanConfirmFragment", "returnToScanLoginPage");
        // The cast requires the host activity to be an AccountSignInBaseActivity; any other host
        // throws ClassCastException.
        AccountSignInBaseActivity activity = (AccountSignInBaseActivity) requireActivity();
        activity.replaceFragment(LoginMethodsFragment.class, false, null);
    }

    public final void hideErrorState() {
        errorGroup.setVisibility(View.GONE);
        // Cancelling stops the error animation, which would otherwise keep running while hidden.
        errorAnim.cancelAnimation();
    }

    /**
     * show=true hides the error and success groups first, so only the loading group is visible;
     * show=false only hides loading and stops its animation and leaves the other groups as they
     * are.
     */
    public final void showLoadingState(boolean show) {

        if (show) {
            hideErrorState();
            showSuccessState(false);
            loadingGroup.setVisibility(View.VISIBLE);
            // The loading animation is set on loadingAnim only when it holds none yet.
            if (loadingAnim.getAnimation() == null) {
                // The night or day loading resource is chosen from the current dark-mode setting.
                if (DarkModeUtils.isDarkMode(requireContext())) {
                    loadingAnim.setAnimation(R.raw.ac_raw_common_loading_night);
                } else {
                    loadingAnim.setAnimation(R.raw.ac_raw_common_loading);
                }
            }
            loadingAnim.playAnimation();
        } else {
            loadingGroup.setVisibility(View.GONE);
            loadingAnim.cancelAnimation();
        }
    }

    /**
     * The two show methods call each other with false only: showSuccessState(true) calls
     * showLoadingState(false), which merely hides, so they never recurse.
     */
    public final void showSuccessState(boolean show) {

        if (show) {
            showLoadingState(false);
            hideErrorState();
            successGroup.setVisibility(View.VISIBLE);
            // Any running status animation is cancelled before its repeat count and resource are
            // replaced.
            statusAnim.cancelAnimation();

            if (isOneKeyLogin) {
                statusDesc.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                // An infinite repeat count is also what makes onStart and onStop resume and pause
                // this animation.
                statusAnim.setRepeatCount(ValueAnimator.INFINITE);
                if (DarkModeUtils.isDarkMode(requireContext())) {
                    statusAnim.setAnimation(R.raw.ac_raw_common_loading_night);
                } else {
                    statusAnim.setAnimation(R.raw.ac_raw_common_loading);
                }
            } else {
                statusDesc.setText(R.string.ac_string_account_qrcode_scan_success_tips);
                // A repeat count of 0 plays the success animation once, and onStart and onStop
                // leave it alone.
                statusAnim.setRepeatCount(0);
                statusAnim.setAnimation(R.raw.ac_raw_signin_complete_page_success_anim);
            }
            statusAnim.playAnimation();
        } else {
            successGroup.setVisibility(View.GONE);
            statusAnim.cancelAnimation();
        }
    }

    public final void showUserInfo(String accountName, String acImageUrl) {

        // The account name is inserted into the user-name string, which is used as both the
        // visible text and the accessibility description.
        String userName = getResources().getString(R.string.ac_string_user_name, accountName);
        phoneText.setText(userName);
        ViewUtils.setAccessibleDescription(phoneText, userName);

        // A null or empty URL shows the default avatar without starting an image load; otherwise
        // Glide shows the default while loading and if the load fails.
        if (TextUtils.isEmpty(acImageUrl)) {
            avatar.setImageResource(R.drawable.uc_default_avatar_circle);
        } else {
            com.bumptech.glide.Glide.with(this).load(acImageUrl)
                    .error(R.drawable.uc_default_avatar_circle).placeholder(R.drawable.uc_default_avatar_circle).into(avatar);
        }
    }
}
