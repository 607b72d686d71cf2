/*
 * Routes each LiveData change to one of many small UI handlers across the account, login,
 * security, settings and web view screens, picked by an integer kind fixed at construction. The
 * same dispatcher class serves every observer site: the caller chooses the kind and passes the
 * object that will react, and onChanged casts both the emitted value and that object to the types
 * the chosen branch expects. A value or target of the wrong type for the kind throws
 * ClassCastException at the cast. No state is kept between calls beyond the two final fields, so
 * each observer registration needs its own instance.
 */
package com.jalrovik.family;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceScreen;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.biometriclogin.BiometricLoginFragment;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.secondlogin.SecondLoginAdapter;
import com.jalrovik.functions.ValueConsumer;
import androidx.appcompat.app.AlertDialog;
import com.jalrovik.result.ExecuteResult;
import org.json.JSONObject;
import com.jalrovik.fingerprint.LoginRecordDetailCallback;
import com.jalrovik.profile.FullNameDialogFragment;
import com.jalrovik.jsonutil.JsonCallback;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.platform.usercenter.account.support.webview.UCStatisticsHelpler;
import androidx.core.util.Pair;
import com.jalrovik.signin.fragment.VerifyLoginChildFragment;
import com.jalrovik.secondarytoken.SecondaryTokenHandler;
import com.jalrovik.signin.scan.ScanConfirmFragment;
import com.jalrovik.signin2.SmsInputFragment;
import com.jalrovik.signin3.BaseVerifyFragment;
import com.jalrovik.signin3.SecondLoginFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.accountswitch.AccountSwitcher;
import com.jalrovik.teenage.TeenageAuthCallback;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.thirdbind.ThirdBindConfirmEmailFragment;
import com.jalrovik.thirdbind.ThirdBindFragment;
import com.jalrovik.trace.BiometricTrace;
import com.jalrovik.trustdevice.AllowedClickListener;
import com.jalrovik.trustdevice.NotAllowedClickListener;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.usercenter2.AvatarResponseCallback;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.jalrovik.usercenter2.UserInfoEntranceFragment;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.basic.Status;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.security.ui.AcLoggedDeviceAuthActivity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.record.AcManagerAccountActivity;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;
import com.platform.account.userinfo.verification.UserVerificationDialogActivity;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;
import com.platform.usercenter.support.eventbus.JSStatisticsStartPageEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.webview.WebviewLoadingActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Observer that hands a changed value to the handler selected by {@link #type},
 * using {@link #target} as the receiving object.
 */
public final class ResultDispatcher2 implements Observer {

    /**
     * Selects the branch in onChanged; values 0 to 27 have their own handling, kind 25 always
     * throws, and any other value, negative ones included, falls to the default branch that
     * forwards to a ValueConsumer.
     */
    public final int type;

    /**
     * Receiver of the change, cast per kind to a fragment, activity, view, callback, view model or
     * Context; it is never null-checked, so a null target fails on first use in most branches.
     */
    public final Object target;

    /**
     * Both values are fixed here and never change, so one instance always dispatches the same way
     * to the same object.
     */
    public ResultDispatcher2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Runs one switch branch per emitted value and returns; no branch falls through to another,
     * and only the default branch and kind 25 do anything beyond UI or navigation updates on the
     * target.
     */
    @Override
    public final void onChanged(Object obj) {
        // Only kind 24 reads this, keeping it null when the pair LiveData holds no value yet.
        LoginUserInfoResponse loginUserInfoResponse = null;
        // Eight is View.GONE; kind 2 uses it as the hidden state of the click mask.
        int i = 8;
        Object obj2 = this.target;
        switch (this.type) {
            case 0: {
                AcNetResponse netResponse = (AcNetResponse) obj;
                FamilyMembers.FamilyMemberListFragment familyFragment = (FamilyMembers.FamilyMemberListFragment) obj2;
                // The dialog is dismissed before the result is inspected, so it closes on failure
                // as well; only a successful response finishes the hosting activity.
                familyFragment.dismissDialog();
                Logger2.i("AcFamilyMemberListFragment",
                        "dissolveFamily code=" + netResponse.getCode() + ",message=" + netResponse.getErrorMessage());
                if (netResponse.isSuccess()) {
                    familyFragment.requireActivity().finish();
                }
                return;
            }
            case 1: {
                AccountLoginRegisterState state = (AccountLoginRegisterState) obj;
                ThirdBindConfirmEmailFragment confirmEmailFragment = (ThirdBindConfirmEmailFragment) obj2;
                Logger2.i("AccountThirdBindConfirmEmailFragment", "getLoginRegisterStateLiveData");
                // A finished attempt that failed leaves the screen, a started one locks the button
                // and shows the binding-in-progress text, and every other state, including a
                // finished success, restores a clickable Next button.
                if (state.isFinish() && !state.getLoginRegisterResult().isSuccess()) {
                    Logger2.i("AccountThirdBindConfirmEmailFragment", "observe isFinish");
                    confirmEmailFragment.requireActivity().onBackPressed();
                } else if (state.isStart()) {
                    confirmEmailFragment.loginButton.setClickable(false);
                    confirmEmailFragment.loginButton.setText(R.string.ac_string_half_screen_binding_in);
                } else {
                    confirmEmailFragment.loginButton.setClickable(true);
                    confirmEmailFragment.loginButton.setText(R.string.ac_string_ui_next);
                }
                return;
            }
            case 2: {
                AccountLoginRegisterState state = (AccountLoginRegisterState) obj;
                ThirdBindFragment thirdBindFragment = (ThirdBindFragment) obj2;
                Logger2.i("AccountThirdBindFragment", "getLoginRegisterStateLiveData");
                // The in-progress flag is stored before refreshLoginButton runs, so the refresh
                // sees the new state; the mask is shown while binding to block touches and hidden
                // otherwise.
                thirdBindFragment.binding = state.isStart();
                thirdBindFragment.refreshLoginButton();
                thirdBindFragment.clickMask.setVisibility(thirdBindFragment.binding ? 0 : i);
                return;
            }
            case 3: {
                List list = (List) obj;
                AcThirdAuthBindActivity.ThirdAuthBindFragment bindFragment = (AcThirdAuthBindActivity.ThirdAuthBindFragment) obj2;
                // An empty list shows the empty status view and hides the list; a null list throws
                // here.
                if (list.isEmpty()) {
                    bindFragment.statusView.setVisibility(View.VISIBLE);
                    bindFragment.statusView.showEmpty(bindFragment.getString(R.string.ac_string_userinfo_user_no_comments),
                            bindFragment.getString(R.string.ac_string_userinfo_third_auth_bind_empty_subtitle));
                    bindFragment.getListView().setVisibility(View.GONE);
                } else {
                    // A fresh screen is built on every change, so earlier preferences are dropped
                    // rather than merged with the new bind entries.
                    PreferenceScreen screen = bindFragment.getPreferenceManager().createPreferenceScreen(bindFragment.requireContext());
                    COUIPreferenceCategory category = new COUIPreferenceCategory(bindFragment.requireContext(), null);
                    category.N(1);
                    screen.addPreference(category);
                    StringBuilder builder = new StringBuilder();
                    // Each bind entry becomes a clickable preference whose clicks go to the
                    // fragment, and its type is appended to a comma-joined id string.
                    for (AcBindResponse bindResponse : (List<AcBindResponse>) list) {
                        AcThirdAuthBindButtonPreference preference = new AcThirdAuthBindButtonPreference(bindFragment.requireContext());
                        preference.updateBindInfo(bindResponse);
                        preference.setOnPreferenceClickListener(bindFragment);
                        category.addPreference(preference);
                        builder.append(bindResponse.type);
                        builder.append(",");
                    }
                    screen.addPreference(new COUIBottomPreference(bindFragment.requireContext(), null));
                    bindFragment.setPreferenceScreen(screen);
                    bindFragment.statusView.setVisibility(View.GONE);
                    bindFragment.getListView().setVisibility(View.VISIBLE);
                    // Drops the trailing comma: types 1 and 2 build "1,2," which becomes "1,2";
                    // the length check guards the case where the list held no entries.
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                    AcSourceInfo sourceInfo = bindFragment.getSourceInfo();
                    String thirdIds = builder.toString();
                    String source = bindFragment.sourceName;
                    HashMap map = MapUtils.newHashMap("event_id", "page", 7, "type", "view");
                    map.put("event_result", "empty");
                    map.put("page_mode", "native_page");
                    map.put("third_id", thirdIds);
                    map.put("source", source);
                    map.put("log_tag", "third_auth_bind");
                    // The event map is wrapped read-only before tracking, so the tracker cannot
                    // alter the entries built here.
                    tracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
                }
                return;
            }
            case 4: {
                AcUserInfo userInfo = (AcUserInfo) obj;
                AvatarResponseCallback avatarCallback = (AvatarResponseCallback) obj2;
                // A null user info is ignored; otherwise the view model stores it locally first
                // and then refreshes the UI, so the refresh reads the updated data.
                if (userInfo != null) {
                    UserCenterFragment userCenterFragment = avatarCallback.fragment;
                    UserCenterViewModel userCenterViewModel = userCenterFragment.mUserInfoViewModel;
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached, which stops the update before the view model is touched.
                    userCenterFragment.requireContext();
                    userCenterViewModel.updateLocalUserInfo(userInfo);
                    userCenterFragment.mUserInfoViewModel.refreshUi(userCenterFragment.requireContext());
                }
                return;
            }
            case 5: {
                UserInfoEntranceFragment entranceFragment = (UserInfoEntranceFragment) obj2;
                // The emitted value is not read; any change rebuilds the service list and then
                // reports red points.
                entranceFragment.buildServiceList();
                entranceFragment.reportRedPoints();
                return;
            }
            case 6: {
                BaseWebViewActivity webViewActivity = (AccountWebViewActivity) obj2;
                // Only the exact string "onFinishAll" closes the web view activity; calling equals
                // on the literal keeps a null value from throwing.
                if ("onFinishAll".equals(obj)) {
                    webViewActivity.finish();
                }
                return;
            }
            case 7:
                LoginRegisterTypeConfig loginRegisterTypeConfig = (LoginRegisterTypeConfig) obj;
                // The view is hidden only when the config id matches the find-phone type id; any
                // other id leaves its visibility unchanged.
                if (LoginRegisterTypeId.FIND_PHONE.getType().equals(loginRegisterTypeConfig.getId())) {
                    ((TextView) obj2).setVisibility(View.GONE);
                    return;
                }
                return;
            case 8:
                // Passes the permission result straight to the executor, which delivers it to the
                // JSON callback held as target.
                ManagePermissionExecutor.invokeCallback((JsonCallback) obj2, (ExecuteResult<JSONObject>) obj);
                return;
            case 9:
                ((TeenageAuthCallback) obj2).onResult((TeenageAuthResultData) obj);
                return;
            case 10: {
                AcSelectOtherBean acSelectOtherBean = (AcSelectOtherBean) obj;
                BaseLoginRegisterFragment baseLoginRegisterFragment = (BaseLoginRegisterFragment) obj2;
                // The manager-account choice is checked first and wins over other-login; a bean
                // matching neither does nothing.
                if (acSelectOtherBean.selectManagerAccount()) {
                    Intent intent = new Intent(baseLoginRegisterFragment.getContext(), AcManagerAccountActivity.class);
                    intent.putExtra("key_trace_login_type", acSelectOtherBean.getLoginType());
                    intent.putExtra("key_login_config", baseLoginRegisterFragment.activityViewModel.loginConfigs);
                    // Launching through the fragment's result launcher returns the manager
                    // activity's result to this fragment, carrying the trace login type and the
                    // current login configs.
                    baseLoginRegisterFragment.mActivityResultLauncher.launch(intent);
                    return;
                } else if (acSelectOtherBean.selectOtherLogin()) {
                    // Phone is the default target type, replaced by email when AgeUtils prefers
                    // email; the account switch runs only when the main screen is not already on
                    // that type, so repeated selections do not switch twice.
                    String type2 = LoginRegisterTypeId.PHONE.getType();
                    if (AgeUtils.preferEmail()) {
                        type2 = LoginRegisterTypeId.EMAIL.getType();
                    }
                    if (!type2.equals(baseLoginRegisterFragment.mMainViewModel.getMainConfigId())) {
                        AccountSwitcher.switchAccount(baseLoginRegisterFragment.mMainViewModel, baseLoginRegisterFragment.mSourceInfo);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            case 11: {
                AccountLoginRegisterState state = (AccountLoginRegisterState) obj;
                SmsInputFragment smsInputFragment = (SmsInputFragment) obj2;
                // The one-key login flag is set before the button refresh so the button reflects
                // whether login is in progress.
                smsInputFragment.onekeyLoginInProgress = state.isStart();
                smsInputFragment.updateLoginButton();
                return;
            }
            case 12:
                ((BaseVerifyFragment) obj2).showValidTypeSwitch((LoginRegisterTypeConfig) obj);
                return;
            case 13: {
                List list = (List) obj;
                SecondLoginFragment secondLoginFragment = (SecondLoginFragment) obj2;
                SecondLoginAdapter componentAdapter = secondLoginFragment.adapter;
                // The adapter takes the emitted list itself, null included, and redraws fully; the
                // recycler view is shown only for a non-null, non-empty list and hidden with a
                // warning otherwise.
                componentAdapter.configs = list;
                componentAdapter.notifyDataSetChanged();
                if (list != null && list.size() != 0) {
                    secondLoginFragment.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    Logger2.w("AccountSecondLoginFragment", "setComponentListData typeConfigs is empty");
                    secondLoginFragment.recyclerView.setVisibility(View.GONE);
                }
                return;
            }
            case 14: {
                TrustDeviceCodeBean codeBean = (TrustDeviceCodeBean) obj;
                AcTrustDeviceCodeFragment codeFragment = (AcTrustDeviceCodeFragment) obj2;
                Logger2.i("TrustDeviceCodeFragment", "getTrustDeviceCodeData");
                // A null bean is only logged; an earlier dialog stays open in that case.
                if (codeBean == null) {
                    Logger2.e("TrustDeviceCodeFragment", "trustDeviceCodeData is null.");
                } else {
                    // Any dialog already showing is dismissed before acting, so at most one
                    // trust-device dialog is open at a time.
                    AlertDialog dialog = codeFragment.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A dismiss request finishes the activity and takes precedence over valid
                    // data; a bean that is neither dismissed nor valid just leaves the screen
                    // without a dialog.
                    if (codeBean.isDialogDismiss()) {
                        codeFragment.finishActivity();
                    } else if (codeBean.isDataValid()) {
                        Logger2.i("TrustDeviceCodeFragment", "createTrustDeviceCodeConfirmDialog");
                        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(codeFragment.requireContext());
                        dialogBuilder.setTitle(codeFragment.getString(R.string.ac_string_trusted_device_code_account_operation_verify));
                        dialogBuilder.setMessage(codeBean.getOperateTip());
                        // Both buttons receive the fragment and bean so the chosen answer can act
                        // on this code; with cancelable false the dialog can only be closed
                        // through these buttons.
                        dialogBuilder.setNegativeButton(codeFragment.getString(R.string.ac_string_trusted_device_code_not_allowed),
                                new NotAllowedClickListener(codeFragment, codeBean, 0));
                        dialogBuilder.setPositiveButton(codeFragment.getString(R.string.ac_string_userinfo_trusted_device_allowed),
                                new AllowedClickListener(codeFragment, codeBean, 0));
                        dialogBuilder.params.cancelable = false;
                        // showTrustDeviceDialog gets the builder before show is called; the shown
                        // dialog and its "confirm" type are then stored so a later change can
                        // dismiss it.
                        codeFragment.showTrustDeviceDialog(codeBean, dialogBuilder, "confirm");
                        codeFragment.dialog = dialogBuilder.show();
                        codeFragment.dialogType = "confirm";
                    }
                }
                return;
            }
            case 15: {
                AcLoginResult loginResult = (AcLoginResult) obj;
                SafeVerificationContainerActivity safeActivity = (SafeVerificationContainerActivity) obj2;
                // On success the old secondary token LiveData is observed with the activity as
                // lifecycle owner, so the token handler runs only while the activity is active; on
                // failure the token-invalid result is sent back through the stored result entity
                // and reply messenger before the activity closes.
                if (loginResult.isSuccess()) {
                    Logger2.i("SafeVerificationContainerActivity", "login success");
                    SecondaryTokenHandler safeLoginCallback = new SecondaryTokenHandler(safeActivity, 0);
                    SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(safeActivity,
                            new LoginResultCallback(2, safeActivity, safeLoginCallback));
                } else {
                    Logger2.i("SafeVerificationContainerActivity", "login fail");
                    CloudRestoreHelper.finishWithTokenInvalid(
                            safeActivity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid),
                            safeActivity.resultEntity, safeActivity.replyMessenger);
                    safeActivity.finishWithAnimation();
                }
                return;
            }
            case 16: {
                AcLoginRecord loginRecord = (AcLoginRecord) obj;
                BiometricLoginFragment biometricFragment = (BiometricLoginFragment) obj2;
                // Only a non-null record whose bind type is biometric updates the screen; any
                // other record leaves the current UI as it is.
                if (loginRecord != null && LoginRegisterTypeId.BIOMETRIC.getType().equals(loginRecord.getBindType())) {
                    String userNameMask = loginRecord.getUserNameMask();
                    String avatarUrl = loginRecord.getAvatarUrl();
                    biometricFragment.userNameView.setText(userNameMask);
                    // An empty or null avatar URL shows the default circle directly; otherwise
                    // Glide loads the URL with the same drawable as placeholder and error image,
                    // so a failed download still shows the default.
                    if (TextUtils.isEmpty(avatarUrl)) {
                        biometricFragment.avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
                    } else {
                        Glide.with(biometricFragment)
                                .load(avatarUrl)
                                .placeholder(R.drawable.uc_default_avatar_circle)
                                .error(R.drawable.uc_default_avatar_circle)
                                .into(biometricFragment.avatarView);
                    }
                    // The masked user name decides the outcome: empty tracks "fail" and shows the
                    // load-failed state, non-empty tracks "success", stops and hides the loading
                    // animation and reveals the name and login button.
                    if (TextUtils.isEmpty(userNameMask)) {
                        StatisticsTracker.Holder.INSTANCE.track(biometricFragment.getSourceInfo(), null, BiometricTrace.result("fail"));
                        biometricFragment.showLoadFailed();
                    } else {
                        StatisticsTracker.Holder.INSTANCE.track(biometricFragment.getSourceInfo(), null, BiometricTrace.result("success"));
                        biometricFragment.loadStateView.setVisibility(View.GONE);
                        biometricFragment.statusAnim.cancelAnimation();
                        biometricFragment.statusAnim.setVisibility(View.GONE);
                        biometricFragment.userNameView.setVisibility(View.VISIBLE);
                        biometricFragment.loginButton.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 17:
                Resource resource = (Resource) obj;
                // A SUCCESS status opens a web view on the URL carried as data; any other status,
                // loading included, shows the resource message as a toast.
                boolean isSuccess = Status.SUCCESS.equals(resource.status);
                Context context = (Context) obj2;
                if (isSuccess) {
                    AccountWebViewManager.openWebView2(context, (String) resource.data, null);
                    return;
                } else {
                    ToastUtils.show(context, resource.message);
                    return;
                }
            case 18: {
                AcNetResponse netResponse = (AcNetResponse) obj;
                AcLoggedDeviceAuthActivity deviceAuthActivity = (AcLoggedDeviceAuthActivity) obj2;
                // The loading dialog is dismissed and cleared first, whatever the response, so a
                // later change does not dismiss it twice.
                AlertDialog loadingDialog = deviceAuthActivity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    deviceAuthActivity.loadingDialog = null;
                }
                // Every outcome opens the verification dialog activity; only a successful response
                // with a non-empty validate code adds the code, device name and business type
                // extras, and the other paths open it with no extras.
                if (netResponse.isSuccess()) {
                    TrustedDeviceCode data = (TrustedDeviceCode) netResponse.getData();
                    Logger2.i("AcLoggedDeviceAuthActivity", "isSucceed");
                    if (data != null && !TextUtils.isEmpty(data.getValidateCode())) {
                        Intent intent = new Intent(deviceAuthActivity, UserVerificationDialogActivity.class);
                        intent.putExtra("EXTRA_VALIDATECODE", data.getValidateCode());
                        intent.putExtra("EXTRA_DEVICENAME", data.getDeviceName());
                        intent.putExtra("EXTRA_VALEDATE_TYPE", data.getValidateBusinessType());
                        deviceAuthActivity.startActivity(intent);
                    } else {
                        deviceAuthActivity.startActivity(new Intent(deviceAuthActivity, UserVerificationDialogActivity.class));
                    }
                } else {
                    Logger2.e("AcLoggedDeviceAuthActivity", "isError code=" + netResponse.getCode());
                    deviceAuthActivity.startActivity(new Intent(deviceAuthActivity, UserVerificationDialogActivity.class));
                }
                return;
            }
            case 19: {
                String url = (String) obj;
                AcLoginRecordDetailActivity detailActivity = (AcLoginRecordDetailActivity) obj2;
                // TextUtils.isEmpty treats null as empty, so neither a null nor an empty URL opens
                // the web view.
                if (!TextUtils.isEmpty(url)) {
                    AccountWebViewManager.openWebViewWithCallback(detailActivity, url, new LoginRecordDetailCallback(detailActivity));
                }
                return;
            }
            case 20:
                Resource resource2 = (Resource) obj;
                AccountAppSettingActivity.AccountSettingFragment accountSettingFragment = (AccountAppSettingActivity.AccountSettingFragment) obj2;
                // Same outcome split as kind 17, with the fragment's activity used as Context,
                // which requires the fragment to be attached.
                if (Status.SUCCESS.equals(resource2.status)) {
                    AccountWebViewManager.openWebView2(accountSettingFragment.requireActivity(), (String) resource2.data, null);
                    return;
                } else {
                    ToastUtils.show(accountSettingFragment.requireActivity(), resource2.message);
                    return;
                }
            case 21: {
                List list = (List) obj;
                AccountFeatureManageActivity.AccountFeatureManageFragment featureFragment = (AccountFeatureManageActivity.AccountFeatureManageFragment) obj2;
                // The list is cleared and refilled in place rather than replaced, so anything
                // holding the same features list sees the new contents; a null list throws from
                // the loop after the clear.
                featureFragment.supportedFeatures.clear();
                featureFragment.unsupportedFeatures.clear();
                for (Object item : list) {
                    AccountFeatureEntity entity = (AccountFeatureEntity) item;
                    (entity.isChecked() ? featureFragment.supportedFeatures : featureFragment.unsupportedFeatures).add(entity);
                }
                featureFragment.refreshFeatures();
                return;
            }
            case 22: {
                AcLoginRegisterTitleInfo titleInfo = (AcLoginRegisterTitleInfo) obj;
                ScanConfirmFragment scanFragment = (ScanConfirmFragment) obj2;
                // A null title info leaves the scan screen unchanged; otherwise the description is
                // always set before the brand logo is chosen.
                if (titleInfo != null) {
                    scanFragment.accountDesc.setText(titleInfo.getDescTextRes());
                    String blankBrandUrl;
                    // Dark mode uses the blank brand URL and light mode the normal one; when the
                    // chosen URL is empty the brand text is shown in place of the image.
                    if (DarkModeUtils.isDarkMode(scanFragment.requireContext())) {
                        blankBrandUrl = titleInfo.getBlankBrandUrl();
                    } else {
                        blankBrandUrl = titleInfo.getBrandUrl();
                    }
                    if (TextUtils.isEmpty(blankBrandUrl)) {
                        scanFragment.brandLogoText.setText(titleInfo.getBrandTextRes());
                        scanFragment.brandLogoText.setVisibility(View.VISIBLE);
                        scanFragment.brandLogo.setVisibility(View.GONE);
                    } else {
                        scanFragment.brandLogoText.setVisibility(View.GONE);
                        scanFragment.brandLogo.setVisibility(View.VISIBLE);
                        Glide.with(scanFragment).load(blankBrandUrl).into(scanFragment.brandLogo);
                    }
                }
                return;
            }
            case 23: {
                JSStatisticsStartPageEvent event = (JSStatisticsStartPageEvent) obj;
                WebviewLoadingActivity loadingActivity = (UcLoadingWebActivity) obj2;
                // Events are tied to a web view by its hash code, so an event raised for another
                // web view is not counted as a visit to this activity; a null event is ignored.
                if (event != null && event.subscribeHash == loadingActivity.webFragment.webView.hashCode()) {
                    UCStatisticsHelpler.onStatisticsPageVisit(event.pageId, loadingActivity.getClass().getName(), event.pageTitle, null);
                }
                return;
            }
            case 24:
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) obj2;
                LoginRegisterTypeConfig loginRegisterTypeConfig2 = (LoginRegisterTypeConfig) obj;
                LiveData liveData = loginRegisterViewModel.pairResult;
                // Keeps the second element of the current pair and replaces the first: a pair of
                // (old config, response) becomes (new config, response), and with no current value
                // the result is (new config, null).
                if (liveData.getValue() != null) {
                    loginUserInfoResponse = (LoginUserInfoResponse) ((Pair) liveData.getValue()).second;
                }
                ((androidx.lifecycle.MutableLiveData) liveData).setValue(new Pair(loginRegisterTypeConfig2, loginUserInfoResponse));
                return;
            case 25:
                // Kind 25 always throws, so an observer built with it fails on its first change.
                throw new UnsupportedOperationException("library-internal kind");
            case 26: {
                AcUserInfo userInfo = (AcUserInfo) obj;
                FullNameDialogFragment fullNameFragment = (FullNameDialogFragment) obj2;
                // A null user info is only logged; a non-null one updates the inputs only while
                // the fragment is attached, so a value arriving after detach is dropped.
                if (userInfo != null) {
                    if (fullNameFragment.isAdded()) {
                        String firstName = userInfo.getFirstName();
                        String hint;
                        // The assignment stores the CN-country check in submitted, and the same
                        // result picks the layout: a CN country hides the last-name input and uses
                        // the real-name hint, any other shows the last-name input capped at 50
                        // characters and prefilled.
                        if (fullNameFragment.submitted = "CN".equalsIgnoreCase(userInfo.getCountry())) {
                            fullNameFragment.lastNameInput.setVisibility(View.GONE);
                            hint = fullNameFragment.getString(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
                        } else {
                            fullNameFragment.lastNameInput.setVisibility(View.VISIBLE);
                            String lastName = userInfo.getLastName();
                            fullNameFragment.lastNameInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                            hint = fullNameFragment.getString(R.string.ac_string_userinfo_user_modify_fullname_hint_first_name);
                            fullNameFragment.lastNameInput.getEditText().setText(lastName);
                            fullNameFragment.lastNameInput.getEditText().setFastDeletable(true);
                            fullNameFragment.lastNameInput.getEditText().i(true, false);
                        }
                        // The first-name input is filled and focused in both layouts, after the
                        // hint has been chosen above.
                        fullNameFragment.firstNameInput.getEditText().setText(firstName);
                        fullNameFragment.firstNameInput.getEditText().setTopHint(hint);
                        fullNameFragment.firstNameInput.getEditText().requestFocus();
                        fullNameFragment.firstNameInput.getEditText().setFastDeletable(true);
                        fullNameFragment.firstNameInput.getEditText().i(true, false);
                    }
                } else {
                    Logger2.i("ModifyFullNameFragment", "load mUserExtraInfo error is null");
                }
                return;
            }
            case 27: {
                AcSelectOtherBean selectOtherBean = (AcSelectOtherBean) obj;
                VerifyLoginChildFragment passwordLoginFragment = (VerifyLoginChildFragment) obj2;
                // Both the clear choice and the other-login choice empty the account and code
                // inputs, focus the account field and keep the keyboard shown; any other choice
                // changes nothing.
                if (selectOtherBean.selectClear() || selectOtherBean.selectOtherLogin()) {
                    passwordLoginFragment.accountInput.setInputText("");
                    passwordLoginFragment.codeInput.setInputText("");
                    passwordLoginFragment.accountInput.getEditText().requestFocus();
                    KeyboardUtils.setAlwaysVisibleInput(passwordLoginFragment.requireActivity());
                }
                return;
            }
            default:
                ((ValueConsumer) obj2).accept(obj);
                return;
        }
    }
}
