/*
 * A single LiveData observer class that carries twenty-two numbered result handlers plus a
 * default, with the constructor's kind choosing which switch branch runs in onChanged. The target
 * object is the screen, view model, view or callback that the chosen branch casts and updates.
 * Each branch also casts the emitted value to its own expected type, so pairing a kind with the
 * wrong target or value type throws ClassCastException on the first emission. Branches write
 * fields on the target, refresh views, reply to callers through a Messenger, or start observing
 * further LiveData with new dispatcher instances. Because nothing is cached between calls, every
 * emission re-runs the whole branch.
 */
package com.jalrovik.as;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.family.DispatchingResultCallback;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.family.FamilyMembers;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.a6.StringUtils2;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.familyshare.AcFamilyAgreementHelper;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.dialog3.DialogCancelListener;
import com.jalrovik.dialog3.LoginTokenClickListener;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.usercenter2.AvatarResponseCallback;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.jalrovik.safevalidate.OldSafeValidateDialog;
import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.util.StringUtil;
import com.jalrovik.signin3.BaseVerifyFragment;
import com.jalrovik.signin3.SecondLoginFragment;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.biometriclogin.BiometricLoginFragment;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.biometric2.BiometricValidateHelper;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.signin.scan.ScanConfirmFragment;
import com.jalrovik.feature.FeatureManageViewModel;
import com.jalrovik.usercenter3.SafeSettingAdapter;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.context.AppContextHolder;
import androidx.core.util.Pair;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.account.constants.IntentKeys;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.data.Country;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.COUIEmptyStatusPage;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.settings.ui.AccountOpenSourceActivity;
import com.platform.account.settings.widget.AccountOpenSourcePreference;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;
import com.platform.account.verify.teenage.opensdk.impl.TeenageAuthImpl;
import com.platform.account.verify.teenage.ui.TeenageLinkInfoActivity;
import com.platform.account.verify.teenage.utils.SendMsgUtil;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifySDKResponse;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.support.eventbus.JSDomLoadFinishEvent;
import com.platform.usercenter.support.webview.WebviewPanelFragment;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Implements the raw androidx Observer, so onChanged receives an untyped Object and each branch
 * performs its own casts instead of the compiler checking them.
 */
