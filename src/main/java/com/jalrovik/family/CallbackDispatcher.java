/*
 * Routes each value delivered to an androidx Observer into the account screen it belongs to,
 * choosing the handling by the integer kind fixed at construction. onChanged hands the value
 * straight to accept, whose outer switch casts both the value and the stored target to the types
 * that kind expects and then updates views, view models, preferences or statistics on that target.
 * Kinds 0 to 24 have their own branches; every other kind falls into the default branch, which
 * treats the target as a LoginStateHolder. The dispatcher keeps no state of its own beyond its two
 * final fields; all changes land on the target or on objects reached through it. Kinds 6 and 7
 * register further observers, so one delivery can start a second stage of callbacks.
 */
package com.jalrovik.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.jalrovik.loginhistory.LoginHistoryAdapter;
import com.jalrovik.yt.BootViewModel;
import com.jalrovik.bootguide2.BaseBootGuideFragment;
import com.jalrovik.auth.AuthBridge;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.camera.control.MultiCallbackDispatcher;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.guidance2.GuidanceParamTask;
import com.jalrovik.dialog.CallbackHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginrecord.BiometricSelectAccountFragment;
import com.jalrovik.loginstate.LoginStateHolder;
import com.jalrovik.logout2.RemindStep;
import com.jalrovik.signin2.PhoneOneKeyLoginFragment;
import com.jalrovik.oversea.OverseaConfig;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.profile.FullNameDialogFragment;
import com.jalrovik.profile.ModifyNickNameFragment;
import com.jalrovik.logout.ProtectAccountDialogFragment;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.signin.scan.ScanConfirmFragment;
import com.jalrovik.signin.scan.ScanLoginFragment;
import com.jalrovik.smsup.AccountSmsUpVerifyFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.transition.SignTaskRunnable;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.theme.ThemeColorUtils;
import com.jalrovik.thirdbind.LoginActionTask;
import com.jalrovik.thirdbind.ThirdBindFragment;
import com.jalrovik.thirdbind.ThirdLoginFragment;
import androidx.core.graphics.drawable.DrawableCompat;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.usercenter2.UserInfoEntranceFragment;
import com.jalrovik.webview2.ToolbarMenuListener;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.ui2.ViewUtils;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.family.ui.AcFamilyMainActivity;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.open.GameCenterSwitchActivity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.LoginValidateScanContent;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.webview.WebviewPanelFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One Observer that routes each delivered value by kind; kind picks both the cast of the
 * value and the cast of target, so a dispatcher built with a kind and a target of mismatched types
 * fails with ClassCastException on its first accept.
 */
public final class CallbackDispatcher implements Observer {
    /**
     * Chooses the branch of accept and never changes after construction; values below 0 or above
     * 24 all reach the default LoginStateHolder branch, and 19 always throws.
     */
    public final int kind;
    /**
     * The screen, holder or config object the chosen branch acts on; it is held for the whole life
     * of the dispatcher and is never replaced.
     */
    public final Object target;

    /**
     * Stores both arguments as given with no check; a null target is accepted here and fails only
     * when a branch dereferences it.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Observer entry point; it adds nothing of its own, so calling accept directly has exactly the
     * same effect.
     */
    @Override
    public final void onChanged(Object obj) {
        accept(obj);
    }

