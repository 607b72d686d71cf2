/*
 * Bundles one deferred action with up to two captured objects so that it can be handed to an
 * executor or handler as a Runnable. run() casts first and second to the types the chosen action
 * expects and calls into the matching component. The actions include reporting a calling-code
 * failure, sending a cloud-switch report, chaining two Kotlin functions, refreshing a biometric
 * bind time, running a fade-in reenter animation, opening a device-verification dialog, starting a
 * traffic phone fetch, showing logout reminders or messages, handling an avatar response, querying
 * user info, filling a password login form and launching a page. The fields are final, so each
 * instance performs one fixed action. The caller must pair actionId with objects of the right
 * types, because a non-null object of another type makes run() fail with a ClassCastException.
 */
package com.jalrovik.country;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.avatar4.AvatarHandler;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.dialog.CallbackHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.launcher.PageLauncher;
import com.jalrovik.log.AcLog;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.push.DeviceCodePushHandler;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.pn.AccountSwitcher;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.traffic.TrafficLocalCacheHelper;
import com.jalrovik.traffic2.FetchPhoneTask;
import com.jalrovik.traffic2.TrafficLoginViewModel;
import com.jalrovik.transition.PageOrder;
import com.jalrovik.transition.TransitionAnimationController;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.jsonutil.JsonCallback;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.report.CloudSwitchReportManager;
import com.platform.account.acwebview.executor.GetTokenExecutor;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.sign.logout.fragment.RemindInfoCallback;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.verification.UserVerificationDialogActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Immutable holder of an action id and two untyped arguments; the two constructors differ only in
 * the order their arguments are passed.
 */
public final class AcPushDispatchRunnable implements Runnable {
    // selects which deferred action run() performs
    public final int actionId;
    /**
     * First argument of the action; its expected type depends on actionId, for example an
     * AcNetResponse for actions 0, 7 and 12, or a Function0 for action 2.
     */
    public final Object first;
    /**
     * Second argument of the action, usually the listener, callback or owner that works with
     * first.
     */
    public final Object second;