public final class ResultDispatcher
        implements androidx.lifecycle.Observer {
    // selects which callback body handles the result
    public final int kind;

    /**
     * The object each branch acts on. Its expected type depends on kind, for example a fragment
     * for kind 0, a Context that must also be a FragmentActivity for kind 1, or a TextView for
     * kind 6.
     */
    public final Object target;

    /**
     * Neither argument is validated here. A kind outside 0 to 21, negative values included, falls
     * to the default branch, which expects a PwdLoginChildFragment target.
     */
    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs once per LiveData emission on the thread that delivers it. Several branches call
     * setValue or touch views, which relies on delivery on the main thread, as LiveData normally
     * provides.
     */
    @Override
    public final void onChanged(Object obj) {
        // Shared scratch value: kind 7 uses it when the intent has no action, and kind 13 uses it
        // as the candidate ssoid, which stays empty unless a biometric binding qualifies.
        String str = "";
        switch (kind) {
            case 0: {
                AcNetResponse response = (AcNetResponse) obj;
                FamilyMembers.FamilyMemberListFragment familyMemberListFragment = (FamilyMembers.FamilyMemberListFragment) this.target;
                // On failure the code and message are only logged. The existing invite list and
                // the displayed count are left unchanged.
                if (!response.isSuccess()) {
                    Logger2.error("AcFamilyMemberListFragment", "queryInvite code=" + response.getCode() + ",message=" + response.getErrorMessage());
                } else {
                    // The response data is stored unchecked as the invite list, and the count is
                    // then read back through the getter, so the badge reflects what the view model
                    // now holds.
                    familyMemberListFragment.viewModel.inviteList = (List) response.getData();
                    familyMemberListFragment.updateCount(familyMemberListFragment.viewModel.getInviteList().size());
                }
                return;
            }
            case 1: {
                String str2 = (String) obj;
                // Null or empty strings are ignored entirely, so no web view opens and nothing is
                // logged.
                if (!TextUtils.isEmpty(str2)) {
                    // A second emptiness test with a different helper chooses between the emitted
                    // value and a URL built from the configured server base plus a decoded path
                    // suffix.
                    boolean isEmptyString = StringUtil.isEmptyString(str2);
                    // The Context is later cast to FragmentActivity, so an observer built with a
                    // plain Context target fails at the buildAgreementUrl call.
                    Context context = (Context) this.target;
                    String url;
                    if (isEmptyString) {
                        String serverUrl = AccountUrlManager.getServerUrl() + XorStrings.xorDecode("");
                        url = AcFamilyAgreementHelper.buildAgreementUrl((FragmentActivity) context, serverUrl);
                    } else {
                        url = AcFamilyAgreementHelper.buildAgreementUrl((FragmentActivity) context, str2);
                    }
                    // The helper may return an empty URL, and in that case only an error is logged
                    // and no page is opened.
                    if (TextUtils.isEmpty(url)) {
                        Logger2.error("AcFamilyAgreementHelper", "getMoreAboutFamilyShare is null");
                    } else {
                        Logger2.info("AcFamilyAgreementHelper", "showMoreAboutFamilyShare");
                        // The third argument is null, so the web view opens without the extra
                        // option that parameter accepts.
                        AccountWebViewManager.openWebView2(context, url, null);
                    }
                }
                return;
            }
            case 2: {
                AcNetResponse response = (AcNetResponse) obj;
                AcLoginTokenInvalidActivity acLoginTokenInvalidActivity = (AcLoginTokenInvalidActivity) this.target;
                // This specific response code, which the log below labels as already valid, takes
                // priority over the network-error and success checks that follow.
                if (102700 == response.getCode()) {
                    // Marks the local token valid for the source app. Only when that succeeds are
                    // the pending result, the dialogs and the trace updated; otherwise the
                    // activity is left as it was.
                    AcNetResponse tokenValid = AcTokenManager.getInstance().setTokenValid(acLoginTokenInvalidActivity.getSourceInfo());
                    Logger2.info("AcLoginTokenInvalidActivity", "finish by TOKEN_QUERY_RESULT_ALREADY_VALID setTokenValid isSuccess =" + tokenValid.isSuccess());
                    if (tokenValid.isSuccess()) {
                        acLoginTokenInvalidActivity.pendingResult = LoginRegisterErrors.success;
                        acLoginTokenInvalidActivity.dismissDialogs();
                        // The trace uses a fixed step value so this exit path can be told apart
                        // from other relogin dialog outcomes.
                        StatisticsTracker.Holder.INSTANCE.track(acLoginTokenInvalidActivity.getSourceInfo(), null, AccountTokenInvalidLoginTrace.reloginDialog("5"));
                    }
                } else if (response.isNetWorkError()) {
                    // A network error may arrive without an exception object, so a generic message
                    // is used for the formatted pending result.
                    String message = response.getError() != null ? response.getError().getMessage() : "request error";
                    // The pending result holds the formatted reason, code and message, ready in
                    // case the activity finishes from this state.
                    acLoginTokenInvalidActivity.pendingResult = LoginRegisterChainError.format(LoginRegisterErrors.userTokenInvalidReason, response.getCode(), message);
                    Dialog dialog = acLoginTokenInvalidActivity.loadingDialog;
                    // The loading dialog is closed before the retry dialog appears, so the two
                    // never show at once.
                    if (dialog != null && dialog.isShowing()) {
                        acLoginTokenInvalidActivity.loadingDialog.dismiss();
                    }
                    Dialog dialog2 = acLoginTokenInvalidActivity.extraDialog;
                    // The retry dialog is built once and cached in extraDialog. Later network
                    // errors only re-show it if it is hidden, rather than stacking new dialogs.
                    if (dialog2 != null) {
                        if (!dialog2.isShowing()) {
                            acLoginTokenInvalidActivity.extraDialog.show();
                        }
                    } else {
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(acLoginTokenInvalidActivity);
                        COUIEmptyStatusPage cOUIEmptyStatusPage = new COUIEmptyStatusPage(acLoginTokenInvalidActivity);
                        // The integer 8 is View.GONE, which hides the empty-status page's own
                        // button because retry is offered as the dialog's positive button.
                        cOUIEmptyStatusPage.setButtonVisibility(8);
                        cOUIEmptyStatusPage.setMessage(acLoginTokenInvalidActivity.getString(R.string.ac_string_diff_remind_load_failed));
                        // The animation asset is chosen to match the current dark or light mode
                        // when the dialog is first built. A cached dialog keeps its original
                        // choice.
                        if (DarkModeUtils.isDarkMode(acLoginTokenInvalidActivity)) {
                            cOUIEmptyStatusPage.setAnimation("ac_assets_common_anima_no_network_dark.json");
                        } else {
                            cOUIEmptyStatusPage.setAnimation("ac_assets_common_anima_no_network_light.json");
                        }
                        alertDialogBuilder.setView(cOUIEmptyStatusPage);
                        alertDialogBuilder.setTitle(R.string.ac_string_common_login_token_invalid);
                        // Retry is handled by LoginTokenClickListener with mode 1 and the activity
                        // as its target.
                        alertDialogBuilder.setPositiveButton(R.string.ac_string_common_retry, new LoginTokenClickListener(acLoginTokenInvalidActivity, 1));
                        // The cancel listener is written straight into the builder params before
                        // create, so it is part of the built dialog.
                        alertDialogBuilder.params.onCancelListener = new DialogCancelListener(0, acLoginTokenInvalidActivity);
                        acLoginTokenInvalidActivity.extraDialog = alertDialogBuilder.create();
                        // Touches outside the dialog do not dismiss it. Only the retry button or a
                        // cancel such as back can leave it, and a cancel reaches
                        // DialogCancelListener.
                        acLoginTokenInvalidActivity.extraDialog.setCanceledOnTouchOutside(false);
                        acLoginTokenInvalidActivity.extraDialog.show();
                    }
                } else if (response.isSuccess() && response.getData() != null) {
                    // Only a successful response with non-null data shows the server's token
                    // status.
                    acLoginTokenInvalidActivity.showTokenStatus((TokenStatusBean.Response) response.getData());
                } else {
                    // Fallback for any other failure: a status is built from the locally stored
                    // primary token, with a generic security reason and an unknown-cause code, so
                    // the screen still shows the account's ssoid and avatar.
                    AcPrimaryTokenInfo accountPrimaryToken = AcTokenDbManager.queryPrimaryToken();
                    TokenStatusBean.Response tokenResponse = new TokenStatusBean.Response();
                    tokenResponse.ssoid = accountPrimaryToken.getSsoid();
                    tokenResponse.avatarUrl = accountPrimaryToken.getAvatar();
                    tokenResponse.expiredCauseTitle = AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_com_resign_for_security);
                    tokenResponse.expiredCauseCode = "VIA_UNKNOW";
                    acLoginTokenInvalidActivity.showTokenStatus(tokenResponse);
                }
                return;
            }
            case 3: {
                AcLoginResult acLoginResult = (AcLoginResult) obj;
                AcUserCenterActivity acUserCenterActivity = (AcUserCenterActivity) this.target;
                // A successful login clears the logged-out flag. Failed logins, or a missing view
                // model, leave it as it was.
                if (acUserCenterActivity.viewModel != null && acLoginResult.isSuccess()) {
                    acUserCenterActivity.viewModel.loggedOut = false;
                }
                return;
            }
            case 4: {
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                AvatarResponseCallback avatarResponseCallback = (AvatarResponseCallback) this.target;
                // A null user info emission is ignored, so the locally cached profile and the UI
                // stay as they were.
                if (acUserInfo != null) {
                    UserCenterFragment userCenterFragment = avatarResponseCallback.fragment;
                    UserCenterViewModel userInfoViewModel = userCenterFragment.mUserInfoViewModel;
                    // The result is discarded, but requireContext throws IllegalStateException
                    // when the fragment is detached, so a detached fragment stops here before the
                    // local user info is changed.
                    userCenterFragment.requireContext();
                    userInfoViewModel.updateLocalUserInfo(acUserInfo);
                    // The UI refresh reads the context again and runs after the local update, so
                    // it shows the new values.
                    userCenterFragment.mUserInfoViewModel.refreshUi(userCenterFragment.requireContext());
                }
                return;
            }
            case 5: {
                AcNetResponse response = (AcNetResponse) obj;
                AcUserSettingSafeInsideActivity acUserSettingSafeInsideActivity = (AcUserSettingSafeInsideActivity) this.target;
                // The empty view shows on a failed response or an empty list, and its animation
                // restarts on each such emission.
                if (response.isSuccess() && !((List) response.getData()).isEmpty()) {
                    acUserSettingSafeInsideActivity.emptyView.setVisibility(View.GONE);
                } else {
                    acUserSettingSafeInsideActivity.emptyView.setVisibility(View.VISIBLE);
                    acUserSettingSafeInsideActivity.emptyView.playAnimation();
                }
                SafeSettingAdapter safeSettingAdapter = acUserSettingSafeInsideActivity.adapter;
                List list = (List) response.getData();
                // A null payload becomes a fresh empty list, so the adapter's items are never
                // null, whatever the response status.
                if (list == null) {
                    safeSettingAdapter.items = new ArrayList<>();
                } else {
                    safeSettingAdapter.items = list;
                }
                // The adapter does a full refresh because the whole list is replaced rather than
                // edited in place.
                safeSettingAdapter.notifyDataSetChanged();
                return;
            }
            case 6:
                // This branch only ever hides the TextView. An unavailable response leaves its
                // current visibility untouched, so once hidden it stays hidden for this observer.
                if (((LoginUserInfoResponse) obj).isAvailable()) {
                    ((TextView) this.target).setVisibility(View.GONE);
                }
                return;
            case 7: {
                Boolean bool = (Boolean) obj;
                SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2) this.target;
                // True takes the older verification flow, as the log states. False ends the
                // request with a failure reply.
                if (bool) {
                    Logger2.info("SafeVerificationActivity2", "checkSupportNewVerifySdk false start old check");
                    // The result starts as a cancel outcome, so any early finish below reports
                    // cancel unless a later step overwrites it.
                    safeVerificationActivity2.verifyResult = new UCVerifyResultEntity("", "", false, safeVerificationActivity2.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), "", "VERIFY_RESULT_CODE_CANCEL");
                    try {
                        // A failure to read the request extra is swallowed, and the null check
                        // that follows then routes into the parameter-failure path.
                        safeVerificationActivity2.verifyRequest = (UCVerifyRequestEntity) safeVerificationActivity2.getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
                    } catch (Exception e) {
                    }
                    UCVerifyRequestEntity uCVerifyRequestEntity = safeVerificationActivity2.verifyRequest;
                    // The request is usable only with a messenger, a non-empty operate key and a
                    // non-empty request code. Missing any of them replies with a failure and
                    // exits.
                    if (uCVerifyRequestEntity != null && uCVerifyRequestEntity.messenger != null && !TextUtils.isEmpty(uCVerifyRequestEntity.operateKey) && !TextUtils.isEmpty(safeVerificationActivity2.verifyRequest.requestCode)) {
                        UCVerifyRequestEntity uCVerifyRequestEntity2 = safeVerificationActivity2.verifyRequest;
                        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildSafeVerifyInitMap(uCVerifyRequestEntity2.operateKey, uCVerifyRequestEntity2.requestCode));
                        AppInfo appInfo = null;
                        try {
                            // App info parsing errors are ignored. The source info is replaced
                            // only when parsing produced an object.
                            appInfo = AppInfo.fromJson(safeVerificationActivity2.getIntent().getStringExtra(IntentKeys.Extras.APP_INFO));
                        } catch (Exception e2) {
                        }
                        if (appInfo != null) {
                            safeVerificationActivity2.setSourceInfo(new AcSourceInfo(new BizAppInfo(appInfo.getPackageName(), AppInfoUtil2.getVersionName(safeVerificationActivity2, appInfo.getPackageName(), String.valueOf(appInfo.appVersion)), "", "", "")));
                        }
                        UCVerifyRequestEntity uCVerifyRequestEntity3 = safeVerificationActivity2.verifyRequest;
                        // The messenger and identifying keys are copied onto the pending result,
                        // so any reply sent later carries the caller's request code and operate
                        // key.
                        safeVerificationActivity2.messenger = uCVerifyRequestEntity3.messenger;
                        UCVerifyResultEntity uCVerifyResultEntity = safeVerificationActivity2.verifyResult;
                        uCVerifyResultEntity.requestCode = uCVerifyRequestEntity3.requestCode;
                        uCVerifyResultEntity.operateKey = uCVerifyRequestEntity3.operateKey;
                        safeVerificationActivity2.dialogHelper = new OldSafeValidateDialog();
                        // Without a network connection the flow replies with the connection error
                        // text, records the exit and closes, without ever requesting a token.
                        if (!NetworkUtils.isNetworkConnected(safeVerificationActivity2)) {
                            safeVerificationActivity2.traceSdkExit("fail", "", "net not pass");
                            CloudRestoreHelper.finishWithFailure(safeVerificationActivity2.getString(R.string.ac_string_ui_error_connect), safeVerificationActivity2.verifyResult, safeVerificationActivity2.messenger);
                            safeVerificationActivity2.exitWithAnimation();
                        } else {
                            // The loading dialog appears before the secondary token LiveData is
                            // observed. Its result is routed through DispatchingResultCallback
                            // with mode 2, wrapping a CallbackDispatcher2 of mode 5.
                            safeVerificationActivity2.showLoadingDialog(false);
                            CallbackDispatcher2 callbackDispatcher = new CallbackDispatcher2(5, safeVerificationActivity2);
                            SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(safeVerificationActivity2, new DispatchingResultCallback(2, safeVerificationActivity2, callbackDispatcher));
                            try {
                                // Entrance tracking happens only when the referrer is another
                                // package. Any exception here is only logged, so tracking never
                                // stops the verification flow.
                                String callingPackage = ActivityStackManager.getReferrerPackage(safeVerificationActivity2);
                                if (!callingPackage.equalsIgnoreCase(safeVerificationActivity2.getPackageName())) {
                                    StatisticsTracker instance = StatisticsTracker.Holder.INSTANCE;
                                    AcSourceInfo sourceInfo = safeVerificationActivity2.getSourceInfo();
                                    StringBuilder sb = new StringBuilder();
                                    String action = safeVerificationActivity2.getIntent().getAction();
                                    // The entrance detail joins the intent action, or the empty
                                    // default when there is none, with the calling package, giving
                                    // text in the form action,pkg=package.
                                    instance.track(sourceInfo, null, AccountUtils.buildEntranceStatParams("SafeVerificationActivity2", sb.append(action != null ? action : str).append(",pkg=").append(callingPackage).toString()));
                                }
                            } catch (Exception e3) {
                                Logger2.error("SafeVerificationActivity2", "entrance trace failed");
                            }
                        }
                    } else {
                        safeVerificationActivity2.traceSdkExit("fail", "", "params not pass");
                        // The reply goes through the request's messenger when a request was read,
                        // and otherwise through whatever messenger the activity already held.
                        CloudRestoreHelper.finishWithFailure("", safeVerificationActivity2.verifyResult, uCVerifyRequestEntity != null ? uCVerifyRequestEntity.messenger : safeVerificationActivity2.messenger);
                        safeVerificationActivity2.exitWithAnimation();
                    }
                    // Both event channels are observed in every sub-path of the older flow,
                    // including right after a failure exit, with the activity as the lifecycle
                    // owner.
                    EventDispatcher eventBus = EventDispatcher.Holder.INSTANCE;
                    eventBus.getChannel("DialogValidateOperateEvent").observe(safeVerificationActivity2, new FamilyMemberObserver(11, safeVerificationActivity2));
                    // This observer is the ResultDispatcher class from the dispatch package with
                    // kind 8, a different class from this one despite the shared simple name.
                    eventBus.getChannel("DialogValidateResultEvent").observe(safeVerificationActivity2, new com.jalrovik.dispatch.ResultDispatcher(8, safeVerificationActivity2));
                } else {
                    // The whole failure reply sits in a try, and any exception is only printed, so
                    // exitWithAnimation below still runs.
                    try {
                        safeVerificationActivity2.verifyResult = new UCVerifyResultEntity("", "", false, safeVerificationActivity2.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), "", "VERIFY_RESULT_CODE_CANCEL");
                        try {
                            safeVerificationActivity2.verifyRequest = (UCVerifyRequestEntity) safeVerificationActivity2.getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
                        } catch (Exception e3) {
                        }
                        if (safeVerificationActivity2.verifyRequest != null) {
                            // The messenger is copied only when a request was read. Otherwise the
                            // reply goes through the activity's existing messenger field.
                            safeVerificationActivity2.messenger = safeVerificationActivity2.verifyRequest.messenger;
                        }
                        safeVerificationActivity2.traceSdkExit("fail", "", "cta not pass");
                        CloudRestoreHelper.finishWithFailure("", safeVerificationActivity2.verifyResult, safeVerificationActivity2.messenger);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    safeVerificationActivity2.exitWithAnimation();
                }
                return;
            }
            case 8: {
                Country country = (Country) obj;
                Fragment countryListFragment = (GetCountryCallingCodeExecutor.CountryListFragment) this.target;
                Bundle bundle = new Bundle();
                // The same key names both the bundle entry and the fragment-result request key, so
                // the listener must read the Country back under it.
                bundle.putParcelable("COUNTRY_CALLBACK_KEY", country);
                // The result is posted only while the fragment is added. getParentFragmentManager
                // throws IllegalStateException when it is not, and the catch only logs if that
                // still happens.
                if (countryListFragment.isAdded()) {
                    try {
                        countryListFragment.getParentFragmentManager().setFragmentResult("COUNTRY_CALLBACK_KEY", bundle);
                    } catch (Exception e5) {
                        Logger2.error("SelectCountryH5ContainerFragment", "getParentFragmentManager() is null");
                    }
                }
                return;
            }
            case 9: {
                AcLoginRegisterTitleInfo acLoginRegisterTitleInfo = (AcLoginRegisterTitleInfo) obj;
                BaseLoginRegisterFragment baseLoginRegisterFragment = (BaseLoginRegisterFragment) this.target;
                // A null title info leaves the description, logo text and image as they were.
                if (acLoginRegisterTitleInfo != null) {
                    baseLoginRegisterFragment.mBrandLogoTitle.setText(acLoginRegisterTitleInfo.getDescTextRes());
                    // Dark mode uses the blank-variant brand URL, and light mode uses the normal
                    // one.
                    String brandUrl = DarkModeUtils.isDarkMode(baseLoginRegisterFragment.requireContext()) ? acLoginRegisterTitleInfo.getBlankBrandUrl() : acLoginRegisterTitleInfo.getBrandUrl();
                    // With no URL for the current mode, the text logo replaces the image, and the
                    // two views are toggled so that only one shows.
                    if (TextUtils.isEmpty(brandUrl)) {
                        baseLoginRegisterFragment.brandLogoDefault.setText(acLoginRegisterTitleInfo.getBrandTextRes());
                        baseLoginRegisterFragment.brandLogoDefault.setVisibility(View.VISIBLE);
                        baseLoginRegisterFragment.mBrandLogoImg.setVisibility(View.GONE);
                    } else {
                        baseLoginRegisterFragment.brandLogoDefault.setVisibility(View.GONE);
                        baseLoginRegisterFragment.mBrandLogoImg.setVisibility(View.VISIBLE);
                        // Glide is bound to the fragment, so the image load follows that
                        // fragment's lifecycle.
                        com.bumptech.glide.Glide.with(baseLoginRegisterFragment).load(brandUrl).into(baseLoginRegisterFragment.mBrandLogoImg);
                    }
                }
                return;
            }
            case 10: {
                SendCodeResult sendCodeResult = (SendCodeResult) obj;
                BaseVerifyFragment baseVerifyFragment = (BaseVerifyFragment) this.target;
                // A null result, or a missing code type below, returns early, so the
                // not-received-code view is not shown on these paths.
                if (sendCodeResult == null) {
                    Logger2.error("AccountBaseVerifyFragment", "onSendValidCodeResult: result == null");
                    return;
                }
                Logger2.info("AccountBaseVerifyFragment", "sendValidCodeResult:" + sendCodeResult);
                if (baseVerifyFragment.sendValidCodeType == null) {
                    Logger2.error("AccountBaseVerifyFragment", "onSendValidCodeResult: sendValidCodeType == null");
                    return;
                }
                if (sendCodeResult.isSuccess()) {
                    // SMS and email codes take the else branch that prepares code entry. Voice
                    // codes get their own toast, and any other type gets the generic sent toast
                    // without focusing the input.
                    if (!Objects.equals(baseVerifyFragment.sendValidCodeType.getValidCodeType(), SendValidCodeType.SMS.getValidCodeType()) && !Objects.equals(baseVerifyFragment.sendValidCodeType.getValidCodeType(), SendValidCodeType.EMAIL.getValidCodeType())) {
                        if (Objects.equals(baseVerifyFragment.sendValidCodeType.getValidCodeType(), SendValidCodeType.VOICE.getValidCodeType())) {
                            ToastUtils.showToast(baseVerifyFragment.requireContext(), R.string.ac_string_ui_uc_voice_code_voice_verification_code_remind_message);
                        } else {
                            ToastUtils.showToast(baseVerifyFragment.requireContext(), R.string.ac_string_ui_common_str_sms_code_sent_please_check);
                        }
                    } else {
                        // The login button state is refreshed and focus moves to the code field so
                        // the user can type at once.
                        baseVerifyFragment.updateLoginButton();
                        baseVerifyFragment.codeInput.getEditText().requestFocus();
                        ToastUtils.showToast(baseVerifyFragment.requireContext(), R.string.ac_string_ui_common_str_sms_code_sent_please_check);
                        // A code length of zero skips SMS auto-read. Otherwise the listener is
                        // registered with that length under this fragment's tag, and the received
                        // code goes to MultiActionListener with mode 13.
                        if (sendCodeResult.getCodeLength() != 0) {
                            int codeLength = sendCodeResult.getCodeLength();
                            Logger2.info("AccountBaseVerifyFragment", "receiveSms ---");
                            DeviceStatusDispatcher.getInstance(baseVerifyFragment.requireContext()).registerSmsListener("AccountBaseVerifyFragment", codeLength, new MultiActionListener(13, baseVerifyFragment));
                        }
                    }
                } else {
                    String tip = sendCodeResult.getTip();
                    // A failed send shows the server tip only when one exists. Otherwise the
                    // failure is silent apart from the view change below.
                    if (!TextUtils.isEmpty(tip)) {
                        ToastUtils.showToastText(baseVerifyFragment.requireContext(), tip);
                    }
                }
                // The not-received-code link is shown after both successful and failed sends.
                baseVerifyFragment.notReceiveCodeView.setVisibility(View.VISIBLE);
                return;
            }
            case 11: {
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                SecondLoginFragment secondLoginFragment = (SecondLoginFragment) this.target;
                // The list dims to 30 percent opacity while login runs and returns to full opacity
                // at finish. A state that is neither start nor finish leaves the alpha unchanged.
                if (accountLoginRegisterState.isStart()) {
                    secondLoginFragment.recyclerView.setAlpha(0.3f);
                } else if (accountLoginRegisterState.isFinish()) {
                    secondLoginFragment.recyclerView.setAlpha(1.0f);
                }
                return;
            }
            case 12: {
                AcLogoutStepResult acLogoutStepResult = (AcLogoutStepResult) obj;
                AcLogoutRemindFragment acLogoutRemindFragment = (AcLogoutRemindFragment) this.target;
                // Views become clickable again only when the step does not end the screen. A
                // finishing step leaves them disabled.
                if (!acLogoutStepResult.isNeedFinish()) {
                    acLogoutRemindFragment.setViewClickable(true);
                }
                return;
            }
            case 13: {
                List list2 = (List) obj;
                LoginRecordViewModel loginRecordViewModel = ((BiometricLoginFragment) this.target).loginRecordViewModel;
                // An existing selection is never overridden by the biometric default.
                if (loginRecordViewModel.selectedRecordData.getValue() != null) {
                    Logger2.info("AcLoginRecordViewModel", "initBiometricLoginData selectLoginRecord is not null");
                } else {
                    List<AcLoginRecord> value = loginRecordViewModel.loginRecordListData.getValue();
                    // Biometric preselection needs at least one saved login record, and the log
                    // below records when there are none.
                    if (!LoginLogger.isEmpty(value)) {
                        Application application = loginRecordViewModel.getApplication();
                        // Without biometric support, or without a stored biometrics binding, the
                        // candidate ssoid stays empty, and the existence check that follows then
                        // fails unless a record has an empty ssoid.
                        if (!BiometricValidateHelper.isSupportBiometric(application)) {
                            Logger2.warn("AcBiometricRepo", "getLastBiometricLoginSSOID isSupportBiometric false");
                        } else {
                            AcBiometricBindData lastBindRecord = AcBiometricDbManager.getLastBindRecord("biometrics");
                            if (lastBindRecord == null) {
                                Logger2.warn("AcBiometricRepo", "getLastBiometricLoginSSOID getLastBindRecord null");
                            } else {
                                BiometricManager manager = BiometricManagerFactory.getInstance(application).getBiometricApi();
                                // The bound ssoid is taken only when a biometric manager exists
                                // and the change check with this argument returns this specific
                                // status. Any other status leaves the candidate empty.
                                if (manager != null && manager.checkBiometricChange(lastBindRecord.getSsoid(), 15) == -1007) {
                                    str = lastBindRecord.getSsoid();
                                }
                            }
                        }
                        // the ssoid must belong to one of the saved login records
                        Iterator<AcLoginRecord> it = value.iterator();
                        // First pass: walks the records until one matches the candidate ssoid, and
                        // logs and returns without selecting when it runs out.
                        do {
                            if (!it.hasNext()) {
                                CallbackHelper.logWithTag("initBiometricLoginData isExistBySsoid is false ", str, "AcLoginRecordViewModel");
                                return;
                            }
                        } while (!str.equals(it.next().getSsoid()));
                        // Second pass finds the same first matching record and selects it. For
                        // example, with records A and B and candidate B, the first pass stops at
                        // B, this pass returns B, and B becomes the selected record.
                        Iterator<AcLoginRecord> it2 = value.iterator();
                        AcLoginRecord next;
                        do {
                            if (!it2.hasNext()) {
                                return;
                            }
                            next = it2.next();
                        } while (!str.equals(next.getSsoid()));
                        loginRecordViewModel.selectedRecordData.setValue(next);
                        return;
                    }
                    Logger2.info("AcLoginRecordViewModel", "initBiometricLoginData recordList is null or empty");
                }
                return;
            }
            case 14: {
                Resource resource = (Resource) obj;
                AcFingerprintLockscreenActivity.LockscreenSettingsFragment lockscreenSettingsFragment = (AcFingerprintLockscreenActivity.LockscreenSettingsFragment) this.target;
                // The whole resource is serialised to JSON for the log on every emission, whatever
                // its status.
                Logger2.info("AcFingerprintLockscreenActivity", "getVerifyInfo =  " + JsonUtils.toJson(resource));
                // Only a successful resource with non-null data and a non-empty config list
                // continues, and only the missing-list case is logged.
                if (Resource.isSuccessed(resource.status)) {
                    Object data = resource.data;
                    if (data != null) {
                        List<AcVerifySDKResponse.ValidateInfo> list3 = ((AcVerifySDKResponse) data).validateSystemConfigList;
                        if (list3 != null && !list3.isEmpty()) {
                            Iterator<AcVerifySDKResponse.ValidateInfo> it3 = list3.iterator();
                            AcVerifySDKResponse.ValidateInfo next2;
                            // Searches for the first config whose business name is the biometric
                            // operation. When none matches, the branch returns silently.
                            do {
                                if (!it3.hasNext()) {
                                    return;
                                }
                                next2 = it3.next();
                            } while (!"OPERATE-BIOMETRIC".equals(next2.getBusinessName()));
                            // The requesting flag is set before the provider lookup, ahead of the
                            // access-token observation.
                            lockscreenSettingsFragment.requesting = true;
                            ICoreProvider iCoreProvider2 = null;
                            try {
                                ARouter.getInstance();
                                // ARouter resolves the provider by interface. A null result is
                                // turned into a ComponentException so the same catch logs both a
                                // failed lookup and a missing provider.
                                IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
                                if (provider == null) {
                                    throw new ComponentException("ICoreProvider".concat("is not express"));
                                }
                                iCoreProvider2 = (ICoreProvider) provider;
                            } catch (ComponentException e6) {
                                Logger2.error("AcFingerprintLockscreenActivity", "getProvider IAccountProvider error " + e6.getMessage());
                            }
                            if (iCoreProvider2 == null) {
                                Logger2.error("AcFingerprintLockscreenActivity", "startVerifySDK provider is null");
                                return;
                            }
                            // The follow-up observer receives both the fragment and the matched
                            // config, so the token result can start verification for that
                            // operation.
                            TwoTargetObserver observer = new TwoTargetObserver(3, lockscreenSettingsFragment, next2);
                            // Observing with the view lifecycle owner ends the token observation
                            // when the fragment's view is destroyed.
                            iCoreProvider2.getLiveDataAccessToken().observe(lockscreenSettingsFragment.getViewLifecycleOwner(), observer);
                            return;
                        }
                        Logger2.error("AcFingerprintLockscreenActivity", "configList is null or is empty");
                    }
                }
                return;
            }
            case 15:
                // The emitted JSON is forwarded to the web page as a successful callback result
                // with no error.
                JsCallback.invokeCallback((JsCallback) this.target, true, (JSONObject) obj, null);
                return;
            case 16: {
                List list4 = (List) obj;
                AccountFeatureManageActivity.AccountFeatureManageFragment accountFeatureManageFragment = (AccountFeatureManageActivity.AccountFeatureManageFragment) this.target;
                CopyOnWriteArrayList supportedFeatures = accountFeatureManageFragment.supportedFeatures;
                // Clearing and re-adding replaces the whole feature set. The copy-on-write list
                // lets code iterating it meanwhile keep a consistent snapshot.
                supportedFeatures.clear();
                supportedFeatures.addAll(list4);
                // The local list is shown first, then the remote feature request starts. Each
                // emission here starts a new request and a new observer of kind 22 on
                // SingleTargetObserver.
                accountFeatureManageFragment.refreshFeatures();
                FeatureManageViewModel featureManageViewModel = accountFeatureManageFragment.viewModel;
                Context requireContext = accountFeatureManageFragment.requireContext();
                Logger2.info("AccountFeatureManageViewModel", "getRemoteFeatures");
                featureManageViewModel.getRemoteFeatures(accountFeatureManageFragment.getSourceInfo()).observe(accountFeatureManageFragment.getViewLifecycleOwner(), new SingleTargetObserver(22, accountFeatureManageFragment));
                return;
            }
            case 17: {
                String str3 = (String) obj;
                AccountOpenSourceActivity.AccountOpenSourceFragment accountOpenSourceFragment = (AccountOpenSourceActivity.AccountOpenSourceFragment) this.target;
                // Empty content is logged and nothing is added to the screen.
                if (TextUtils.isEmpty(str3)) {
                    Logger2.error("AccountOpenSourceActivity", "getOpenSourceContent data is null or empty");
                } else {
                    // Each non-empty emission appends a new category, the open-source text and a
                    // bottom spacer preference, so repeated emissions add repeated sections.
                    PreferenceGroup cOUIPreferenceCategory = new COUIPreferenceCategory(accountOpenSourceFragment.requireContext(), null);
                    accountOpenSourceFragment.getPreferenceScreen().addPreference(cOUIPreferenceCategory);
                    Preference accountOpenSourcePreference = new AccountOpenSourcePreference(accountOpenSourceFragment.requireContext(), null);
                    // The preference uses its own settings layout, and the full open-source text
                    // is shown as its summary.
                    accountOpenSourcePreference.setLayoutResource(R.layout.ac_layout_preference_settings_open_source);
                    accountOpenSourcePreference.setSummary(str3);
                    cOUIPreferenceCategory.addPreference(accountOpenSourcePreference);
                    accountOpenSourceFragment.getPreferenceScreen().addPreference(new COUIBottomPreference(accountOpenSourceFragment.requireContext(), null));
                }
                return;
            }
            case 18: {
                AccountLoginRegisterState accountLoginRegisterState2 = (AccountLoginRegisterState) obj;
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) this.target;
                // The one-key-login flag mirrors whether the current state is a start, so any
                // later state clears it.
                scanConfirmFragment.isOneKeyLogin = accountLoginRegisterState2.isStart();
                // When the success view is already visible it is redrawn, so it matches the
                // updated one-key-login flag.
                if (scanConfirmFragment.successGroup.getVisibility() == View.VISIBLE) {
                    scanConfirmFragment.showSuccessState(true);
                }
                if (accountLoginRegisterState2.isFinish()) {
                    AccountLoginRegisterResult loginRegisterResult = accountLoginRegisterState2.getLoginRegisterResult();
                    // Only a finished state with a non-null, failed result returns to the scan
                    // page. A missing result or a success leaves the confirm screen in place.
                    if (loginRegisterResult != null && !loginRegisterResult.isSuccess()) {
                        Logger2.info("AccountScanConfirmFragment", "loginRegisterResult fail");
                        scanConfirmFragment.returnToScanLoginPage();
                    }
                }
                return;
            }
            case 19: {
                String str4 = (String) obj;
                TeenageLinkInfoActivity teenageLinkInfoActivity = (TeenageLinkInfoActivity) this.target;
                if (!TextUtils.isEmpty(str4)) {
                    String str2;
                    // Query parameters are appended with an ampersand when the URL already has a
                    // question mark, and with a question mark otherwise. For example, page becomes
                    // page?appPkg=pkg&appScene=scene, while page?a=1 becomes
                    // page?a=1&appPkg=pkg&appScene=scene.
                    if (str4 != null && kotlin.text.StringsKt.contains(str4, "?", false)) {
                        str2 = str4 + "&appPkg=" + teenageLinkInfoActivity.getCallerPackageName() + "&appScene=" + teenageLinkInfoActivity.getScene();
                    } else {
                        str2 = str4 + "?appPkg=" + teenageLinkInfoActivity.getCallerPackageName() + "&appScene=" + teenageLinkInfoActivity.getScene();
                    }
                    // The process token is added only when non-empty, through the shared join
                    // helper with the ampersand prefix.
                    String joinWithParam = !TextUtils.isEmpty(teenageLinkInfoActivity.getProcessToken()) ? StringUtils2.joinWithParam(str2, "&processToken=", teenageLinkInfoActivity.getProcessToken()) : str2;
                    WebViewConfig webViewConfig = new WebViewConfig();
                    webViewConfig.setUrl(joinWithParam);
                    // The page opens as a panel web view configured by this WebViewConfig.
                    webViewConfig.setIsPanel(true);
                    Messenger messenger = teenageLinkInfoActivity.getMessenger();
                    // The callback holds the activity only through a WeakReference, so the web
                    // container does not keep it from being garbage collected.
                    TeenageLinkInfoActivity.WebViewCallback activityCallback = new TeenageLinkInfoActivity.WebViewCallback(new WeakReference<>(teenageLinkInfoActivity));
                    Intent webContainerIntent = TeenageAuthImpl.INSTANCE.getWebContainerIntent(webViewConfig, teenageLinkInfoActivity, messenger, activityCallback);
                    // When no container intent can be built, nothing starts and the activity stays
                    // open without replying.
                    if (webContainerIntent != null) {
                        teenageLinkInfoActivity.startActivity(webContainerIntent);
                    }
                } else {
                    // An empty URL ends the flow: the exit is recorded, a failed result with empty
                    // data goes back through the messenger, and the activity finishes.
                    teenageLinkInfoActivity.reportExit("TEENAGE_VERIFY_RESULT_CODE_FAILED", "get url is null", false);
                    SendMsgUtil.INSTANCE.sendVerifyResultMessage(teenageLinkInfoActivity.getMessenger(), new InnerVerifyResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED", "", new InnerVerifyResultData.Data(null, false)));
                    teenageLinkInfoActivity.finish();
                }
                return;
            }
            case 20:
                ((WebviewPanelFragment) this.target).onDomLoadFinish((JSDomLoadFinishEvent) obj);
                // Only forwards the DOM-load event to the panel fragment, which handles it.
                return;
            case 21: {
                LoginUserInfoResponse loginUserInfoResponse = (LoginUserInfoResponse) obj;
                // The result pair is rebuilt with the current first element kept, or null when
                // there is no value yet, and the user info replacing the second element.
                LiveData pairResult = ((LoginRegisterViewModel) this.target).pairResult;
                ((androidx.lifecycle.MutableLiveData) pairResult).setValue(new Pair<>(pairResult.getValue() != null ? (LoginRegisterTypeConfig) ((Pair) pairResult.getValue()).first : null, loginUserInfoResponse));
                // The cast assumes pairResult is a MutableLiveData, and setValue delivers the new
                // pair to its observers synchronously on this thread.
                return;
            }
            default: {
                // Any kind not listed above lands here, so this body also handles unexpected
                // kinds, not only the last one.
                List list5 = (List) obj;
                PwdLoginChildFragment pwdLoginChildFragment = (PwdLoginChildFragment) this.target;
                // An empty record list removes the drop-down icon from its container and
                // recalculates input padding. Both steps are skipped if the icon is absent or the
                // container is not a ViewGroup.
                if (list5.isEmpty()) {
                    AccountCardSingleInputView accountCardSingleInputView = pwdLoginChildFragment.accountInputView;
                    ImageView imageView = accountCardSingleInputView.dropDownIcon;
                    if (imageView != null) {
                        View view = accountCardSingleInputView.iconContainer;
                        if (view != null && view instanceof ViewGroup) {
                            ((ViewGroup) view).removeView(imageView);
                            accountCardSingleInputView.updateInputPadding(true);
                        }
                    }
                } else {
                    // With saved records the drop-down appears, and a switch-account view event is
                    // tracked with TRUE or FALSE from hasLoginRecords and the current login type.
                    pwdLoginChildFragment.accountInputView.showDropDownIcon();
                    StatisticsTracker.Holder.INSTANCE.track(pwdLoginChildFragment.getSourceInfo(), null, AppHelper.buildSwitchAccountViewEvent(pwdLoginChildFragment.recordViewModel.hasLoginRecords().booleanValue() ? "TRUE" : "FALSE", pwdLoginChildFragment.loginTypeId));
                }
                return;
            }
        }
    }
}
