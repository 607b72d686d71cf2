/*
 * Handles a debounced click by running one of nine login and registration actions against the
 * fragment given at construction. The integer actionType picks the action. Each case casts the
 * stored fragment to the type it expects and reads that fragment's public fields and view models
 * directly. The actionType and the fragment must therefore be paired correctly, or the cast throws
 * ClassCastException. Cases 0 to 7 cover third-party binding, third-party auth, help feedback, SIM
 * reordering, SMS code submission, scan cancel, QR generation and SMS_UP verification. Any other
 * value runs the forget-password branch.
 */
package com.jalrovik.thirdbind;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.shield.CloudShieldUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.feedback.AcFeedbackHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.jalrovik.signin2.PhoneOneKeyLoginFragment;
import com.jalrovik.signin2.SmsInputFragment;
import com.jalrovik.signin.fragment.LoginStateObserver;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.country.DispatchRunnable;
import com.jalrovik.scan.ScanViewModel;
import com.jalrovik.signin.scan.ScanConfirmFragment;
import com.jalrovik.signin.scan.ScanLoginFragment;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.smsup.AccountSmsUpVerifyFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.url.AccountUrls;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.login.sms.bean.AcSmsUpVerifyLoginContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides onDebouncedClick from NoDoubleClickListener, and both fields are final, so one
 * instance can be reused as a view's listener.
 */
public final class LoginActionTask extends NoDoubleClickListener {
    /**
     * Selects the switch branch: 0 to 7 name specific actions, and every other value runs the
     * default branch.
     */
    public final int actionType;
    /**
     * Its runtime type must match the type that the chosen branch casts it to.
     */
    public final BaseTraceFragment target;

