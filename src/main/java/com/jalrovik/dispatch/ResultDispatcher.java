/*
 * Implements one LiveData Observer that many screens reuse: the int kind fixed at construction
 * picks a branch of onChanged, and that branch casts both the observed value and the stored target
 * to the types it expects. Each instance only ever runs its own branch, so a kind paired with the
 * wrong target or value type fails with a ClassCastException at the first cast. The branches cover
 * verification loading dialogs, family invite and member results, login button states, user center
 * restore, QR capture rescans, choosing a verification route, settings and feature lists, SMS-up
 * verification, web verification results and prefilling login records. Every kind without its own
 * case, meaning anything outside 0 to 26, falls to the default branch, which opens a URL in the
 * account web view. The only state is the two final fields, so an instance holds no memory between
 * events.
 */
package com.jalrovik.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Messenger;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.logout.LogoutBindPhoneDialogFragment;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.signin.fragment.VerifyLoginChildFragment;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.device.DeviceTypeUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.family.ActionClickListener;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.family.FamilyGuideFragment;
import com.jalrovik.family.FamilyListFragment;
import com.jalrovik.family.FamilyMembers;
import com.jalrovik.family.InviteListFragment;
import com.jalrovik.biometriclogin.BiometricLoginFragment;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.account.verify.SdkVerifyTrace;
import com.jalrovik.util.JsonUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import com.jalrovik.login3.BaseLoginFragment;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.passkey3.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.safecallback.VerifyResultCallback;
import com.jalrovik.safeverify.ResponseHandler;
import com.jalrovik.safeverify.SafeVerifyCallback;
import com.jalrovik.selectcountry.TitleSubscriber;
import com.jalrovik.smsup.AccountSmsUpVerifyFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.platform.account.sign.login.record.AcLoginRecordHelper;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.thirdbind.ThirdBindFragment;
import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.signin.LoginTrafficFragment;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.usercenter2.CaptureFinishCallback;
import com.jalrovik.usercenter2.UserCenterRestoreCallback;
import com.jalrovik.userinfo.RestoreViewModel;
import com.platform.account.verify.verifysystembasic.opensdk.impl.VerifyInternal;
import com.platform.account.verify.compatible.viewmodel.AcVerifyLogoutViewModel;
import com.jalrovik.verifyresult.BaseView;
import com.jalrovik.verifystrategy.VerifyOldStrategy;
import com.jalrovik.verifystrategy.VerifyOldStrategyCallback;
import com.jalrovik.verifystrategy.VerifyAvailableStrategy;
import com.jalrovik.verifystrategy.VerifyWebCallback;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.basic.Status;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.family.ui.AcFamilyMainActivity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.ui.AccountCaptureActivity;
import com.platform.account.verify.compatible.VerifyCompatibleActivity;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteResponse;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean;
import com.platform.account.verify.verifysystembasic.ui.IRefreshStatus;
import com.platform.account.verify.verifysystembasic.ui.VerifyRotatingFragment;
import com.platform.account.verify.verifysystembasic.ui.VerifySysCheckEnvFragment;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.support.eventbus.JSFinishAllEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.user.credits.BussnissPreLoadWebActivity;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared observer whose {@code kind} selects which screen handles the observed value.
 */
public final class ResultDispatcher implements Observer {
    /**
     * Branch selector read on every onChanged call; values 0 through 26 have dedicated cases and
     * any other value runs the default URL-opening branch.
     */
    public final int kind;
    /**
     * The screen the chosen branch acts on: an activity, fragment, context or helper, depending on
     * kind. It is held strongly for as long as this observer is registered.
     */
    public final Object target;