    /**
     * Stores the arguments in the order given.
     */
    public AcPushDispatchRunnable(int actionId, Object first, Object second) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
    }

    /**
     * Swapped-order constructor: the response is stored in first and the other object in second,
     * which matches actions that read a response from first, such as 0, 7 and 12.
     */
    public AcPushDispatchRunnable(Object second, AcNetResponse acNetResponse, int actionId) {
        this.actionId = actionId;
        this.second = second;
        this.first = acNetResponse;
    }

    /**
     * Dispatches on actionId and casts first and second anew on each call; nothing is cached, so
     * running the same instance twice repeats its action.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                // Hands the failed calling-code response and its listener to the delegate's static
                // reporter; no response data is read here.
                AcGetCountryCallingCodeDelegate.reportAreaFailure((AcNetResponse) this.first, (AcGetCountryCallingCodeDelegate.CountryResultListener) this.second);
                return;
            case 1:
                ((CloudSwitchReportManager) this.first).reportImpl((CloudSwitchState) this.second);
                return;
            case 2:
                Function0 actionBefore = (Function0) this.first;
                // Both null checks run before either function is invoked, so a null action stops
                // the pair before actionBefore has any effect.
                Intrinsics.checkNotNullParameter(actionBefore, "$actionBefore");
                Function0 action = (Function0) this.second;
                Intrinsics.checkNotNullParameter(action, "$runnable");
                // Order matters: actionBefore completes before action starts, and an exception
                // from actionBefore skips action.
                actionBefore.invoke();
                action.invoke();
                return;
            case 3:
                String ssoid = (String) this.first;
                // Looks up the stored bind record for this ssoid under the "biometrics" type; null
                // means there is no record whose time can be updated.
                AcBiometricBindData biometricInfoById = AcBiometricDbManager.getBiometricInfoById(ssoid, "biometrics");
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.second;
                if (biometricInfoById == null) {
                    String trackerTag = StatisticsTracker.TAG;
                    StatisticsTracker statisticsTracker = StatisticsTracker.Holder.INSTANCE;
                    // Builds the error event with its tags, then adds type and ssoid; the map is
                    // passed to the tracker as an unmodifiable view.
                    HashMap eventMap = CallbackHelper.createMap("log_tag", "account_login_guide", 4, "event_id", "bio_update_bind_time_error");
                    eventMap.put("type", "error");
                    eventMap.put("ssoid", ssoid);
                    statisticsTracker.track(acSourceInfo, null, Collections.unmodifiableMap(eventMap));
                    LoginLogger.warn("AcGuidanceViewModel", "updateBindTime error: no bind data for this id");
                    return;
                }
                // The new bind time is the current wall-clock time in milliseconds; the record is
                // changed in memory, reported, and then written back.
                long currentTimeMillis = System.currentTimeMillis();
                AcLog.info("AcBiometricRepo", "updateBindTime " + currentTimeMillis);
                biometricInfoById.setBindTime(currentTimeMillis);
                AcBiometricTraceHelper.reportBindTimeUpdate(acSourceInfo, biometricInfoById);
                // Because the bind time is set before both the report and this insert, both of
                // them see the new time.
                AcBiometricDbManager.insertBiometricBindInfo(biometricInfoById);
                return;
            case 4:
                View view = (View) this.first;
                TransitionAnimationController transitionAnimationController = (TransitionAnimationController) this.second;
                Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
                Object animationResult;
                try {
                    // Fades the view from fully transparent to opaque over 200 ms, starting 150 ms
                    // after start(), so it is fully shown 350 ms later.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
                    animator.setInterpolator(PageOrder.lock);
                    animator.setDuration(200L);
                    animator.setStartDelay(150L);
                    animator.start();
                    // Storing the animator in reenterAnimators lets the controller reach it later;
                    // the boolean returned by add becomes the success value of the Kotlin-style
                    // result.
                    animationResult = Boolean.valueOf(transitionAnimationController.reenterAnimators.add(animator));
                } catch (Throwable throwable) {
                    // Any throwable from building, starting or storing the animator is wrapped as
                    // a failure instead of escaping run().
                    animationResult = ResultKt.createFailure(throwable);
                }
                // A failure is only logged with the controller's tag; success needs no further
                // step, so both paths just return.
                Throwable exceptionOrNull = (animationResult instanceof Result.Failure ? ((Result.Failure) animationResult).exception : null);
                if (exceptionOrNull != null) {
                    LogHelper.logWithPrefix("initTitleReenterAnimation, got an exception: ", exceptionOrNull.getMessage(), transitionAnimationController.logTag);
                    return;
                }
                return;
            case 5:
                throw new UnsupportedOperationException("library-internal kind");
            case 6:
                throw new UnsupportedOperationException("library-internal kind");
            case 7:
                DeviceCodePushHandler deviceCodePushHandler = (DeviceCodePushHandler) this.second;
                Objects.requireNonNull(deviceCodePushHandler);
                // The handler's context starts the dialog activity, and the response must carry
                // TrustedDeviceCode data to supply the code, device name and business type extras.
                Context context = deviceCodePushHandler.context;
                Intent intent = new Intent(context, UserVerificationDialogActivity.class);
                AcNetResponse deviceCodeResponse = (AcNetResponse) this.first;
                intent.putExtra("EXTRA_VALIDATECODE", ((TrustedDeviceCode) deviceCodeResponse.getData()).getValidateCode());
                intent.putExtra("EXTRA_DEVICENAME", ((TrustedDeviceCode) deviceCodeResponse.getData()).getDeviceName());
                intent.putExtra("EXTRA_VALEDATE_TYPE", ((TrustedDeviceCode) deviceCodeResponse.getData()).getValidateBusinessType());
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                // started from the handler's context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                AcLog.info("AcLoginDeviceCodePushHandler", "handleMessage success! open dialog");
                return;
            case 8:
                // The singleton cache helper returns the traffic bean stored for this start param;
                // null is reported as a pre-token failure.
                TrafficLocalCacheHelper trafficLocalCacheHelper = TrafficLocalCacheHelper.SingletonHolder.INSTANCE;
                TrafficLoginViewModel trafficLoginViewModel = (TrafficLoginViewModel) this.first;
                // The result holder of this run is taken first, so a chain reset meanwhile leaves
                // this run's result with the old holder.
                androidx.lifecycle.MutableLiveData<AcTrafficPreTokenAndFetchResult> trafficResult = trafficLoginViewModel.trafficPreTokenResult;
                Application application = trafficLoginViewModel.getApplication();
                ILoginRegisterStartParam iLoginRegisterStartParam = (ILoginRegisterStartParam) this.second;
                AcTrafficBean trafficBean = trafficLocalCacheHelper.getTrafficBean(application, null, iLoginRegisterStartParam);
                if (trafficBean == null) {
                    LoginLogger.error("TrafficLoginViewModel", iLoginRegisterStartParam, "startPreToken get preToken fail acTrafficBean = null");
                    // postValue is used rather than setValue, so the error reaches observers even
                    // when run() executes off the main thread.
                    trafficResult.postValue(AcTrafficPreTokenAndFetchResult.getErrorResult(LoginRegisterErrorConstants.LOGIN_TRAFFIC_PRE_TOKEN_FAIL));
                    return;
                }
                // The bean's tokens, operator and operator type are copied into locals and passed
                // to FetchPhoneTask together with trafficResult, so the task gets the same holder
                // that error results are posted to.
                String accessToken = trafficBean.accessToken;
                String accessCode = trafficBean.accessCode;
                String authCode = trafficBean.authCode;
                String operator = trafficBean.operator;
                LoginRegisterSourceInfo sourceInfo = iLoginRegisterStartParam.getSourceInfo();
                String operatorType = trafficBean.operatorType;
                // The fetch is queued on the network IO executor, and run() returns without
                // waiting for it.
                AcPushRegistry.Holder.INSTANCE.networkIO.execute(new FetchPhoneTask(trafficResult, accessToken, accessCode, authCode, operator, iLoginRegisterStartParam, sourceInfo, operatorType));
                // The stored entry, keyed by traffic_bean_key plus the subscriber id, is removed
                // right after the task is queued, before the fetch finishes.
                PreferenceUtils.removePreference(trafficLoginViewModel.getApplication(), "traffic_bean_key" + trafficBean.subscriberId);
                return;
            case 9:
                ((GetTokenExecutor) this.first).handleToken((JsonCallback) this.second);
                return;
            case 10:
                throw new UnsupportedOperationException("library-internal kind");
            case 11:
                throw new UnsupportedOperationException("library-internal kind");
            case 12:
                RemindInfoCallback remindInfoCallback = (RemindInfoCallback) this.second;
                AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment acLogoutRemindPreferenceFragment = remindInfoCallback.fragment;
                // All UI work is skipped when the fragment is detached, because requireContext
                // throws on a detached fragment.
                if (acLogoutRemindPreferenceFragment.isAdded()) {
                    AcNetResponse remindResponse = (AcNetResponse) this.first;
                    // A null response, a failed one, or one without data all count as failure;
                    // only a non-null response has an error message to toast.
                    if (remindResponse == null || !remindResponse.isSuccess() || remindResponse.getData() == null) {
                        if (remindResponse != null) {
                            ToastUtils.showToastText(acLogoutRemindPreferenceFragment.requireContext(), remindResponse.getErrorMessage());
                        }
                        // The view model text drives the page state: getRemindInfoFail on failure,
                        // or showLogoutView after the items are filled.
                        acLogoutRemindPreferenceFragment.logoutViewModel.text.setValue("getRemindInfoFail");
                        return;
                    }
                    acLogoutRemindPreferenceFragment.populateRemindItems(((AcRemindInfoListResponse) remindResponse.getData()).remindInfoList);
                    // The items are filled before the state switches, so the logout view appears
                    // with its reminders already in place.
                    acLogoutRemindPreferenceFragment.logoutViewModel.text.setValue("showLogoutView");
                    return;
                }
                return;
            case 13:
                // Shows the result message as a toast in the view model's activity.
                ToastUtils.showToastText(((LogoutViewModel) this.first).activity, ((DefaultResultData) this.second).getMessage());
                return;
            case 14:
                throw new UnsupportedOperationException("library-internal kind");
            case 15:
                throw new UnsupportedOperationException("library-internal kind");
            case 16:
                AvatarHandler avatarHandler = (AvatarHandler) this.first;
                Objects.requireNonNull(avatarHandler);
                // Wraps the handler in an AccountSwitcher built with 10, then passes that switcher
                // to handleResponse together with the response.
                AccountSwitcher accountSwitcher = new AccountSwitcher(10, avatarHandler);
                avatarHandler.handleResponse((AcApiResponse) this.second, accountSwitcher);
                return;
            case 17:
                throw new UnsupportedOperationException("library-internal kind");
            case 18:
                throw new UnsupportedOperationException("library-internal kind");
            case 19:
                IUserInfoProvider iUserInfoProvider = (IUserInfoProvider) this.first;
                // Asks the provider to query user info for the given source.
                iUserInfoProvider.queryUserInfo((AcSourceInfo) this.second);
                return;
            case 20:
                throw new UnsupportedOperationException("library-internal kind");
            case 21:
                throw new UnsupportedOperationException("library-internal kind");
            case 22:
                throw new UnsupportedOperationException("library-internal kind");
            case 23:
                PwdLoginChildFragment pwdLoginChildFragment = (PwdLoginChildFragment) this.first;
                // Fills the form only while the fragment is attached and its account input exists;
                // otherwise it logs and leaves the form unchanged.
                if (pwdLoginChildFragment.isAdded() && pwdLoginChildFragment.accountInputView != null) {
                    // The account input receives the fragment's stored shellAccountId.
                    pwdLoginChildFragment.accountInputView.setInputText(pwdLoginChildFragment.shellAccountId);
                    // A text password input type, so the filled value is masked.
                    pwdLoginChildFragment.passwordInputView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // After the input type is set, the password field is filled with the value
                    // UCXor8Util.encrypt returns for second.
                    pwdLoginChildFragment.passwordInputView.setInputText(UCXor8Util.encrypt((String) this.second));
                    pwdLoginChildFragment.passwordInputView.setEnablePassword(false);
                    return;
                }
                AcLog.info("AccountPwdLoginChildFragment", "inputShellLoginInfo !isAdded() || mInputAccount == null");
                return;
            case 24:
                // Starts a page for the given context and string.
                PageLauncher.start((Context) this.first, (String) this.second);
                return;
            case 25:
                throw new UnsupportedOperationException("library-internal kind");
            case 26:
                throw new UnsupportedOperationException("library-internal kind");
            case 27:
                throw new UnsupportedOperationException("library-internal kind");
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }
}
