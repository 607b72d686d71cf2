/*
 * Routes a LiveData value to one of five handlers chosen by kind, with target and arg giving the
 * objects each handler works on. Kind 0 passes the value to a wrapped observer only while the
 * event's delivered flag is set. Kind 1 adds a source parameter to a URL and opens it in a web
 * view. Kind 2 either starts the verify request or reports a CTA failure, and kind 3 opens the
 * change-password page or records the failure. Any other kind starts a biometric or
 * device-credential prompt after a binding-info response. Each branch casts obj, target and arg to
 * its own types, so a mismatched kind fails with ClassCastException.
 */
package com.jalrovik.account.callback;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account2.AccountRequestTask;
import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.api.ThirdOauthManager;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.fingerprint.BiometricVerifyCallback;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.util2.CommonUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.cloud.CommonHelper;
import com.platform.account.verify.compatible.viewmodel.AcVerifyRouteViewModel;
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.third.biometric.data.PromptInfo;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.account.verify.compatible.VerifyCompatibleActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;
import androidx.biometric.BiometricManager;

/**
 * Observer whose behaviour is selected by {@code kind}.
 */
public final class DispatchingObserver implements Observer {
    /**
     * Chooses the branch in onChanged: 0 to 3 have their own cases, and every other value goes to
     * the biometric prompt branch.
     */
    public final int kind;
    /**
     * Object the branch acts on, by kind: the event, the service item bean, the verify activity,
     * the trust-device fragment or the lockscreen settings fragment.
     */
    public final Object target;
    /**
     * Extra input for the branch, by kind: the wrapped observer, the host activity, the launch
     * intent, the first argument of the dialog-click statistics, or the verify mode string.
     */
    public final Object arg;