    /**
     * A null value is handled only by kinds 2, 5, 8, 14, 17, 21 and 24; kinds 11 and 18 pass it
     * unchanged to the target, kind 19 throws for any value, and the remaining kinds dereference
     * it and fail.
     */
    public final void accept(Object obj) {
        // Shared local used only by kind 21, where it carries the nickname text or an empty
        // string.
        String picedSubErrorCode;
        switch (this.kind) {
            case 0:
                // Kind 0: the value is a fragment class to show in the family activity; the class
                // name doubles as the fragment tag and the back stack entry name.
                Class cls = (Class) obj;
                AcFamilyMainActivity acFamilyMainActivity = (AcFamilyMainActivity) this.target;
                FragmentManager supportFragmentManager = acFamilyMainActivity.getSupportFragmentManager();
                String fragmentTag = cls.getName();
                // A fragment already registered under the same tag makes the delivery a no-op, so
                // delivering the same class twice leaves a single copy in the container and a
                // single back stack entry.
                if (supportFragmentManager.findFragmentByTag(fragmentTag) != null) {
                    Logger2.info("AcFamilyMainActivity", "fragment: " + fragmentTag + " is exist");
                    return;
                }
                Logger2.info("AcFamilyMainActivity", "replaceFragment " + fragmentTag);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // The four ids are, in order, the enter, exit, pop-enter and pop-exit animations,
                // so a back press plays the reverse slide.
                transaction.setCustomAnimations(R.anim.ac_anim_res_slide_in_right, R.anim.ac_anim_res_slide_out_left, R.anim.ac_anim_res_slide_in_left, R.anim.ac_anim_res_slide_out_right);
                // Passing the class with null arguments lets the fragment manager create the
                // instance itself.
                transaction.replace(acFamilyMainActivity.getContainerResId(), cls, null, fragmentTag);
                // Naming the back stack entry with the tag allows back navigation to return to the
                // previous fragment in the container.
                transaction.addToBackStack(fragmentTag);
                // commitAllowingStateLoss lets the commit go ahead even after the activity has
                // saved its state; in that case the change may be absent after the activity is
                // restored.
                transaction.commitAllowingStateLoss();
                return;
            case 1:
                AcLoginResult acLoginResult = (AcLoginResult) obj;
                GameCenterSwitchActivity gameCenterSwitchActivity = (GameCenterSwitchActivity) this.target;
                // Kind 1: a successful login starts the game; any other result finishes the
                // activity without a retry.
                if (acLoginResult.isSuccess()) {
                    Logger2.info("GameCenterSwitchActivity", "login success");
                    gameCenterSwitchActivity.startGame();
                    return;
                } else {
                    Logger2.info("GameCenterSwitchActivity", "login failed");
                    gameCenterSwitchActivity.finish();
                    return;
                }
            case 2:
                String freezeUrl = (String) obj;
                AcLoginTokenInvalidActivity acLoginTokenInvalidActivity = (AcLoginTokenInvalidActivity) this.target;
                // Kind 2: a null or empty URL skips the web view and only logs, but the dialogs
                // are dismissed in both cases.
                if (!TextUtils.isEmpty(freezeUrl)) {
                    AccountWebViewManager.openWebView2(acLoginTokenInvalidActivity, freezeUrl, null);
                } else {
                    Logger2.warn("AcLoginTokenInvalidActivity", "getFreezeUrl is null");
                }
                acLoginTokenInvalidActivity.dismissDialogs();
                return;
            case 3:
                String validCodeType = (String) obj;
                ThirdBindFragment thirdBindFragment = (ThirdBindFragment) this.target;
                // Enum.valueOf throws IllegalArgumentException for a string that is not the exact
                // name of a constant, and NullPointerException for null.
                switch (SendValidCodeType.valueOf(validCodeType)) {
                    // VOICE and WHATSAPP share one path: the code is sent with the original
                    // string, then the bottom sheet registered under the bind tag in the child
                    // manager is dismissed; instanceof also yields false when nothing is found, so
                    // a missing sheet is skipped.
                    case VOICE:
                    case WHATSAPP:
                        thirdBindFragment.sendValidCode(validCodeType);
                        Fragment bindFragment = thirdBindFragment.getChildFragmentManager().findFragmentByTag("AccountThirdBindFragment");
                        if (bindFragment instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
                            ((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) bindFragment).dismiss();
                        }
                        return;
                    // INBOUND_SMS moves to the SMS-up verify page, passing the extend info, the
                    // typed phone number and the country calling code in a new Bundle.
                    case INBOUND_SMS:
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_check_extend_info", thirdBindFragment.extendInfo);
                        bundle.putString("EXTRA_PHONE_NUMBER_KEY", thirdBindFragment.accountInput.getInputText());
                        bundle.putString("EXTRA_CALLING_CODE_KEY", thirdBindFragment.accountInput.getCountryCallingCode());
                        ((AccountSignInBaseActivity) thirdBindFragment.requireActivity()).replaceFragment(AccountSmsUpVerifyFragment.class, false, bundle);
                        return;
                    // Every other send type is ignored, with no log and no view change.
                    default:
                        return;
                }
            case 4:
                LoginRegisterTypeConfig loginRegisterTypeConfig = (LoginRegisterTypeConfig) obj;
                ThirdLoginFragment thirdLoginFragment = (ThirdLoginFragment) this.target;
                // Kind 4: both values come from the type config; the text id is stored on the
                // fragment first and then updateLoginButtonText is called.
                int mainThirdLoginText = loginRegisterTypeConfig.getMainThirdLoginText();
                int mainThirdLoginIcon = loginRegisterTypeConfig.getMainThirdLoginIcon();
                thirdLoginFragment.loginButtonTextRes = mainThirdLoginText;
                thirdLoginFragment.updateLoginButtonText();
                Drawable drawable = null;
                // An icon id of 0 means no icon: the drawable stays null, and passing null below
                // clears any start icon set earlier.
                if (mainThirdLoginIcon != 0) {
                    drawable = thirdLoginFragment.getResources().getDrawable(mainThirdLoginIcon);
                    int dimensionPixelSize = thirdLoginFragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_20_dp);
                    // setCompoundDrawables draws a drawable with its current bounds, so they must
                    // be set by hand; the side is the 20dp dimension in pixels, 60 px on a device
                    // with a density factor of 3.
                    drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                }
                thirdLoginFragment.loginButton.setCompoundDrawables(drawable, null, null, null);
                return;
            case 5:
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                UserInfoEntranceFragment userInfoEntranceFragment = (UserInfoEntranceFragment) this.target;
                // Kind 5: a null profile only logs; the stored user info and the service list keep
                // their previous values.
                if (acUserInfo == null) {
                    Logger2.debug("AcUserInfoDetailFragment", "userProfileInfo is null");
                    return;
                }
                Logger2.debug("AcUserInfoDetailFragment", "mSettingGuildViewModel.queryLocal()~~~~");
                // Read before userInfo and buildServiceList change anything, so it reflects the
                // adapter list as it stood when this value arrived; red points are reported only
                // when that list was empty, for example on the first fill, and not on later
                // refreshes.
                boolean reportRedPoints = userInfoEntranceFragment.adapter.differ.getCurrentList().isEmpty();
                userInfoEntranceFragment.userInfo = acUserInfo;
                userInfoEntranceFragment.buildServiceList();
                if (reportRedPoints) {
                    userInfoEntranceFragment.reportRedPoints();
                }
                return;
            case 6:
                AcLoginResult acLoginResult2 = (AcLoginResult) obj;
                SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2) this.target;
                // Kind 6: on a failed token refresh, the exit is traced, the token-invalid text is
                // returned through the verify result and messenger, and only then does the
                // activity close with its exit animation.
                if (!acLoginResult2.isSuccess()) {
                    safeVerificationActivity2.traceSdkExit("fail", "-323042", "token_refresh fail");
                    CloudRestoreHelper.finishWithTokenInvalid(safeVerificationActivity2.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), safeVerificationActivity2.verifyResult, safeVerificationActivity2.messenger);
                    safeVerificationActivity2.exitWithAnimation();
                    return;
                }
                Logger2.info("SafeVerificationActivity2", "token_refresh success");
                // On success a second stage starts: a kind 5 CallbackDispatcher2 wrapped in a kind
                // 2 DispatchingResultCallback observes the old secondary token LiveData, using the
                // activity as lifecycle owner so the observation ends when the activity is
                // destroyed.
                CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(5, safeVerificationActivity2);
                SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(safeVerificationActivity2, new DispatchingResultCallback(2, safeVerificationActivity2, callbackDispatcher2));
                return;
            case 7:
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                AccountSignInBaseActivity accountSignInBaseActivity = (AccountSignInBaseActivity) this.target;
                // Kind 7: states that are not finished only log; tracing, toasts and the success
                // and failure handling all need a finished state.
                if (!accountLoginRegisterState.isFinish()) {
                    Logger2.debug("AccountSignInBaseActivity", "state is " + accountLoginRegisterState + "----not finish");
                    return;
                }
                AccountLoginRegisterResult loginRegisterResult = accountLoginRegisterState.getLoginRegisterResult();
                // A finished state without a result logs a warning and stops, so no trace event is
                // reported for it.
                if (loginRegisterResult == null) {
                    Logger2.warn("AccountSignInBaseActivity", "finish accountLoginRegisterResult == null");
                    return;
                }
                accountSignInBaseActivity.getSourceInfo();
                // Cancel takes precedence over success: a result flagged both cancelled and
                // successful reports "cancel".
                String resultId = loginRegisterResult.isCancel() ? "cancel" : loginRegisterResult.isSuccess() ? "success" : "fail";
                LoginRegisterChainError loginRegisterChainError = loginRegisterResult.getLoginRegisterChainError();
                String subErrorCode = String.valueOf(loginRegisterChainError.getSubErrorCode());
                String serverErrorCode = String.valueOf(loginRegisterChainError.getServerErrorCode());
                String innerErrorCode = String.valueOf(loginRegisterChainError.getInnerErrorCode());
                // The message is chosen in priority order: the server message if a server code
                // exists and the message is non-empty, else the sub message under the same rule,
                // else the inner message. For example, a server code with an empty message and a
                // sub code with message "x" yields "x".
                String innerErrorMsg = loginRegisterChainError.hasServerErrorCode() && !TextUtils.isEmpty(loginRegisterChainError.getServerErrorMsg()) ? loginRegisterChainError.getServerErrorMsg() : loginRegisterChainError.hasSubErrorCode() && !TextUtils.isEmpty(loginRegisterChainError.getSubErrorMsg()) ? loginRegisterChainError.getSubErrorMsg() : loginRegisterChainError.getInnerErrorMsg();
                ILoginRegisterStartParam loginRegisterStartParam = loginRegisterResult.getLoginRegisterStartParam();
                String loginRegisterTypeId = loginRegisterResult.getLoginRegisterTypeId();
                String validType = loginRegisterResult.getValidType();
                String loginOrRegisterName = LoginRegisterTrace.loginOrRegisterName(loginRegisterResult.isLoginResult());
                String presenterTag = loginRegisterResult.getPresenterTag();
                HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_register", 12, "event_id", "login_register_result");
                createMap.put("type", "background");
                createMap.put("main_type", loginRegisterTypeId);
                createMap.put("verify_type", validType);
                createMap.put("real_flow", loginOrRegisterName);
                createMap.put("result_id", resultId);
                createMap.put("sub_error_code", subErrorCode);
                createMap.put("server_error_code", serverErrorCode);
                createMap.put("error_code", innerErrorCode);
                createMap.put("error_msg", innerErrorMsg);
                createMap.put("error_presenter", presenterTag);
                // The map is passed as an unmodifiable view, so the reporter cannot change it
                // through that reference.
                LoginRegisterTrace.reportChainEvent(loginRegisterStartParam, Collections.unmodifiableMap(createMap));
                Logger2.info("AccountSignInBaseActivity", "finish accountLoginRegisterResult:" + loginRegisterResult);
                // A cancelled result ends here after tracing: no toast, no broadcast and no chain
                // error update.
                if (loginRegisterResult.isCancel()) {
                    return;
                }
                // The toast is shown for both success and failure; only cancel skips it.
                ToastUtils.showToast(accountSignInBaseActivity, loginRegisterResult.getToastTip());
                if (loginRegisterResult.isSuccess()) {
                    Context applicationContext = accountSignInBaseActivity.getApplicationContext();
                    // On success the four move-home preferences are overwritten with an empty
                    // string, 0, an empty string and false before any of the later success steps
                    // run.
                    PreferenceUtils.put(applicationContext, "key_move_home_access_token", "");
                    PreferenceUtils.put(applicationContext, "key_move_home_save_token_time", 0L);
                    PreferenceUtils.put(applicationContext, "key_move_home_biz_trace_id", "");
                    PreferenceUtils.put(applicationContext, "key_move_home_is_quick_setup", Boolean.FALSE);
                    // This kind 10 SignTaskRunnable runs on the background executor, so it
                    // finishes at some later point on another thread, not before the broadcast
                    // below is sent.
                    AppExecutors.Holder.INSTANCE.backgroundExecutor.submit(new SignTaskRunnable(10, accountSignInBaseActivity, loginRegisterResult));
                    // The local broadcast stays inside this app's process; its extras carry this
                    // activity's task id and its hashCode as the page id.
                    Intent intent = new Intent("LOGIN_SUCCESS_BROADCAST_ACTION");
                    intent.putExtra("EXTRA_LOGIN_SUCCESS_TASK_ID", accountSignInBaseActivity.getTaskId());
                    intent.putExtra("EXTRA_LOGIN_SUCCESS_PAGE_ID", accountSignInBaseActivity.hashCode());
                    LocalBroadcastManager.getInstance(accountSignInBaseActivity).sendBroadcast(intent);
                    LoginRegisterSourceInfo signSourceInfo = accountSignInBaseActivity.loginGlobalViewModel.sourceInfo;
                    String resultTypeId = loginRegisterResult.getLoginRegisterTypeId();
                    boolean loginResult = loginRegisterResult.isLoginResult();
                    // The guidance task's LiveData is observed with the activity as lifecycle
                    // owner; a kind 3 MultiResultCallback receives its value together with the
                    // same login result.
                    new GuidanceParamTask(loginResult, signSourceInfo, resultTypeId).getLiveData().observe(accountSignInBaseActivity, new MultiResultCallback(3, accountSignInBaseActivity, loginRegisterResult));
                    return;
                }
                // Failure, meaning neither cancelled nor successful, hands the chain error to the
                // shared view model instead of continuing.
                accountSignInBaseActivity.loginGlobalViewModel.updateChainError(loginRegisterResult.getLoginRegisterChainError());
                return;
            case 8:
                List list = (List) obj;
                PhoneOneKeyLoginFragment phoneOneKeyLoginFragment = (PhoneOneKeyLoginFragment) this.target;
                // Kind 8: a null or empty card list only logs; the chosen card and both views keep
                // their previous state.
                if (list == null || list.size() == 0) {
                    Logger2.warn("AccountPhoneOneKeyLoginFragment", "sim card is empty");
                    return;
                }
                // The first list entry is always the active card, whatever its SIM index.
                phoneOneKeyLoginFragment.simCard = (PhoneSimCardBean) list.get(0);
                int size = list.size();
                // Defaults for the active card: icon sim_1, and the switch text offers card 2.
                int simIcon = R.drawable.ac_sim_1;
                int simNumber = 2;
                if (size > 1) {
                    phoneOneKeyLoginFragment.switchSimText.setVisibility(View.VISIBLE);
                    // With two or more cards, an active card whose index is not 0 gets icon sim_2
                    // and the switch offers card 1. For example, a list whose first entry has
                    // index 1 shows sim_2 and offers card 1; with only one card the switch is
                    // hidden and the icon stays sim_1 whatever the index.
                    if (phoneOneKeyLoginFragment.simCard.getSimIndex() != 0) {
                        simIcon = R.drawable.ac_sim_2;
                        simNumber = 1;
                    }
                    phoneOneKeyLoginFragment.switchSimText.setText(phoneOneKeyLoginFragment.getString(R.string.ac_string_half_screen_switch_card, AuthBridge.concatIntAndString(simNumber, "")));
                } else {
                    phoneOneKeyLoginFragment.switchSimText.setVisibility(View.GONE);
                }
                Drawable drawable2 = null;
                if (simIcon != 0) {
                    drawable2 = phoneOneKeyLoginFragment.getResources().getDrawable(simIcon);
                    int dimensionPixelSize2 = phoneOneKeyLoginFragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_24_dp);
                    // Bounds are set by hand for the same reason as the third-party login icon,
                    // here as a 24dp square.
                    drawable2.setBounds(0, 0, dimensionPixelSize2, dimensionPixelSize2);
                }
                phoneOneKeyLoginFragment.phoneText.setCompoundDrawables(drawable2, null, null, null);
                // The phone text shows the card's display phone string next to the SIM icon.
                phoneOneKeyLoginFragment.phoneText.setText(phoneOneKeyLoginFragment.simCard.getShowPhone());
                return;
            case 9:
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                ProtectAccountDialogFragment protectAccountDialogFragment = (ProtectAccountDialogFragment) this.target;
                // Kind 9: the click flag is cleared and the dialog dismissed before the response
                // is examined, so both success and failure leave the dialog closed.
                protectAccountDialogFragment.isClicked = false;
                protectAccountDialogFragment.dismiss();
                StatisticsTracker statisticsTracker = StatisticsTracker.Holder.INSTANCE;
                AcSourceInfo protectSourceInfo = protectAccountDialogFragment.resultSourceInfo;
                String protectErrorCode = StringUtils2.buildErrorCode(acNetResponse, new StringBuilder(), "");
                String protectErrorMessage = acNetResponse.getErrorMessage();
                // The trace result is "success" only when the response reports success; the error
                // code and message are recorded for both outcomes.
                String protectResultId = !acNetResponse.isSuccess() ? "fail" : "success";
                HashMap traceMap = CallbackHelper.createMap("log_tag", "account_exist", 6, "event_id", "protect_remove_result");
                traceMap.put("type", "network");
                traceMap.put("error_code", protectErrorCode);
                traceMap.put("error_msg", protectErrorMessage);
                traceMap.put("result_id", protectResultId);
                statisticsTracker.track(protectSourceInfo, null, Collections.unmodifiableMap(traceMap));
                // On success the toast text depends on isApplyQuitGuardian: the resend text when
                // it is set, the apply text otherwise.
                if (acNetResponse.isSuccess()) {
                    if (protectAccountDialogFragment.isApplyQuitGuardian) {
                        ToastUtils.showToastById(protectAccountDialogFragment.appContext, R.string.ac_string_protect_resend_toast);
                        return;
                    } else {
                        ToastUtils.showToastById(protectAccountDialogFragment.appContext, R.string.ac_string_protect_apply_toast);
                        return;
                    }
                }
                // On failure the toast shows the response's own error message.
                ToastUtils.showToast(protectAccountDialogFragment.appContext, acNetResponse.getErrorMessage());
                return;
            case 10:
                String remindState = (String) obj;
                AcLogoutRemindFragment acLogoutRemindFragment = (AcLogoutRemindFragment) this.target;
                int action;
                // Kind 10: the state string maps to an action number; any string not listed maps
                // to -1 and changes nothing, while a null string makes the switch throw
                // NullPointerException.
                switch (remindState) {
                    case "getRemindInfoFail":
                        action = 0;
                        break;
                    case "showLogoutView":
                        action = 1;
                        break;
                    case "showLoadingView":
                        action = 2;
                        break;
                    default:
                        action = -1;
                        break;
                }
                switch (action) {
                    case 0:
                        // Without a listener the fetch failure is dropped; with one, the listener
                        // is cast to the cloudsync CallbackDispatcher, so a listener of any other
                        // class throws ClassCastException.
                        AcLogoutRemindFragment.LogoutRemindListener logoutRemindListener = acLogoutRemindFragment.listener;
                        if (logoutRemindListener != null) {
                            com.jalrovik.cloudsync.CallbackDispatcher remindDispatcher = (com.jalrovik.cloudsync.CallbackDispatcher) logoutRemindListener;
                            ((RemindStep) remindDispatcher.target).state = 3;
                            AcLogoutStepResult acLogoutStepResult = new AcLogoutStepResult(false, true, -322042, "remind get server info fail");
                            ((ResponseCallback) remindDispatcher.payload).onResponse(acLogoutStepResult);
                            return;
                        }
                        return;
                    case 1:
                        // The logout layout and the status view are shown alternately: this state
                        // reveals the layout, and the loading state below does the reverse and
                        // starts the loading display.
                        acLogoutRemindFragment.statusView.setVisibility(View.GONE);
                        acLogoutRemindFragment.logoutLayout.setVisibility(View.VISIBLE);
                        return;
                    case 2:
                        acLogoutRemindFragment.statusView.setVisibility(View.VISIBLE);
                        acLogoutRemindFragment.statusView.showLoading();
                        acLogoutRemindFragment.logoutLayout.setVisibility(View.GONE);
                        return;
                    default:
                        return;
                }
            case 11:
                ((AcLoginRecordPanelFragment) this.target).handleRecordsChanged((List) obj);
                return;
            case 12:
                List list2 = (List) obj;
                BiometricSelectAccountFragment biometricSelectAccountFragment = (BiometricSelectAccountFragment) this.target;
                // Kind 12: an empty list clears every child of the content layout and puts a
                // centred empty-state view with an auto-playing animation and a tip title in its
                // place.
                if (list2.isEmpty()) {
                    biometricSelectAccountFragment.contentLayout.removeAllViews();
                    COUIEmptyStateView cOUIEmptyStateView = new COUIEmptyStateView(biometricSelectAccountFragment.requireContext());
                    // The animation asset follows the current dark mode setting at the moment the
                    // list arrives.
                    if (DarkModeUtils.isDarkMode(biometricSelectAccountFragment.requireContext())) {
                        cOUIEmptyStateView.setAnimFileName("ac_assets_login_record_anima_no_content_dark.json");
                    } else {
                        cOUIEmptyStateView.setAnimFileName("ac_assets_login_record_anima_no_content_light.json");
                    }
                    cOUIEmptyStateView.setGravity(Gravity.CENTER);
                    cOUIEmptyStateView.setAutoPlay(true);
                    cOUIEmptyStateView.setTitleText(R.string.ac_string_userinfo_user_login_status_manager_empty_list_tip);
                    biometricSelectAccountFragment.contentLayout.addView(cOUIEmptyStateView);
                    return;
                }
                LoginHistoryAdapter loginHistoryAdapter = biometricSelectAccountFragment.accountAdapter;
                // A non-empty list replaces the adapter's records by reference and triggers a full
                // refresh rather than per-item updates.
                loginHistoryAdapter.records = list2;
                loginHistoryAdapter.notifyDataSetChanged();
                return;
            case 13:
                AcNetResponse acNetResponse2 = (AcNetResponse) obj;
                AcLoginRecordDetailActivity.AcLoginRecordDetailFragment acLoginRecordDetailFragment = (AcLoginRecordDetailActivity.AcLoginRecordDetailFragment) this.target;
                // Kind 13: only a response with non-null data is shown; its data is cast to
                // LoginRecordEntity, and a response without data leaves the page as it is.
                if (acNetResponse2.getData() != null) {
                    acLoginRecordDetailFragment.showLoginRecord((LoginRecordEntity) acNetResponse2.getData());
                    return;
                }
                return;
            case 14:
                AcNetResponse acNetResponse3 = (AcNetResponse) obj;
                AccountAppSettingActivity accountAppSettingActivity = (AccountAppSettingActivity) this.target;
                // Kind 14: a null response, a failed response or a response without data leaves
                // both the stored feedback response and the help item unchanged.
                if (acNetResponse3 == null || !acNetResponse3.isSuccess() || acNetResponse3.getData() == null) {
                    return;
                }
                accountAppSettingActivity.feedbackResponse = (AcFeedbackResponse) acNetResponse3.getData();
                // The help item is visible exactly when the feedback response enables display.
                accountAppSettingActivity.helpMenuItem.setVisible(accountAppSettingActivity.feedbackResponse.isDisplayEnable());
                return;
            case 15:
                CheckQrCodeUIStatus checkQrCodeUIStatus = (CheckQrCodeUIStatus) obj;
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) this.target;
                Logger2.info("AccountScanConfirmFragment", "getCirculateCheckResultLiveData");
                // Kind 15: the check data may be null, so every use below checks it first.
                CheckQrCodeResult checkQrCodeResult = checkQrCodeUIStatus.getData();
                switch (checkQrCodeUIStatus.getPageStatus()) {
                    // SCANNED shows the success state and, when data exists, the account name and
                    // avatar.
                    case SCANNED:
                        scanConfirmFragment.showSuccessState(true);
                        if (checkQrCodeResult != null) {
                            scanConfirmFragment.showUserInfo(checkQrCodeResult.getAccountName(), checkQrCodeResult.getAvatarUrl());
                        }
                        return;
                    case CONFIRMED:
                        // CONFIRMED can arrive without SCANNED before it; the GONE check fills in
                        // the success state and user info in that case.
                        if (scanConfirmFragment.successGroup.getVisibility() == View.GONE) {
                            scanConfirmFragment.showSuccessState(true);
                            if (checkQrCodeResult != null) {
                                scanConfirmFragment.showUserInfo(checkQrCodeResult.getAccountName(), checkQrCodeResult.getAvatarUrl());
                            }
                        }
                        // Login starts only while the valid result holds no value, so a repeated
                        // CONFIRMED after a result exists does not start a second login chain.
                        if (scanConfirmFragment.validViewModel.validResult.getValue() == null) {
                            StatisticsTracker loginTracker = StatisticsTracker.Holder.INSTANCE;
                            AcSourceInfo loginSourceInfo = scanConfirmFragment.getSourceInfo();
                            HashMap loginMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "login");
                            loginMap.put("type", "background");
                            loginTracker.track(loginSourceInfo, null, Collections.unmodifiableMap(loginMap));
                            String qid = scanConfirmFragment.scanViewModel.qid;
                            CallbackHelper.logWithTag("login qid = ", qid, "AccountScanConfirmFragment");
                            // The qid serves as both the account id and the scan validation
                            // content of the start parameters.
                            LoginRegisterStartParam loginRegisterStartParam2 = new LoginRegisterStartParam(true, scanConfirmFragment.sharedViewModel.sourceInfo, scanConfirmFragment.confirmViewModel.getMainConfigId(), scanConfirmFragment.confirmViewModel.getValidLoginType());
                            loginRegisterStartParam2.setAccountId(qid);
                            loginRegisterStartParam2.setValidContent(new LoginValidateScanContent(qid));
                            scanConfirmFragment.pageHelper.start(loginRegisterStartParam2);
                        }
                        return;
                    // A cancelled authorization shows a toast, records a cancel_qr event and
                    // returns to the scan login page; all other statuses are ignored.
                    case CANCELED_AUTHORIZE:
                        ToastUtils.showToastById(scanConfirmFragment.requireContext(), R.string.ac_string_login_canceled);
                        StatisticsTracker cancelTracker = StatisticsTracker.Holder.INSTANCE;
                        AcSourceInfo cancelSourceInfo = scanConfirmFragment.getSourceInfo();
                        HashMap cancelMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "cancel_qr");
                        cancelMap.put("type", "background");
                        cancelTracker.track(cancelSourceInfo, null, Collections.unmodifiableMap(cancelMap));
                        scanConfirmFragment.returnToScanLoginPage();
                        return;
                    default:
                        return;
                }
            case 16:
                UIStatus uIStatus = (UIStatus) obj;
                ScanLoginFragment scanLoginFragment = (ScanLoginFragment) this.target;
                // Kind 16 has three outcomes: LOADING, SUCCESS, and every other status, which is
                // treated as an error. Loading shows the status layout with the loading animation,
                // hides the error views and removes the click listener.
                if (uIStatus.getPageStatus() == UIStatus.Status.LOADING) {
                    scanLoginFragment.statusLayout.setVisibility(View.VISIBLE);
                    scanLoginFragment.errorAnim.setVisibility(View.GONE);
                    scanLoginFragment.errorDesc.setVisibility(View.GONE);
                    scanLoginFragment.loadingAnim.setVisibility(View.VISIBLE);
                    scanLoginFragment.qrCodeImage.setVisibility(View.VISIBLE);
                    scanLoginFragment.errorAnim.clearAnimation();
                    scanLoginFragment.loadingAnim.setAnimation(R.raw.ac_raw_common_loading);
                    scanLoginFragment.loadingAnim.playAnimation();
                    scanLoginFragment.statusLayout.setOnClickListener(null);
                    return;
                }
                // The error display starts its animation only when getAnimation returns null, and
                // makes the status layout clickable through a kind 6 LoginActionTask.
                if (uIStatus.getPageStatus() != UIStatus.Status.SUCCESS) {
                    scanLoginFragment.statusLayout.setVisibility(View.VISIBLE);
                    scanLoginFragment.errorAnim.setVisibility(View.VISIBLE);
                    scanLoginFragment.errorDesc.setVisibility(View.VISIBLE);
                    scanLoginFragment.loadingAnim.setVisibility(View.GONE);
                    scanLoginFragment.qrCodeImage.setVisibility(View.VISIBLE);
                    scanLoginFragment.loadingAnim.clearAnimation();
                    if (scanLoginFragment.errorAnim.getAnimation() == null) {
                        scanLoginFragment.errorAnim.setAnimation(R.raw.ac_raw_signin_complete_page_fail_anim);
                        scanLoginFragment.errorAnim.playAnimation();
                    }
                    scanLoginFragment.statusLayout.setOnClickListener(new LoginActionTask(scanLoginFragment, 6));
                    return;
                }
                // On SUCCESS the data is cast to GenerateQrCodeResult; both animations are
                // cancelled and the status views hidden, and the QR image keeps the visibility it
                // has in every state.
                String qrcodeUrl = ((GenerateQrCodeResult) uIStatus.getData()).getQrcodeUrl();
                scanLoginFragment.loadingAnim.cancelAnimation();
                scanLoginFragment.errorAnim.cancelAnimation();
                scanLoginFragment.statusLayout.setVisibility(View.GONE);
                scanLoginFragment.errorAnim.setVisibility(View.GONE);
                scanLoginFragment.errorDesc.setVisibility(View.GONE);
                scanLoginFragment.loadingAnim.setVisibility(View.GONE);
                scanLoginFragment.qrCodeImage.setVisibility(View.VISIBLE);
                // Glide loads the QR image asynchronously, bound to this fragment's lifecycle; the
                // check timer below starts right after the request is made, not after the image
                // appears.
                Glide.with(scanLoginFragment).load(qrcodeUrl).into(scanLoginFragment.qrCodeImage);
                scanLoginFragment.viewModel.startCheckTimerSchedule(scanLoginFragment.getSourceInfo(), scanLoginFragment.sharedViewModel.sourceInfo);
                return;
            case 17:
                JSClientTitleEvent jSClientTitleEvent = (JSClientTitleEvent) obj;
                UcLoadingWebActivity ucLoadingWebActivity = (UcLoadingWebActivity) this.target;
                // Kind 17: an event applies only to the web view whose hashCode matches its
                // subscribeHash, so title events meant for other pages are ignored, as is null.
                if (jSClientTitleEvent == null || jSClientTitleEvent.subscribeHash != ucLoadingWebActivity.webFragment.webView.hashCode()) {
                    return;
                }
                // The event is stored before the toolbar check, so even without a toolbar the
                // latest event is kept; the colour fields changed in place below also change this
                // stored object.
                ucLoadingWebActivity.titleEvent = jSClientTitleEvent;
                if (ucLoadingWebActivity.toolbar == null) {
                    Logger2.warn("UcLoadingWebActivity", "mToolbar == null");
                    return;
                }
                // The event title replaces the toolbar title only when htTitle is exactly the
                // empty string; a null htTitle fails equals, so the title stays as it is.
                boolean equals = "".equals(ucLoadingWebActivity.htTitle);
                String title = jSClientTitleEvent.title;
                if (equals) {
                    ucLoadingWebActivity.toolbar.setTitle(title);
                }
                // A close-icon event sets the exit icon; otherwise the stored navigation icon
                // comes back, and if none is stored the current icon is left alone.
                if (jSClientTitleEvent.isCloseIcon) {
                    ucLoadingWebActivity.toolbar.setNavigationIcon(R.drawable.icon_login_exit);
                } else {
                    Drawable drawable3 = ucLoadingWebActivity.navigationIcon;
                    if (drawable3 != null) {
                        ucLoadingWebActivity.toolbar.setNavigationIcon(drawable3);
                    }
                }
                // Back-button and menu handling runs only when there is an action bar; without one
                // those steps are skipped, but the styling from applyTitleStyle onward still runs.
                ActionBar supportActionBar = ucLoadingWebActivity.getSupportActionBar();
                if (supportActionBar != null) {
                    // Up navigation is shown only when the event asks for a back icon and the
                    // activity can go back; when the event does not ask for one, the navigation
                    // icon is cleared, overriding the close icon set above.
                    supportActionBar.setDisplayHomeAsUpEnabled(jSClientTitleEvent.isNeedBackIcon && ucLoadingWebActivity.canGoBack);
                    if (!jSClientTitleEvent.isNeedBackIcon) {
                        ucLoadingWebActivity.toolbar.setNavigationIcon(null);
                    }
                    MenuItem menuItem = ucLoadingWebActivity.cancelMenuItem;
                    if (menuItem != null) {
                        // The cancel item is visible exactly when no back icon is wanted, and it
                        // takes the event's back text as its title.
                        menuItem.setVisible(!jSClientTitleEvent.isNeedBackIcon);
                        ucLoadingWebActivity.cancelMenuItem.setTitle(jSClientTitleEvent.backText);
                    }
                    if (ucLoadingWebActivity.nextMenuItem != null) {
                        // The right item's look is chosen in priority order: an explicit
                        // rightIconID, else nextText used as the icon id when isNeedRightIcon is
                        // set, else text only.
                        if (!TextUtils.isEmpty(jSClientTitleEvent.rightIconID)) {
                            ucLoadingWebActivity.nextMenuItem.setIcon(JSClientTitleEvent.getRigitIconResId(jSClientTitleEvent.rightIconID));
                            if (!TextUtils.isEmpty(jSClientTitleEvent.rightIconColor)) {
                                // A missing hash is prefixed in place on the event, turning
                                // "ff0000" into "#ff0000"; this parseColor call is not inside a
                                // try, so a colour it rejects throws out of accept.
                                if (!jSClientTitleEvent.rightIconColor.startsWith("#")) {
                                    jSClientTitleEvent.rightIconColor = "#" + jSClientTitleEvent.rightIconColor;
                                }
                                // mutate gives this icon its own drawable state, so the tint does
                                // not spread to other users of the same resource.
                                DrawableCompat.setTint(ucLoadingWebActivity.nextMenuItem.getIcon().mutate(), Color.parseColor(jSClientTitleEvent.rightIconColor));
                            }
                        } else if (jSClientTitleEvent.isNeedRightIcon) {
                            ucLoadingWebActivity.nextMenuItem.setIcon(JSClientTitleEvent.getRigitIconResId(jSClientTitleEvent.nextText));
                            if (!TextUtils.isEmpty(jSClientTitleEvent.rightIconColor)) {
                                if (!jSClientTitleEvent.rightIconColor.startsWith("#")) {
                                    jSClientTitleEvent.rightIconColor = "#" + jSClientTitleEvent.rightIconColor;
                                }
                                DrawableCompat.setTint(ucLoadingWebActivity.nextMenuItem.getIcon().mutate(), Color.parseColor(jSClientTitleEvent.rightIconColor));
                            }
                        } else {
                            // Text mode checks menuTextColor first, with the item found again by
                            // id in the options menu, then nextTextColor, and otherwise uses the
                            // plain next text.
                            if (!TextUtils.isEmpty(jSClientTitleEvent.menuTextColor)) {
                                MenuItem findItem = ucLoadingWebActivity.optionsMenu.findItem(R.id.action_next);
                                SpannableString spannableString = new SpannableString(jSClientTitleEvent.nextText);
                                // The hash is added only when missing, and a bad value only
                                // logs.
                                String menuTextColor = jSClientTitleEvent.menuTextColor;
                                if (!menuTextColor.startsWith("#")) {
                                    menuTextColor = "#" + menuTextColor;
                                }
                                try {
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(menuTextColor)), 0, spannableString.length(), 0);
                                    findItem.setTitle(spannableString);
                                } catch (IllegalArgumentException e) {
                                    Logger2.error("UcLoadingWebActivity", e);
                                }
                            } else if (TextUtils.isEmpty(jSClientTitleEvent.nextTextColor)) {
                                ucLoadingWebActivity.nextMenuItem.setTitle(jSClientTitleEvent.nextText);
                            } else {
                                String nextTextColor = jSClientTitleEvent.nextTextColor;
                                // Unlike the icon colours, both text colours are prefixed in a
                                // local copy, so the event's own fields stay unchanged.
                                if (!nextTextColor.startsWith("#")) {
                                    nextTextColor = "#" + nextTextColor;
                                }
                                try {
                                    int parseColor = Color.parseColor(nextTextColor);
                                    SpannableString spannableString2 = new SpannableString(jSClientTitleEvent.nextText);
                                    spannableString2.setSpan(new ForegroundColorSpan(parseColor), 0, spannableString2.length(), 0);
                                    ucLoadingWebActivity.nextMenuItem.setTitle(spannableString2);
                                } catch (Exception e) {
                                    Logger2.error("UcLoadingWebActivity", e);
                                }
                            }
                            // Text mode always clears the icon, so only the text shows.
                            ucLoadingWebActivity.nextMenuItem.setIcon(null);
                        }
                    }
                    // The click listener is set anew on each applied event, but only while the
                    // item is visible.
                    if (ucLoadingWebActivity.nextMenuItem != null && ucLoadingWebActivity.nextMenuItem.isVisible()) {
                        ucLoadingWebActivity.nextMenuItem.setOnMenuItemClickListener(new ToolbarMenuListener(ucLoadingWebActivity));
                    }
                }
                // Runs even when the action bar is null, in which case null is what
                // applyTitleStyle receives.
                ucLoadingWebActivity.applyTitleStyle(supportActionBar, jSClientTitleEvent.titleColor, jSClientTitleEvent.statusbarTint, jSClientTitleEvent.homeAsUpIndicator);
                if (!TextUtils.isEmpty(jSClientTitleEvent.backColor)) {
                    if (!jSClientTitleEvent.backColor.startsWith("#")) {
                        // Prefixed in place on the event, like the right icon colours.
                        jSClientTitleEvent.backColor = "#" + jSClientTitleEvent.backColor;
                    }
                    // The tint applies only when a navigation icon exists; it was set to null
                    // above when no back icon is needed.
                    Drawable navigationIcon = ucLoadingWebActivity.toolbar.getNavigationIcon();
                    if (navigationIcon != null) {
                        DrawableCompat.setTint(navigationIcon.mutate(), Color.parseColor(jSClientTitleEvent.backColor));
                    }
                }
                if (!TextUtils.isEmpty(jSClientTitleEvent.titleSize)) {
                    // A size that is not an integer only logs and keeps the current size.
                    try {
                        // The size must be a whole number string: "18" becomes 18, while "18.5"
                        // only logs.
                        ucLoadingWebActivity.toolbar.setTitleTextSize(Integer.parseInt(jSClientTitleEvent.titleSize));
                    } catch (NumberFormatException e) {
                        Logger2.logException(e);
                    }
                }
                if (!TextUtils.isEmpty(jSClientTitleEvent.toolBarBackColor)) {
                    if (!jSClientTitleEvent.toolBarBackColor.startsWith("#")) {
                        jSClientTitleEvent.toolBarBackColor = "#" + jSClientTitleEvent.toolBarBackColor;
                    }
                    // The field stores the prefixed string before parsing, so it keeps the value
                    // even when parseColor rejects it.
                    ucLoadingWebActivity.statusBarColor = jSClientTitleEvent.toolBarBackColor;
                    try {
                        ucLoadingWebActivity.appBarLayout.setBackgroundColor(Color.parseColor(ucLoadingWebActivity.statusBarColor));
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                }
                if (!TextUtils.isEmpty(jSClientTitleEvent.statusBarModel)) {
                    // "light" sets translucency on and "dark" sets it off; any other value keeps
                    // the previous setting.
                    if (TextUtils.equals("light", jSClientTitleEvent.statusBarModel)) {
                        ucLoadingWebActivity.isStatusBarTranslucent = true;
                    } else if (TextUtils.equals("dark", jSClientTitleEvent.statusBarModel)) {
                        ucLoadingWebActivity.isStatusBarTranslucent = false;
                    }
                }
                if (!TextUtils.isEmpty(jSClientTitleEvent.statusBarBackColor)) {
                    if (!jSClientTitleEvent.statusBarBackColor.startsWith("#")) {
                        jSClientTitleEvent.statusBarBackColor = "#" + jSClientTitleEvent.statusBarBackColor;
                    }
                    try {
                        // This colour can be replaced again below when the toolbar type is 2.
                        ucLoadingWebActivity.getWindow().setStatusBarColor(Color.parseColor(jSClientTitleEvent.statusBarBackColor));
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                }
                // Runs for every applied event with whatever translucency flag results from the
                // steps above.
                ucLoadingWebActivity.applyStatusBarStyle(ucLoadingWebActivity.isStatusBarTranslucent);
                if (!TextUtils.isEmpty(jSClientTitleEvent.navigationBarColor)) {
                    if (!jSClientTitleEvent.navigationBarColor.startsWith("#")) {
                        jSClientTitleEvent.navigationBarColor = "#" + jSClientTitleEvent.navigationBarColor;
                    }
                    try {
                        // A rejected navigation bar colour only logs and leaves the current
                        // colour.
                        ucLoadingWebActivity.getWindow().setNavigationBarColor(Color.parseColor(jSClientTitleEvent.navigationBarColor));
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                }
                int eventToolbarType = jSClientTitleEvent.toolbarType;
                // A toolbar type of 0 in the event keeps the activity's current type, so a type
                // set by an earlier event persists.
                if (eventToolbarType != 0) {
                    ucLoadingWebActivity.toolbarType = eventToolbarType;
                }
                int toolbarType = ucLoadingWebActivity.toolbarType;
                // Type 1 hides the app bar without padding; type 2 shows it with padding and
                // resets the status bar to the theme's card background, overriding any status bar
                // colour set above; type 3 shows it transparent, overriding the toolBarBackColor
                // background; any other type leaves the app bar as it is. For example, an event
                // with type 0 on an activity already at type 2 resets the status bar again.
                if (toolbarType == 1) {
                    ucLoadingWebActivity.appBarLayout.setVisibility(View.GONE);
                    ucLoadingWebActivity.applyAppBarPadding(false);
                    return;
                }
                if (toolbarType == 2) {
                    ucLoadingWebActivity.appBarLayout.setVisibility(View.VISIBLE);
                    ucLoadingWebActivity.applyAppBarPadding(true);
                    ucLoadingWebActivity.getWindow().setStatusBarColor(ThemeColorUtils.getAttrColor(ucLoadingWebActivity, R.attr.couiColorBackgroundWithCard, 0));
                    return;
                } else {
                    if (toolbarType == 3) {
                        ucLoadingWebActivity.appBarLayout.setVisibility(View.VISIBLE);
                        ucLoadingWebActivity.appBarLayout.setBackgroundColor(ucLoadingWebActivity.getResources().getColor(R.color.ac_transparent));
                        ucLoadingWebActivity.applyAppBarPadding(false);
                        return;
                    }
                    return;
                }
            case 18:
                ((WebviewPanelFragment) this.target).onJsFinish((JSFinishEvent) obj);
                return;
            case 19:
                // Kind 19 throws for every value, so it should not be used for any observer.
                throw new UnsupportedOperationException("library-internal kind");
            case 20:
                AcNetResponse acNetResponse4 = (AcNetResponse) obj;
                FullNameDialogFragment fullNameDialogFragment = (FullNameDialogFragment) this.target;
                // Kind 20: success shows the fixed success text, failure shows the error's
                // message; the dialog is cancelled in both cases.
                if (acNetResponse4.isSuccess()) {
                    ToastUtils.showToastById(fullNameDialogFragment.requireContext(), R.string.ac_string_userinfo_tips_user_modify_profile_success);
                } else {
                    ToastUtils.showToast(fullNameDialogFragment.requireContext(), acNetResponse4.getError().getMessage());
                    // The code and message are joined with no separator, so code 500 with message
                    // "x" logs as "...error500x".
                    Logger2.info("ModifyFullNameFragment", "load mUserExtraInfo error" + acNetResponse4.getCode() + acNetResponse4.getError().getMessage());
                }
                fullNameDialogFragment.dialog.cancel();
                return;
            case 21:
                AcUserInfo acUserInfo2 = (AcUserInfo) obj;
                ModifyNickNameFragment modifyNickNameFragment = (ModifyNickNameFragment) this.target;
                // Kind 21: a null profile gives an empty nickname, so the field is still set up
                // and focused.
                if (acUserInfo2 != null) {
                    picedSubErrorCode = acUserInfo2.getUserName();
                } else {
                    picedSubErrorCode = "";
                }
                modifyNickNameFragment.tempText = picedSubErrorCode;
                // The 18-character filter is installed before setText, and TextView applies
                // filters to set text, so a 20-character name shows as its first 18 characters
                // while tempText keeps all 20.
                modifyNickNameFragment.nickNameInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                modifyNickNameFragment.nickNameInput.getEditText().setText(modifyNickNameFragment.tempText);
                modifyNickNameFragment.nickNameInput.requestFocus();
                modifyNickNameFragment.nickNameInput.getEditText().setFastDeletable(true);
                modifyNickNameFragment.nickNameInput.getEditText().i(true, false);
                return;
            case 22:
                BootViewModel.AccountInfo accountInfo = (BootViewModel.AccountInfo) obj;
                BaseBootGuideFragment baseBootGuideFragment = (BaseBootGuideFragment) this.target;
                // Kind 22: postValue makes the result observable on the main thread whatever
                // thread this runs on; a missing account posts a failure and an existing one posts
                // success with its data.
                if (accountInfo.accountData == null) {
                    Logger2.info("AcBootGuideBaseFragment", "accountData is null ");
                    BootNotifyResult fail = BootNotifyResult.fail("account data null");
                    baseBootGuideFragment.viewModel.bootNotifyData.postValue(fail);
                    return;
                } else {
                    Logger2.info("AcBootGuideBaseFragment", "notifyResult success cloud is not need");
                    BootNotifyResult success = BootNotifyResult.success(accountInfo.accountData);
                    baseBootGuideFragment.viewModel.bootNotifyData.postValue(success);
                    return;
                }
            case 23:
                Resource resource = (Resource) obj;
                OverseaConfig overseaConfig = (OverseaConfig) this.target;
                // Kind 23: the listener must be a MultiCallbackDispatcher or the cast throws; an
                // error status refreshes with false, success with true, and any other status does
                // nothing.
                if (Resource.isError(resource.status)) {
                    ((MultiCallbackDispatcher) overseaConfig.listener).startRefresh(false);
                    return;
                } else {
                    if (Resource.isSuccessed(resource.status)) {
                        ((MultiCallbackDispatcher) overseaConfig.listener).startRefresh(true);
                        return;
                    }
                    return;
                }
            case 24:
                AcLoginRecord acLoginRecord = (AcLoginRecord) obj;
                PwdLoginChildFragment pwdLoginChildFragment = (PwdLoginChildFragment) this.target;
                // Kind 24: a null record leaves the inputs and focus untouched.
                if (acLoginRecord != null) {
                    Logger2.info("AccountPwdLoginChildFragment", "initAccountStyleWithLoginRecord~~");
                    String accountIdMask = acLoginRecord.getAccountIdMask();
                    // An email bind type sets the email hint, account type 2 and the masked id;
                    // every other bind type is handled as a phone number.
                    if (LoginRegisterTypeId.EMAIL.getType().equals(acLoginRecord.getBindType())) {
                        pwdLoginChildFragment.accountInputView.setHint(pwdLoginChildFragment.getString(R.string.ac_string_input_email_hint));
                        pwdLoginChildFragment.accountInputView.setAccountType(2);
                        pwdLoginChildFragment.accountInputView.setInputText(accountIdMask);
                        ViewUtils.setAccessibleDescription(pwdLoginChildFragment.accountInputView, accountIdMask);
                    } else {
                        // The phone limit equals the mask length, so an 11-character mask allows
                        // 11 characters; the accessibility text is the calling code followed by
                        // the mask.
                        pwdLoginChildFragment.accountInputView.setMaxInputPhoneCount(accountIdMask.length());
                        pwdLoginChildFragment.accountInputView.setAccountType(4);
                        pwdLoginChildFragment.accountInputView.setCountryCallingCode(acLoginRecord.getCountry());
                        pwdLoginChildFragment.accountInputView.setInputText(accountIdMask);
                        pwdLoginChildFragment.accountInputView.setHint(pwdLoginChildFragment.getString(R.string.ac_string_input_phone_hint));
                        ViewUtils.setAccessibleDescription(pwdLoginChildFragment.accountInputView, pwdLoginChildFragment.accountInputView.getCountryCallingCode() + accountIdMask);
                    }
                    // Focus then moves to the password field and the activity is asked to keep the
                    // soft keyboard visible.
                    pwdLoginChildFragment.passwordInputView.getEditText().setFocusable(true);
                    pwdLoginChildFragment.passwordInputView.getEditText().requestFocus();
                    KeyboardUtils.setAlwaysVisibleInput(pwdLoginChildFragment.requireActivity());
                    return;
                }
                return;
            default:
                // The default branch treats any kind outside 0 to 24 as a login state update; the
                // holder stores whether the login has started before updateLoginState is called.
                AccountLoginRegisterState loginState = (AccountLoginRegisterState) obj;
                LoginStateHolder loginStateHolder = (LoginStateHolder) this.target;
                loginStateHolder.isLoginStarted = loginState.isStart();
                loginStateHolder.updateLoginState();
                return;
        }
    }
}