    /**
     * No validation happens here: a mismatch between kind and target only shows up as a
     * ClassCastException when the first value arrives.
     */
    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Null handling differs by branch. Kinds 6, 7, 8, 9, 12, 23, 24 and 26 check the value for
     * null. The others dereference or unbox it straight away.
     */
    @Override
    public final void onChanged(Object arg) {
        // Each case returns on its own, so control never falls through from one kind into the
        // next.
        switch (kind) {
            case 0: {
                // Kind 0 drives the verification loading dialogs: the bean's loading type picks
                // which dialog, and isShow picks show or dismiss.
                VerifySysProgressBean progressBean = (VerifySysProgressBean)arg;
                final VerifySystemBasicMainActivity mainActivity = (VerifySystemBasicMainActivity)target;
                FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                // The fragment manager is looked up through this soft reference, and each lookup
                // copes with get() returning null. Showing a dialog later asks the activity for
                // its manager again instead.
                SoftReference wmFragmentReference = new SoftReference(supportFragmentManager);
                final String loadingType = progressBean.getLoadingType();

                DialogFragment dialog;
                // A fragment already registered under tag "c" is reused, so repeated show events
                // refresh one dialog instead of stacking several. A new one is built only when the
                // lookup finds nothing.
                if (Intrinsics.areEqual(loadingType, "show_loading_type")) {
                    FragmentManager fragmentManager = (FragmentManager)wmFragmentReference.get();
                    dialog = (VerifyRotatingFragment)((fragmentManager != null ? fragmentManager.findFragmentByTag("c") : null));
                    if (dialog == null) {
                        int titleRes = progressBean.getTip();
                        boolean cancelable = progressBean.isCancel();
                        // The tip resource and the cancel flag reach the new dialog only as
                        // arguments. An existing dialog keeps the arguments it was created with,
                        // and only change() can update it.
                        Bundle bundle = new Bundle();
                        VerifyRotatingFragment loadingDialog = new VerifyRotatingFragment();
                        bundle.putInt("title", titleRes);
                        bundle.putBoolean("isCancel", cancelable);
                        loadingDialog.setArguments(bundle);
                        dialog = loadingDialog;
                    }
                } else if (Intrinsics.areEqual(loadingType, "show_check_type")) {
                    FragmentManager fragmentManager = (FragmentManager)wmFragmentReference.get();
                    dialog = (VerifySysCheckEnvFragment)((fragmentManager != null ? fragmentManager.findFragmentByTag("e") : null));
                    if (dialog == null) {
                        int titleRes = progressBean.getTip();
                        Bundle bundle = new Bundle();
                        VerifySysCheckEnvFragment checkDialog = new VerifySysCheckEnvFragment();
                        bundle.putInt("title", titleRes);
                        checkDialog.setArguments(bundle);
                        dialog = checkDialog;
                    }
                } else {
                    // Any other loading type leaves dialog null, so the steps below neither show
                    // nor dismiss anything for it.
                    dialog = null;
                }
                // Example: two show_loading_type events in a row. The first builds and shows a
                // dialog tagged "c". The second finds it by that tag, sees isAdded, and passes the
                // bean to change() instead of showing it again.
                if (progressBean.isShow()) {
                    if (dialog != null && dialog.isAdded()) {
                        // A dialog that is already added but does not implement IRefreshStatus is
                        // left exactly as it is.
                        if (dialog instanceof IRefreshStatus) {
                            ((IRefreshStatus)dialog).change(progressBean);
                        }
                    } else if (dialog != null) {
                        FragmentManager supportFragmentManagerx = mainActivity.getSupportFragmentManager();
                        String tag;
                        // The tag is derived from the dialog's class so it matches the one the
                        // lookup above uses. Without that, the next event could not find the
                        // dialog and would show a duplicate.
                        if (dialog instanceof VerifyRotatingFragment) {
                            tag = "c";
                        } else if (dialog instanceof VerifySysCheckEnvFragment){
                            tag = "e";
                        } else {
                            tag = null;
                        }
                        dialog.show(supportFragmentManagerx, tag);
                    }
                } else if (dialog != null && dialog.isAdded()) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                final AcNetResponse response = (AcNetResponse)arg;
                final AcFamilyMainActivity mainActivity2 = (AcFamilyMainActivity)target;
                // Kind 1 handles the family invite query. A failed response and a successful but
                // null or empty list both lead to the guide screen, and only the failure logs its
                // code and message.
                if (!response.isSuccess()) {
                    Logger2.logError("AcFamilyMainActivity", "queryInvite code=" + response.getCode() + ",message=" + response.getErrorMessage());
                    mainActivity2.showFragment(FamilyGuideFragment.class);
                } else if (LoginLogger.isEmpty((List) response.getData())) {
                    Logger2.logError("AcFamilyMainActivity", "queryInvite data is null or empty");
                    mainActivity2.showFragment(FamilyGuideFragment.class);
                } else {
                    // The invite list is stored on the activity's family view model before the
                    // invite fragment is shown.
                    mainActivity2.familyViewModel.inviteList = (List) response.getData();
                    mainActivity2.showFragment(InviteListFragment.class);
                }
                return;
            }
            case 2: {
                AcNetResponse<Void, Object> response2 = (AcNetResponse)arg;
                final FamilyListFragment.MemberFragment memberFragment = (FamilyListFragment.MemberFragment)target;
                // Kind 2 is the remove-member result. The progress dialog is dismissed whatever
                // the outcome. On success the member is removed from the shared list before going
                // back, so the previous screen no longer shows it. On failure the result is only
                // logged.
                memberFragment.dismissDialog();
                Logger2.logInfo("AcFamilyMemberFragment", "removeMember code=" + response2.getCode() + ",message=" + response2.getErrorMessage());
                if (response2.isSuccess()) {
                    memberFragment.memberViewModel.getFamilyMembers().remove(memberFragment.member);
                    memberFragment.requireActivity().onBackPressed();
                }
                return;
            }
            case 3: {
                AcNetResponse<Void, Object> response2 = (AcNetResponse)arg;
                final FamilyMembers.FamilyMemberListFragment memberListFragment = (FamilyMembers.FamilyMemberListFragment)target;
                // Kind 3 is the quit-family result: the dialog is always dismissed, and only
                // success finishes the hosting activity.
                memberListFragment.dismissDialog();
                Logger2.logInfo("AcFamilyMemberListFragment", "quitFamilyById code=" + response2.getCode() + ",message=" + response2.getErrorMessage());
                if (response2.isSuccess()) {
                    memberListFragment.requireActivity().finish();
                }
                return;
            }
            case 4: {
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState)arg;
                final LoginTrafficFragment trafficFragment = (LoginTrafficFragment)target;
                // Kinds 4 and 13 share this pattern. The button shows the in-progress text while
                // the state reports start, and the idle label otherwise.
                if (accountLoginRegisterState.isStart()) {
                    trafficFragment.loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                } else {
                    trafficFragment.loginButton.setText(R.string.ac_string_ui_onekey_login_location_telphone);
                }
                if (accountLoginRegisterState.isFinish()) {
                    // The isAdded check guards requireContext, which throws once the fragment is
                    // detached. A finished state that arrives after detaching is ignored.
                    if (trafficFragment.isAdded()) {
                        if (accountLoginRegisterState.getLoginRegisterResult().isCancel()) {
                            Logger2.logInfo("AccountTrafficLoginFragment", "is cancel");
                        } else if (!accountLoginRegisterState.getLoginRegisterResult().isSuccess()) {
                            trafficFragment.sourceHolder.removeMainLogin(trafficFragment.loginViewModel.sourceInfo);
                            ToastUtils.showToastById(trafficFragment.requireContext(), R.string.ac_string_activity_login_fail);
                        }
                    }
                }
                return;
            }
            case 5:
                ((ThirdBindFragment) target).updateCodeButton((ValidCodeTimerResult)arg);
                return;
            case 6: {
                AcUserInfo userInfo = (AcUserInfo)arg;
                final AcUserCenterActivity acUserCenterActivity = (AcUserCenterActivity)target;
                Logger2.logInfo("AcUserCenterActivity", "start");
                // Kind 6: restore only starts when three things hold together: no user info, an
                // empty access token and a logged-out provider. Every other combination only logs.
                if (userInfo != null) {
                    Logger2.logInfo("AcUserCenterActivity", "start userProfileInfo is not null");
                } else if (TextUtils.isEmpty(acUserCenterActivity.coreProvider.getAccessToken())) {
                    if (!acUserCenterActivity.coreProvider.isLogin()) {
                        Logger2.logInfo("AcUserCenterActivity", "start restore");
                        AcSourceInfo sourceInfo = acUserCenterActivity.getSourceInfo();
                        // A new RestoreViewModel is constructed directly, not through a provider,
                        // so each qualifying event creates one. Its result is observed on the
                        // activity's lifecycle.
                        new RestoreViewModel(sourceInfo)
                                .getLiveData().observe(acUserCenterActivity, new UserCenterRestoreCallback(acUserCenterActivity)::onResult);
                    } else {
                        Logger2.logInfo("AcUserCenterActivity", "start is login true");
                    }
                } else {
                    Logger2.logInfo("AcUserCenterActivity", "start is login true");
                }
                return;
            }
            case 7: {
                JSFinishEvent jsFinishEvent = (JSFinishEvent)arg;
                AccountCaptureActivity captureActivity = (AccountCaptureActivity)target;
                // Kind 7: a null event is ignored. An event whose operate type is "needReScan"
                // swaps in a new confirm dialog. Any other event, including one with no operate,
                // finishes the capture activity.
                if (jsFinishEvent != null) {
                    JSFinishEvent.JSFinishOperate operate = jsFinishEvent.operate;
                    if (operate != null && "needReScan".equals(operate.operateType)) {
                        Fragment fragmentById = captureActivity.getSupportFragmentManager().findFragmentByTag("AcScanPermissionFragment");
                        FragmentManager dialogFragmentManager = captureActivity.getSupportFragmentManager();
                        // The old fragment is removed and the new dialog added in one transaction
                        // under the same tag, so at most one fragment sits under
                        // "AcScanPermissionFragment" afterwards.
                        androidx.fragment.app.FragmentTransaction beanWmFragmentDialog = dialogFragmentManager.beginTransaction();
                        if (fragmentById != null) {
                            beanWmFragmentDialog.remove(fragmentById);
                        }
                        ConfirmDialog dialogFragment = new ConfirmDialog();
                        dialogFragment.callback = new CaptureFinishCallback(captureActivity);
                        // Container id 0 adds the dialog without placing it in a view container.
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity's state has been saved.
                        beanWmFragmentDialog.add(0, dialogFragment, "AcScanPermissionFragment");
                        beanWmFragmentDialog.commitAllowingStateLoss();
                    } else {
                        captureActivity.finish();
                    }
                }
                return;
            }
            case 8: {
                DialogValidateResultEvent validateResultEvent = (DialogValidateResultEvent)arg;
                final SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2)target;
                // Only a successful validation shows a non-cancelable loading dialog and starts observing the
                // secondary-token LiveData. A failed or null event leaves the activity unchanged.
                if (validateResultEvent != null && validateResultEvent.isSuccesss) {
                    safeVerificationActivity2.showLoadingDialog(false);
                    String processToken = validateResultEvent.processToken;
                    // Each successful event registers one more observer on the shared
                    // secondary-token LiveData, passing along this event's process token.
                    CloudCallbackTask compatCallback = new CloudCallbackTask(7, safeVerificationActivity2);
                    SecondaryTokenProvider.getOldSecondaryTokenLiveData()
                            .observe(safeVerificationActivity2, new ResponseHandler(0, safeVerificationActivity2,
                                    processToken, compatCallback));
                }
                return;
            }
            case 9: {
                AcLoginRecord loginRecord = (AcLoginRecord)arg;
                final BaseLoginRegisterFragment loginRegisterFragment = (BaseLoginRegisterFragment)target;
                // Kind 9 applies a stored login record: a null record, or one whose bind type
                // already equals the main config id, changes nothing.
                if (loginRecord != null) {
                    String bindType = loginRecord.getBindType();
                    if (loginRegisterFragment.mMainViewModel.getMainConfigId().equals(bindType)) {
                        return;
                    }
                    List<LoginRegisterTypeConfig> configs = loginRegisterFragment.mMainViewModel.getSecondConfigs();
                    // The secondary config must match both the bind type and the valid type. If
                    // there is no match, the main login stays as it is.
                    LoginRegisterTypeConfig config = AcLoginRecordHelper.findConfigWithLoginIdAndValidType(configs, bindType, loginRecord.getValidType());
                    if (config != null) {
                        // Example: the main config is "A" and the record has bind type "B" and
                        // valid type "V". If the secondary configs contain a B/V entry, it is
                        // promoted to main login for this source.
                        loginRegisterFragment.mMainViewModel.replaceMainLoginFromSecond(loginRegisterFragment.mSourceInfo, config);
                        return;
                    }
                }
                return;
            }
            case 10: {
                String url = (String)arg;
                final LogoutBindPhoneDialogFragment bindPhoneDialogFragment = (LogoutBindPhoneDialogFragment)target;
                // Kind 10: the view event is tracked on every call, before the URL is checked,
                // with the current epoch milliseconds as a decimal string for its timestamp.
                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                AcSourceInfo sourceInfo = bindPhoneDialogFragment.getSourceInfo();
                String timestamp = "" + System.currentTimeMillis();
                HashMap map = CallbackHelper.createStatMap("method_id", "jump_bind_by_business_type", 5, "log_tag", "101");
                map.put("event_id", "10105800301");
                map.put("timestamp", timestamp);
                map.put("type", "view");
                tracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
                // A non-empty URL opens the bind-phone page and reports 0 to the listener. An
                // empty or null URL shows the network-failure toast and reports 6.
                if (!TextUtils.isEmpty(url)) {
                    AccountWebViewManager.openWebView2(bindPhoneDialogFragment.requireContext(), url, null);
                    LogoutBindPhoneDialogFragment.BindPhoneActionListener listener = bindPhoneDialogFragment.listener;
                    if (listener != null) {
                        ((CallbackDispatcher2)listener).respondBindPhone(0);
                    }
                } else {
                    ToastUtils.showToast(bindPhoneDialogFragment.requireContext(), bindPhoneDialogFragment.getString(R.string.ac_string_network_fail_error_message));
                    LogoutBindPhoneDialogFragment.BindPhoneActionListener listener = bindPhoneDialogFragment.listener;
                    if (listener != null) {
                        ((CallbackDispatcher2)listener).respondBindPhone(6);
                    }
                }
                return;
            }
            case 11: {
                AcNetResponse<AcVerifyRouteResponse, Object> routeResponse = (AcNetResponse<AcVerifyRouteResponse, Object>)arg;
                final VerifyCompatibleActivity verifyActivity = (VerifyCompatibleActivity)target;
                // Kind 11 picks the verification route. The web strategy runs only when the
                // response succeeded, carries data and that data has a non-empty verification URL.
                // Every other response goes to the old native strategy.
                if (routeResponse.isSuccess() && routeResponse.getData() != null && !TextUtils.isEmpty(((AcVerifyRouteResponse)routeResponse.getData()).getVerificationUrl())) {
                    Logger2.logInfo("VerifyCompatibleActivity", "start VerifyAvailableStrategy");
                    StatisticsTracker statisticsTracker = StatisticsTracker.Holder.INSTANCE;
                    AcSourceInfo mSourceInfo = verifyActivity.sourceInfo;
                    statisticsTracker.track(mSourceInfo, null, SdkVerifyTrace.repSty("success", "", ""));
                    VerifyAvailableStrategy verifyStrategy = new VerifyAvailableStrategy();
                    // This fixed pair of business ids is assigned to the web strategy as its
                    // allowed list.
                    verifyStrategy.allowedBusinessIds = Arrays.asList("1c072bdc897e4fed8ffbd29837c4e445", "02cef50e56d37a3bafa00dcbb52fc791");
                    String verificationUrl = ((AcVerifyRouteResponse)routeResponse.getData()).getVerificationUrl();
                    VerifyBusinessParamConfig config = verifyActivity.verifyParamConfig;
                    Messenger mMessenger = verifyActivity.messenger;
                    verifyStrategy.setSourceInfo(verifyActivity.getSourceInfo());
                    // The view model is scoped to the activity with the default factory, so
                    // repeated route events reuse the same AcVerifyLogoutViewModel.
                    verifyStrategy.verifyRepository = ViewModelProviders.of(verifyActivity, null).get(AcVerifyLogoutViewModel.class);
                    AcSourceInfo sourceInfo = verifyActivity.getSourceInfo();
                    Bundle extras = new Bundle();
                    // The source info travels to the web page as a JSON string under
                    // "extra_source_info".
                    extras.putString("extra_source_info", JsonUtils.toJson(sourceInfo));
                    WebViewConfig webViewConfig = new WebViewConfig();
                    String callbacksense = "";
                    Intent intent = verifyActivity.getIntent();
                    // The callback scene is optional. A missing extra, a null value or an
                    // exception while reading it all leave the empty string, and then no parameter
                    // is appended.
                    if (intent.hasExtra("KEY_EXTRA_CALLBACK_SENSE")) {
                        try {
                            String stringExtra = intent.getStringExtra("KEY_EXTRA_CALLBACK_SENSE");
                            if (stringExtra != null) {
                                callbacksense = stringExtra;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    if (!TextUtils.isEmpty(callbacksense)) {
                        String connector;
                        // Example: with scene "s", "p?a=1" becomes "p?a=1&extraCallbackScene=s",
                        // while "p" becomes "p?extraCallbackScene=s".
                        if (verificationUrl != null && verificationUrl.contains("?")) {
                            connector = "&";
                        } else {
                            connector = "?";
                        }
                        verificationUrl = verificationUrl + connector + "extraCallbackScene=" + callbacksense;
                    }
                    webViewConfig.setUrl(verificationUrl);
                    webViewConfig.setExtras(extras);
                    // Opening the web view hands the strategy, source info, messenger and param
                    // config to VerifyWebCallback, which gets the page's result.
                    WebViewManager.getInstance("account").openWebView(verifyActivity, AccountWebViewActivity.class, webViewConfig, null, new VerifyWebCallback(verifyStrategy, sourceInfo, verifyActivity, mMessenger, config));
                } else {
                    Logger2.logInfo("VerifyCompatibleActivity", "start VerifyAvailableOldStrategy");
                    StatisticsTracker statisticsTracker2 = StatisticsTracker.Holder.INSTANCE;
                    AcSourceInfo mSourceInfo2 = verifyActivity.sourceInfo;
                    // The fail trace carries a log string built from the response together with
                    // its error message.
                    statisticsTracker2.track(mSourceInfo2, null, SdkVerifyTrace.repSty("fail",
                            StringUtils2.buildLog(routeResponse, new StringBuilder(), ""), routeResponse.getErrorMessage()));
                    VerifyOldStrategy verifyOldStrategy = new VerifyOldStrategy();
                    VerifyBusinessParamConfig config = verifyActivity.verifyParamConfig;
                    Messenger messenger = verifyActivity.messenger;
                    AcSourceInfo sourceInfo = verifyActivity.getSourceInfo();
                    verifyOldStrategy.setSourceInfo(sourceInfo);
                    verifyOldStrategy.viewModel = ViewModelProviders.of(verifyActivity, null).get(AcVerifyLogoutViewModel.class);
                    VerifyBusinessExtraParams params = new VerifyBusinessExtraParams();
                    String deviceId = "";
                    // The device id comes from the ICoreProvider found through ARouter. A null
                    // provider is turned into a ComponentException, which is caught and logged,
                    // leaving an empty device id.
                    try {
                        ARouter.getInstance();
                        IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
                        if (provider == null) {
                            throw new ComponentException("ICoreProvider".concat("is not express"));
                        }
                        deviceId = ((ICoreProvider)provider).getDeviceId();
                    } catch (ComponentException ignored) {
                        Logger2.logError("VerifyAvailableOldStrategy", "deviceId is error");
                    }
                    params.deviceId = deviceId;
                    // The old flow delivers its result through a handler bound to the main looper
                    // that wraps VerifyOldStrategyCallback, and passes FALSE plus the extra params
                    // holding the device id.
                    VerifyInternal.startVerifyForResult(verifyActivity, config, new WeakHandler(Looper.getMainLooper(), new VerifyOldStrategyCallback(verifyOldStrategy, messenger, sourceInfo, config, verifyActivity)).getHandler(), Boolean.FALSE, params);
                }
                return;
            }
            case 12: {
                DialogValidateResultEvent validateResultEvent = (DialogValidateResultEvent)arg;
                final SafeVerificationContainerActivity containerActivity = (SafeVerificationContainerActivity)target;
                // Same flow as the other safe-verification container: only a successful event
                // shows a non-cancelable loading dialog and starts observing the secondary-token LiveData.
                if (validateResultEvent != null && validateResultEvent.isSuccesss) {
                    containerActivity.showLoadingDialog(false);
                    String processToken = validateResultEvent.processToken;
                    // Unlike kind 8, this container passes a VerifyResultCallback built with mode
                    // 1 and a SafeVerifyCallback of kind 3 as the observer.
                    VerifyResultCallback compatCallback = new VerifyResultCallback(containerActivity, 1);
                    SecondaryTokenProvider.getOldSecondaryTokenLiveData()
                            .observe(containerActivity, new SafeVerifyCallback(3, containerActivity, processToken, compatCallback));
                }
                return;
            }
            case 13: {
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState)arg;
                final BiometricLoginFragment biometricLoginFragment = (BiometricLoginFragment)target;
                if (accountLoginRegisterState.isStart()) {
                    biometricLoginFragment.loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                } else {
                    // Kind 13: when not in progress, the button falls back to the fingerprint
                    // login label rather than the one-tap label used by kind 4.
                    biometricLoginFragment.loginButton.setText(R.string.ac_string_ui_finger_login);
                }
                if (accountLoginRegisterState.isFinish()) {
                    // The chain error is read only once the state is finished, so in-progress
                    // updates never touch the stored login entries.
                    LoginRegisterChainError loginRegisterChainError = accountLoginRegisterState.getLoginRegisterResult().getLoginRegisterChainError();
                    // Only the listed biometric failure codes (the key, cipher or OS state is no longer
                    // usable) remove the biometric main login entry. Other results are left to other handlers.
                    if (loginRegisterChainError.isFail()) {
                        int innerErrorCode = loginRegisterChainError.getInnerErrorCode();
                        if (innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_CHANGE_FAIL.getInnerErrorCode() ||
                                innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_CIPHER_OTHER_ERROR.getInnerErrorCode() ||
                                innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_ANDROID_VERSION_NOT_SUPPORT.getInnerErrorCode() ||
                                innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_CIPHER_IS_NULL.getInnerErrorCode() ||
                                innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_DECRYPT_SERVER_KEY_FAIL.getInnerErrorCode() ||
                                innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_ENCRYPT_VALIDATE_KEY_FAIL.getInnerErrorCode()) {
                            biometricLoginFragment.loginSession.removeMainLogin(biometricLoginFragment.biometricViewModel.sourceInfo);
                        }
                    }
                }
                return;
            }
            case 14: {
                final Resource<String> resource = (Resource<String>)arg;
                final Context requireContext = (Context)target;
                // Kind 14: the target is any Context. SUCCESS opens the resource's data as a URL
                // in the account web view, and every other status shows the resource's message as
                // a toast.
                if (Status.SUCCESS.equals(resource.status)) {
                    AccountWebViewManager.openWebView2(requireContext, resource.data, null);
                } else {
                    ToastUtils.showToast(requireContext, resource.message);
                }
                return;
            }
            case 15: {
                String modifyPasswordUrl = (String)arg;
                final AcLoginRecordDetailActivity acLoginRecordDetailActivity = (AcLoginRecordDetailActivity)target;
                // Kind 15: an empty or null modify-password URL is only logged. Otherwise the page
                // opens in the account web view.
                if (TextUtils.isEmpty(modifyPasswordUrl)) {
                    Logger2.logError("AcLoginRecordDetailActivity", "get modifyPassword is null");
                } else {
                    AccountWebViewManager.openWebView2(acLoginRecordDetailActivity, modifyPasswordUrl, null);
                }
                return;
            }
            case 16: {
                Integer length = (Integer)arg;
                final AcCaptureActivity acCaptureActivity = (AcCaptureActivity)target;
                // Kind 16 hides the tips view only when the value equals exactly 1. The comparison
                // unboxes the Integer, and any other value leaves the view unchanged.
                if (1 == length) {
                    acCaptureActivity.tipsView.setVisibility(View.GONE);
                }
                return;
            }
            case 17: {
                List<AcSettingConfigResponse> responses = (List<AcSettingConfigResponse>)arg;
                final AccountAppSettingActivity.AccountSettingFragment fragment = (AccountAppSettingActivity.AccountSettingFragment)target;
                // Kind 17 appends a new category and a trailing bottom preference on every call,
                // while settingConfigs is cleared and refilled. The fragment's list always mirrors
                // the latest response, even though the screen keeps adding rows.
                PreferenceGroup category = new COUIPreferenceCategory(fragment.requireContext(), null);
                fragment.getPreferenceScreen().addPreference(category);
                fragment.settingConfigs.clear();
                fragment.settingConfigs.addAll(responses);
                for (final AcSettingConfigResponse response : responses) {
                    Preference preference = new COUIJumpPreference(fragment.requireContext(), null);
                    // Each row's key is the settings id as a string, and the fragment itself is
                    // the click listener, so it can match a clicked key back against
                    // settingConfigs. Example: two responses give a category with two jump rows,
                    // followed by one bottom preference.
                    preference.setKey(String.valueOf(response.getSettingsId()));
                    preference.setTitle(response.getTitle());
                    preference.setOnPreferenceClickListener(fragment);
                    category.addPreference(preference);
                }
                fragment.getPreferenceScreen().addPreference(new COUIBottomPreference(fragment.requireContext(), null));
                return;
            }
            case 18: {
                final List responseList = (List)arg;
                final AccountFeatureManageActivity.AccountFeatureManageFragment featureFragment = (AccountFeatureManageActivity.AccountFeatureManageFragment)target;
                // Kind 18 replaces the unsupported-feature list before refreshFeatures runs, so
                // the refresh sees only the latest response.
                featureFragment.unsupportedFeatures.clear();
                featureFragment.unsupportedFeatures.addAll(responseList);
                featureFragment.refreshFeatures();
                featureFragment.getPreferenceScreen().addPreference(new COUIBottomPreference(featureFragment.requireContext(), null));
                // The enabled and disabled name collections are read after refreshFeatures and
                // sent as their toString forms in the "ability_page" view trace.
                String onAbilityNames = featureFragment.enabledFeatureNames.toString();
                String offAbilityNames = featureFragment.disabledFeatureNames.toString();
                HashMap map = CallbackHelper.createStatMap("method_id", "service_function_show", 8, "log_tag", "self_setup_page");
                map.put("event_id", "ability_page");
                map.put("type", "view");
                map.put("event_result", "empty");
                map.put("page_mode", "native_page");
                map.put("on_ability_name", onAbilityNames);
                map.put("off_ability_name", offAbilityNames);
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(map));
                return;
            }
            case 19: {
                final JSFinishAllEvent jsFinishAllEvent = (JSFinishAllEvent)arg;
                UcLoadingWebActivity activity = (UcLoadingWebActivity)target;
                // Kind 19: only an event of the loading-web type, with an existing activity stack,
                // clears that stack and finishes this activity. Other event types are ignored.
                if (activity.activityStack != null && JSFinishAllEvent.TYPE_UC_LOADING.equals(jsFinishAllEvent.type)) {
                    activity.activityStack.clear();
                    activity.finish();
                }
                return;
            }
            case 20:
                // Kind 20 hands the business-URL API response to the preload web fragment's static
                // handler.
                BussnissPreLoadWebActivity.PreLoadWebFragment.handleBusinessUrlResponse(
                        (BussnissPreLoadWebActivity.PreLoadWebFragment)target, (AcApiResponse)arg);
                return;
            case 21: {
                Boolean confirmed = (Boolean)arg;
                androidx.biometric.BiometricFragment biometricFragment = (androidx.biometric.BiometricFragment) target;
                // Kind 21 unboxes the Boolean. Only true dispatches the biometric fragment's
                // pending failure, and false does nothing.
                if (confirmed) {
                    androidx.biometric.BiometricFailureDispatch.dispatchPendingFailure(biometricFragment);
                }
                return;
            }
            case 22:
                // Kind 22 hands the verify-methods response to the other-verify-method panel's
                // static handler.
                AccountOtherVerifyMethodPanelFragment.onVerifyMethodsResponse(
                        (AccountOtherVerifyMethodPanelFragment)target, (AcNetResponse)arg);
                return;
            case 23: {
                AcSmsRandCodeResponse response = (AcSmsRandCodeResponse)arg;
                AccountSmsUpVerifyFragment smsFragment = (AccountSmsUpVerifyFragment)target;
                // Kind 23: a null response switches to the no-network empty state with a retry
                // button and hides the content page. Non-null data does the reverse and fills in
                // the SMS content.
                if (response == null) {
                    LoginLogger.logWarn("AccountSmsUpVerifyFragment", smsFragment.activityViewModel.sourceInfo, "getSmsRandCodeResponse observe but result = null");
                    smsFragment.emptyStateView.cancelAnimation();
                    smsFragment.emptyStateView.setAnimWidth(smsFragment.getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
                    smsFragment.emptyStateView.setAnimHeight(smsFragment.getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
                    // The empty-state animation file is chosen per call from the current dark-mode
                    // setting, so the light or dark asset matches the theme at the moment of
                    // failure.
                    if (DarkModeUtils.isDarkMode(smsFragment.requireContext())) {
                        smsFragment.emptyStateView.setAnimFileName("ac_assets_common_anima_no_network_dark.json");
                    } else {
                        smsFragment.emptyStateView.setAnimFileName("ac_assets_common_anima_no_network_light.json");
                    }

                    smsFragment.emptyStateView.setTitleText(R.string.ac_string_page_load_failed);
                    smsFragment.emptyStateView.setSubtitle(R.string.ac_string_please_try_reloading);
                    smsFragment.emptyStateView.setActionText(smsFragment.getString(R.string.ac_string_diff_remind_retry));
                    // Retry is wired through ActionClickListener kind 11 on this fragment.
                    smsFragment.emptyStateView.setOnButtonClickListener(new ActionClickListener(11, smsFragment));
                    smsFragment.emptyStateView.playAnimation();
                    smsFragment.emptyStateView.setVisibility(View.VISIBLE);
                    smsFragment.contentPage.setVisibility(View.GONE);
                } else {
                    String callingCode = smsFragment.callingCode;
                    String phoneNumber = smsFragment.phoneNumber;
                    String randCode = response.randCode;
                    String number = response.number;
                    Context context = smsFragment.requireContext();
                    smsFragment.emptyStateView.setVisibility(View.GONE);
                    smsFragment.contentPage.setVisibility(View.VISIBLE);
                    smsFragment.smsContentView.setText(randCode);
                    smsFragment.addresseeView.setText(number);
                    // The highlighted part is the calling code, a space and the masked phone
                    // number. The same string is searched for below, so it must be built
                    // identically both times.
                    String highlightText = callingCode + " " + com.platform.account.base.utils.os.PhoneAndEmailUtils.maskMobile(phoneNumber);
                    // For device types 2 and 3 the highlight is placed straight into the tips
                    // text. Other device types first pass it through CallbackHelper.concat with a
                    // line break.
                    String tips = smsFragment.getString(R.string.ac_string_send_sms_tips,
                            2 == DeviceTypeUtils.getDeviceType(context) || 3 == DeviceTypeUtils.getDeviceType(context)
                                    ? highlightText : CallbackHelper.concat("\n", highlightText));
                    SpannableString spannableTips = new SpannableString(tips);
                    // Example: a 12-character highlight found at index 20 gets the button text
                    // appearance on characters 20 to 32. If indexOf finds nothing, the tips are
                    // shown without any span.
                    int start = tips.indexOf(highlightText);
                    if (start != -1) {
                        int end = highlightText.length() + start;
                        spannableTips.setSpan(new TextAppearanceSpan(context, R.style.couiTextAppearanceButton), start, end, 33);
                    }

                    smsFragment.bindPhoneTipsView.setText(spannableTips);
                    // The accessibility description is set from the plain string, so screen
                    // readers read the same text without the styling.
                    ViewUtils.setAccessibleDescription(smsFragment.bindPhoneTipsView, spannableTips.toString());
                }
                return;
            }
            case 24: {
                JSFinishEvent finishEvent = (JSFinishEvent)arg;
                TitleSubscriber subscriber = (TitleSubscriber)target;
                // Kind 24: without an activity nothing is reported. An activity that is not a
                // BaseView is finished without a callback.
                if (subscriber.getActivity() == null) {
                    Logger2.logError("FragmentSecurityWebViewLoading", "getActivity() == null");
                } else if (!(subscriber.getActivity() instanceof BaseView)) {
                    Logger2.logError("FragmentSecurityWebViewLoading", "!(getActivity() instanceof  IVerificationResultCallback))");
                    subscriber.getActivity().finish();
                } else {
                    BaseView resultCallback = (BaseView)subscriber.getActivity();
                    // A result counts only when the event is non-null, names this fragment's web
                    // view through its hash code, and the fragment is still added. Any other event
                    // reports a cancel.
                    if (finishEvent != null && finishEvent.subscribeHash == subscriber.webView.hashCode() && subscriber.isAdded() && resultCallback != null) {
                        if (finishEvent.needResult) {
                            JSFinishEvent.JSFinishOperate operate = finishEvent.operate;
                            // When a result is needed, only a successful "verifySystem" operate is
                            // parsed, and any other operate reports nothing at all. Success is
                            // signalled only when the extracted ticketNo is non-empty.
                            if (operate != null && operate.operateSuccess && "verifySystem".equals(operate.operateType)) {
                                try {
                                    JSONObject result = new JSONObject(operate.operateResult);
                                    String ticketNo = JsonUtils.getStringOrEmpty("ticketNo", result);
                                    resultCallback.onVerifyResult(ticketNo, JsonUtils.getStringOrEmpty("message", result), !TextUtils.isEmpty(ticketNo));
                                } catch (JSONException e) {
                                    // Result text that is not valid JSON is reported as a cancel
                                    // with no ticket, and the exception is logged.
                                    resultCallback.onVerifyResult(null, "VERIFY_RESULT_CODE_CANCEL", false);
                                    Logger2.logException(e);
                                }
                            }
                        } else {
                            resultCallback.onVerifyResult(null, "VERIFY_RESULT_CODE_CANCEL", false);
                        }
                    } else if (resultCallback != null) {
                        resultCallback.onVerifyResult(null, "VERIFY_RESULT_CODE_CANCEL", false);
                    }
                }
                return;
            }
            case 25: {
                LoginRegisterTypeConfig configs = (LoginRegisterTypeConfig)arg;
                final PwdLoginChildFragment pwdLoginChildFragment = (PwdLoginChildFragment)target;
                List<String> validTypes = configs.getValidTypes();
                // Kind 25 shows the switch row only when there is more than one valid type,
                // labelled with the second entry. Example: ["a","b"] shows the text for "b", while
                // a list of one or none hides the row.
                if (validTypes.size() > 1) {
                    pwdLoginChildFragment.switchValidTypeContainer.setVisibility(View.VISIBLE);
                    String validType = validTypes.get(1);
                    pwdLoginChildFragment.switchValidTypeView.setText(configs.getValidTypeText(validType));
                } else {
                    pwdLoginChildFragment.switchValidTypeContainer.setVisibility(View.GONE);
                }
                return;
            }
            case 26: {
                AcLoginRecord loginRecord = (AcLoginRecord)arg;
                final VerifyLoginChildFragment verifyLoginChildFragment = (VerifyLoginChildFragment)target;
                // Kind 26 prefills the login form from a stored record, and a null record leaves
                // the form untouched. The record's bind type is stored as the current login type
                // id.
                if (loginRecord != null) {
                    verifyLoginChildFragment.loginTypeId = loginRecord.getBindType();
                    String accountIdMask = loginRecord.getAccountIdMask();
                    // Email records use account type 2 and the masked id as is. Any other bind
                    // type is treated as a phone number (type 4): the input length is capped at
                    // the mask's length and the country calling code is applied.
                    if (LoginRegisterTypeId.EMAIL.getType().equals(loginRecord.getBindType())) {
                        verifyLoginChildFragment.accountInput.setAccountType(2);
                        verifyLoginChildFragment.accountInput.setInputText(accountIdMask);
                        ViewUtils.setAccessibleDescription(verifyLoginChildFragment.accountInput, accountIdMask);
                    } else {
                        verifyLoginChildFragment.accountInput.setMaxInputPhoneCount(accountIdMask.length());
                        verifyLoginChildFragment.accountInput.setAccountType(4);
                        verifyLoginChildFragment.accountInput.setCountryCallingCode(loginRecord.getCountry());
                        verifyLoginChildFragment.accountInput.setInputText(accountIdMask);
                        // The phone accessibility description prefixes the calling code to the
                        // masked id, so it is read as a full international number.
                        ViewUtils.setAccessibleDescription(verifyLoginChildFragment.accountInput, verifyLoginChildFragment.accountInput.getCountryCallingCode() + accountIdMask);
                    }
                    // With the account already filled, focus moves straight to the code input and
                    // the soft keyboard is kept visible.
                    verifyLoginChildFragment.codeInput.setEnabled(true);
                    verifyLoginChildFragment.codeInput.getEditText().setFocusable(true);
                    verifyLoginChildFragment.codeInput.getEditText().requestFocus();
                    KeyboardUtils.setAlwaysVisibleInput(verifyLoginChildFragment.requireActivity());
                }
                return;
            }
            default: {
                // Every kind outside 0 to 26 lands here. A non-empty URL opens in the account web
                // view, and a null or empty one does nothing.
                String url = (String)arg;
                BaseLoginFragment fragment = (BaseLoginFragment)target;
                if (!TextUtils.isEmpty(url)) {
                    AccountWebViewManager.openWebView2(fragment.requireContext(), url, null);
                }
                return;
            }
        }
    }
}