    public LoginActionTask(BaseTraceFragment target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onDebouncedClick() {
        // Each case returns right after its work, so no case falls through into the next.
        switch (this.actionType) {
            case 0:
                ThirdBindFragment thirdBindFragment = (ThirdBindFragment) target;
                // Nothing happens when the typed account text fails validation.
                if (thirdBindFragment.validateInput(thirdBindFragment.accountInput.getInputText())) {
                    // When phoneMode is true, the verify panel gets the calling code from the
                    // input and a flag that is true only when bindType equals the EMAIL type id.
                    // Otherwise a web page under the server host is opened.
                    if (thirdBindFragment.phoneMode) {
                        CloudShieldUtils.Companion.showVerifyPanel(
                                thirdBindFragment.getChildFragmentManager(), "AccountThirdBindFragment",
                                thirdBindFragment.accountInput.getCountryCallingCode(),
                                LoginRegisterTypeId.EMAIL.getType().equals(thirdBindFragment.bindType));
                    } else {
                        AccountWebViewManager.openWebView2(thirdBindFragment.requireContext(),
                                AccountUrls.getServerHost().concat("information/not-receive-code/email"), null);
                    }
                }
                return;
            case 1:
                ThirdLoginFragment thirdLoginFragment = (ThirdLoginFragment) target;
                // Passes the current value of the auth helper's main config LiveData, which is
                // null if no value has been set yet.
                CommonHelper.addThirdAuthFragment(thirdLoginFragment,
                        thirdLoginFragment.authHelper.mainConfig.getValue());
                return;
            case 2:
                BaseLoginRegisterFragment helpFragment = (BaseLoginRegisterFragment) target;
                FragmentActivity activity = helpFragment.getActivity();
                AcFeedbackResponse feedbackResponse = helpFragment.mFeedbackResponse;
                // The help-icon click is tracked before the panel opens, and the panel shows the
                // response the fragment already holds in mFeedbackResponse.
                StatisticsTracker.Holder.INSTANCE.track(helpFragment.getSourceInfo(), null,
                        AccountUtils.buildHelpIconClickParams("1"));
                AcFeedbackHelper.showFeedback(activity, false, feedbackResponse);
                return;
            case 3:
                PhoneOneKeyLoginFragment phoneOneKeyLoginFragment = (PhoneOneKeyLoginFragment) target;
                LiveData<List<PhoneSimCardBean>> liveData = phoneOneKeyLoginFragment.phoneLoginViewModel.phoneSimCards;
                // Only a list of exactly two SIM cards is reordered: [A, B] is posted back as [B,
                // A]. A null list or one with one or three cards is left unchanged. postValue
                // delivers the new list on the main thread later, not at once.
                if (liveData.getValue() != null && liveData.getValue().size() == 2) {
                    List<PhoneSimCardBean> simCards = liveData.getValue();
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(simCards.get(1));
                    arrayList.add(simCards.get(0));
                    ((androidx.lifecycle.MutableLiveData) liveData).postValue(arrayList);
                }
                return;
            case 4:
                SmsInputFragment smsInputFragment = (SmsInputFragment) target;
                // Hides the keyboard before the code is submitted.
                KeyboardUtils.hideKeyboard(smsInputFragment.requireActivity());
                String phone = smsInputFragment.simCard.getPhone();
                String countryCode = smsInputFragment.simCard.getCountryCode();
                String inputText = smsInputFragment.codeInput.getInputText();
                // The start parameters pair the SIM card's phone and country code with the typed
                // code, with the first argument fixed to true. The fragment's timer controller
                // then starts the flow with them.
                LoginRegisterStartParam startParam = new LoginRegisterStartParam(true, smsInputFragment.simViewModel.sourceInfo, smsInputFragment.loginType, smsInputFragment.validType);
                startParam.setLoginRegisterSpecialScene(smsInputFragment.specialScene);
                startParam.setAccountId(phone);
                startParam.setCountryCallingCode(countryCode);
                startParam.setValidContent(new LoginRegisterValidateCodeContent(inputText));

                smsInputFragment.timerController.start(startParam);
                return;
            case 5:
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) target;
                AcSourceInfo confirmSourceInfo = scanConfirmFragment.getSourceInfo();
                // The confirm_cancel event is recorded first, so it is logged whether or not the
                // background task below is queued.
                HashMap cancelMap = CallbackHelper.createMap("log_tag", "account_login_register", 3,
                        "event_id", "confirm_cancel");
                cancelMap.put("type", "click");
                StatisticsTracker.Holder.INSTANCE.track(confirmSourceInfo, null, Collections.unmodifiableMap(cancelMap));
                // For scans other than one-key login, a DispatchRunnable holding the scan view
                // model, the shared source info and the current qid is handed to the IO executor.
                // In both cases the page then returns to the scan login page without waiting for
                // that task.
                if (!scanConfirmFragment.isOneKeyLogin) {
                    ScanViewModel scanViewModel = scanConfirmFragment.scanViewModel;
                    LoginRegisterSourceInfo scanSourceInfo = scanConfirmFragment.sharedViewModel.sourceInfo;
                    String qid = scanViewModel.qid;
                    ((AppExecutors.Holder) null).instance.ioExecutor.execute(
                            new DispatchRunnable(scanViewModel, scanSourceInfo, qid));
                }
                scanConfirmFragment.returnToScanLoginPage();
                return;
            case 6:
                ScanLoginFragment scanLoginFragment = (ScanLoginFragment) target;
                AcSourceInfo generateSourceInfo = scanLoginFragment.getSourceInfo();
                // Records a generate_click event, then asks the fragment to request a fresh QR
                // code.
                HashMap generateMap = CallbackHelper.createMap("log_tag", "account_login_register", 3,
                        "event_id", "generate_click");
                generateMap.put("type", "click");
                StatisticsTracker.Holder.INSTANCE.track(generateSourceInfo, null, Collections.unmodifiableMap(generateMap));
                scanLoginFragment.requestQrCode();
                return;
            case 7:
                AccountSmsUpVerifyFragment accountSmsUpVerifyFragment = (AccountSmsUpVerifyFragment) target;
                LoginRegisterSourceInfo smsUpSourceInfo = accountSmsUpVerifyFragment.activityViewModel.sourceInfo;
                // The logged-in flag comes from loginTypeManager.isLoggedIn(), the type is fixed
                // to SMS_UP and the validation type is empty. The text in smsContentView becomes
                // the validation content.
                LoginRegisterStartParam smsUpParam = new LoginRegisterStartParam(accountSmsUpVerifyFragment.loginTypeManager.isLoggedIn(), smsUpSourceInfo, LoginRegisterTypeId.SMS_UP.getType(), "");
                smsUpParam.setAccountId(accountSmsUpVerifyFragment.phoneNumber);
                smsUpParam.setCountryCallingCode(accountSmsUpVerifyFragment.callingCode);
                smsUpParam.setValidContent(new AcSmsUpVerifyLoginContent(accountSmsUpVerifyFragment.smsContentView.getText().toString()));
                // checkExtendInfo is copied only when non-null and non-empty; otherwise the
                // parameter keeps its default.
                if (!TextUtils.isEmpty(accountSmsUpVerifyFragment.checkExtendInfo)) {
                    Logger2.log("bindAccount has mCheckExtendInfo");
                    smsUpParam.setCheckExtendInfo(accountSmsUpVerifyFragment.checkExtendInfo);
                }
                accountSmsUpVerifyFragment.registerHelper.start(smsUpParam);
                return;
            default:
                // Reached for any actionType outside 0 to 7.
                PwdLoginChildFragment pwdLoginChildFragment = (PwdLoginChildFragment) target;
                AcSourceInfo sourceInfo = pwdLoginChildFragment.getSourceInfo();
                LoginRegisterTypeConfig mainType = pwdLoginChildFragment.configViewModel.getMainConfig();
                List<LoginRegisterTypeConfig> otherTypes = pwdLoginChildFragment.configViewModel.getSecondConfigs();
                // The forget-password click is tracked only when a main config exists. A null main
                // config just logs a warning, and the navigation below still runs.
                if (mainType == null) {
                    Logger2.warn("AccountPwdLoginChildFragment", "loginForgetPwd mainType == null");
                } else {
                    String id = mainType.getId();
                    // The main config's valid types and the secondary config ids are each joined
                    // into one string for the event.
                    String verifyType = LoginRegisterTrace.joinValidTypes(mainType);
                    String otherType = LoginRegisterTrace.joinConfigIds(otherTypes);
                    HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 6,
                            "event_id", "login_forget_pd");
                    map.put("type", "click");
                    map.put("main_type", id);
                    map.put("verify_type", verifyType);
                    map.put("other_type", otherType);
                    StatisticsTracker.Holder.INSTANCE.track(sourceInfo,
                            null,
                            Collections.unmodifiableMap(map));
                }
                // An exception from navigate or observe is logged instead of propagating. The
                // returned LiveData is observed with the fragment as lifecycle owner, so
                // LoginStateObserver stops receiving once the fragment is destroyed.
                try {
                    AccountModule.AccountModuleHolder.PassiveUnbindApi.navigate(
                            pwdLoginChildFragment.getSourceInfo(), "unLoginFindPassword").observe(
                            pwdLoginChildFragment, new LoginStateObserver(pwdLoginChildFragment, 1));
                } catch (Exception e) {
                    FindPhoneCallbacks.logErrorWithPrefix(e, "jumpForgetPasswordPage Exception:", "AccountPwdLoginChildFragment");
                }
        }
    }

}