    public DispatchingObserver(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override
    public final void onChanged(Object obj) {
        Object obj2 = this.arg;
        Object obj3 = this.target;
        switch (this.kind) {
            case 0:
                // The flag is read and cleared in one atomic step, so the wrapped observer gets a
                // value only when the flag was true. A later change is dropped until something
                // sets the flag again.
                if (((SingleLiveEvent) obj3).delivered.compareAndSet(true, false)) {
                    ((Observer) obj2).onChanged(obj);
                }
                return;
            case 1:
                String url = (String) obj;
                // A null or empty URL is only logged, and no web view opens.
                if (TextUtils.isEmpty(url)) {
                    Logger2.errorTagged("UserInfoViewDetailModel", "getUrl is null");
                    return;
                }
                StringBuilder sb = new StringBuilder(url);
                // Picks the separator so the parameter joins any existing query. For nodeId 7 and
                // labelStatus 1, "/p?a=1" becomes "/p?a=1&source=7_1", while "/p" becomes
                // "/p?source=7_1".
                if (url.contains("?")) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append("source=");
                AcUserInfoServiceItemBean acUserInfoServiceItemBean = (AcUserInfoServiceItemBean) obj3;
                sb.append(acUserInfoServiceItemBean.nodeId);
                sb.append("_");
                sb.append(acUserInfoServiceItemBean.labelStatus);
                Logger2.infoWithTag("UserInfoViewDetailModel", "openWebView url=" + sb);
                String sb2 = sb.toString();
                AccountWebViewManager.openWebViewWithCallback((FragmentActivity) obj2, sb2, null);
                return;
            case 2:
                Boolean ctaPass = (Boolean) obj;
                int i = VerifyCompatibleActivity.NO_RESULT_CODE;
                VerifyCompatibleActivity verifyCompatibleActivity = (VerifyCompatibleActivity) obj3;
                verifyCompatibleActivity.getClass();
                // When CTA passed, the messenger comes from the intent passed as arg; otherwise it
                // comes from the activity's own intent.
                if (ctaPass.booleanValue()) {
                    Logger2.infoWithTag("VerifyCompatibleActivity", "ctaPass");
                    AcVerifyRouteViewModel viewModel = verifyCompatibleActivity.viewModel;
                    Intent intent = (Intent) obj2;
                    verifyCompatibleActivity.messenger = VerifyCompatibleActivity.getMessenger(intent);
                    String str = StatisticsTracker.TAG;
                    StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                    AcSourceInfo eventSourceInfo = verifyCompatibleActivity.sourceInfo;
                    String operateType = verifyCompatibleActivity.verifyParamConfig.getOperateType();
                    String appId = verifyCompatibleActivity.verifyParamConfig.getAppId();
                    String businessId = verifyCompatibleActivity.verifyParamConfig.getBusinessId();
                    // The event arrives as log_tag, event_id and then type, biz_appid, biz_id and
                    // op_type are added; the values put under biz_appid, biz_id and op_type come
                    // from appId, businessId and operateType in that order.
                    HashMap map = CallbackHelper.createMap("log_tag", "sdk_verify", 6, "event_id", "req_sty");
                    map.put("type", "network");
                    map.put("biz_appid", appId);
                    map.put("biz_id", businessId);
                    map.put("op_type", operateType);
                    statisticsTracker.trackEvent(eventSourceInfo, null, Collections.unmodifiableMap(map));
                    AcSourceInfo acSourceInfo = verifyCompatibleActivity.sourceInfo;
                    VerifyBusinessParamConfig verifyBusinessParamConfig = verifyCompatibleActivity.verifyParamConfig;
                    viewModel.getClass();
                    // The request result goes to a ResultDispatcher of kind 11 bound to the
                    // activity, and the observation follows the activity's lifecycle.
                    new AccountRequestTask(viewModel, acSourceInfo, verifyBusinessParamConfig).getLiveData().observe(verifyCompatibleActivity, new ResultDispatcher(11, verifyCompatibleActivity));
                } else {
                    Logger2.infoWithTag("VerifyCompatibleActivity", "not ctaPass");
                    verifyCompatibleActivity.messenger = VerifyCompatibleActivity.getMessenger(verifyCompatibleActivity.getIntent());
                    InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData();
                    String operateType = verifyCompatibleActivity.verifyParamConfig.getOperateType();
                    // A case-insensitive match on VERIFY_TYPE picks the verify failure code. Any
                    // other operate type, null included, gets the complete failure code.
                    boolean equalsIgnoreCase = "VERIFY_TYPE".equalsIgnoreCase(operateType);
                    innerVerifyResultData.setCode(equalsIgnoreCase ? "VERIFY_RESULT_CODE_FAILED" : "COMPLETE_RESULT_CODE_FAILED");
                    innerVerifyResultData.setData(new InnerVerifyResultData.Data(null, false));
                    innerVerifyResultData.setMsg("CTA_NOT_PASS");
                    String str2 = StatisticsTracker.TAG;
                    StatisticsTracker.TrackerHolder.INSTANCE.trackEvent(verifyCompatibleActivity.sourceInfo, null, CommonHelper.verifyExitEvent("", "fail", "-323040", "cta not pass"));
                    // The failure result goes back through the messenger with the business id,
                    // request code and operate type of the original request.
                    SendMsgUtil.sendVerifyResultMessage(verifyCompatibleActivity.messenger, innerVerifyResultData, verifyCompatibleActivity.verifyParamConfig.getBusinessId(), verifyCompatibleActivity.verifyParamConfig.getRequestCode(), operateType, null);
                }
                return;
            case 3:
                String modifyPassword = (String) obj;
                AcTrustDeviceCodeFragment acTrustDeviceCodeFragment = (AcTrustDeviceCodeFragment) obj3;
                acTrustDeviceCodeFragment.getClass();
                boolean isEmpty = TextUtils.isEmpty(modifyPassword);
                String str3 = (String) obj2;
                // A missing URL and a fragment detached from its activity both count as failure,
                // and both paths finish the activity afterwards.
                if (isEmpty || acTrustDeviceCodeFragment.getActivity() == null) {
                    String str4 = StatisticsTracker.TAG;
                    StatisticsTracker.TrackerHolder.INSTANCE.trackEvent(acTrustDeviceCodeFragment.getSourceInfo(), null, CommonUtils.buildDialogClickParams(str3, "change_password", "dialog_change_password_change_fail"));
                    Logger2.errorTagged("TrustDeviceCodeFragment", "get modifyPassword is null");
                    acTrustDeviceCodeFragment.finishActivity();
                    return;
                } else {
                    AccountWebViewManager.openWebView2(acTrustDeviceCodeFragment.getActivity(), modifyPassword, null);
                    String str5 = StatisticsTracker.TAG;
                    StatisticsTracker.TrackerHolder.INSTANCE.trackEvent(acTrustDeviceCodeFragment.getSourceInfo(), null, CommonUtils.buildDialogClickParams(str3, "change_password", "dialog_change_password_change_success"));
                    acTrustDeviceCodeFragment.finishActivity();
                    return;
                }
            default:
                AcApiResponse acApiResponse = (AcApiResponse) obj;
                AcFingerprintLockscreenActivity.LockscreenSettingsFragment lockscreenSettingsFragment = (AcFingerprintLockscreenActivity.LockscreenSettingsFragment) obj3;
                lockscreenSettingsFragment.getClass();
                Logger2.infoWithTag("AcFingerprintLockscreenActivity", "getBindingInfo " + JsonUtils.toJson(acApiResponse));
                // Only a successful binding-info response opens a prompt, and requesting is
                // cleared only on this path.
                if (acApiResponse.isSuccess()) {
                    PromptInfo build;
                    Logger2.infoWithTag("AcFingerprintLockscreenActivity", "startBiometricVerify");
                    lockscreenSettingsFragment.requesting = false;
                    String str6 = (String) obj2;
                    boolean equals = TextUtils.equals(str6, "LOCK_SCREEN");
                    // The title is shared by both modes, and confirmation is turned off for both.
                    PromptInfo.Builder confirmationRequired = new PromptInfo.Builder().setTitle(lockscreenSettingsFragment.getString(R.string.ac_string_userinfo_user_verify_id)).setConfirmationRequired(false);
                    int authenticators;
                    String str7;
                    // Lock-screen mode allows only DEVICE_CREDENTIAL and has no negative button;
                    // every other mode allows BIOMETRIC_STRONG with a cancel button.
                    if (equals) {
                        // The lock-screen mode prefixes its prompt key with LOCKSCREEN_, so that
                        // key differs from the plain ssoid used in biometric mode.
                        str7 = "LOCKSCREEN_" + lockscreenSettingsFragment.userSsoid;
                        authenticators = BiometricManager.Authenticators.DEVICE_CREDENTIAL;
                        build = confirmationRequired.setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL).build();
                    } else {
                        String string = lockscreenSettingsFragment.getString(R.string.ac_string_ui_cancel);
                        str7 = lockscreenSettingsFragment.userSsoid;
                        authenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG;
                        build = confirmationRequired.setNegativeButtonText(string).setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG).build();
                    }
                    int i2 = authenticators;
                    IBiometricApi biometricApi = ThirdOauthManager.getInstance(lockscreenSettingsFragment.getActivity()).getBiometricApi();
                    // Without a biometric API the prompt is skipped, and the only trace is a log
                    // entry.
                    if (biometricApi == null) {
                        Logger2.infoWithTag("AcFingerprintLockscreenActivity", "startBiometricVerify biometricApi is null");
                        return;
                    }
                    // The callback receives the mode, the response and the authenticator flag
                    // chosen above.
                    biometricApi.showBiometric(lockscreenSettingsFragment.getActivity(), str7, build, false, new BiometricVerifyCallback(lockscreenSettingsFragment, str6, acApiResponse, i2));
                    return;
                }
                // On failure the verify status is reloaded first, then the toast depends on the
                // mode. BIOMETRIC gets the biometric failure text, and any other mode, LOCK_SCREEN
                // included, gets the lock-screen failure text.
                lockscreenSettingsFragment.loadVerifyStatus(true);
                if (TextUtils.equals((String) obj2, "BIOMETRIC")) {
                    ToastUtils.show(lockscreenSettingsFragment.requireContext(), R.string.ac_string_ui_no_biometric_fail);
                    return;
                } else {
                    ToastUtils.show(lockscreenSettingsFragment.requireContext(), R.string.ac_string_userinfo_user_no_lock_screen_failed);
                    return;
                }
        }
    }
}
