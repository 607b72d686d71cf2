/*
 * Chooses and starts the one-key login route for a host fragment, then turns that route's outcome
 * into a "half_dispatch" fragment result for the parent fragment manager. startLogin picks one of
 * three flows: full-screen login, SMS uplink or biometric. The screens behind them report back
 * through four fragment-result keys registered in onCreate, and each key ends in dispatchHalfLogin
 * or dispatchLegacyUplink. SessionViewModel.token carries the chosen mode from startLogin to
 * onOneKeyLoginResult, and startTime, set in onCreate, times both the whole process and the
 * loading indicator. A delayed handler message shows loading only when no result has come back
 * within 500 ms.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.ml.LoginFlowParams;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.viewmodel.SessionViewModel;

/**
 * 取号分发
 */
public class OneKeyDispatchObserver implements DefaultLifecycleObserver, Handler.Callback {

    /**
     * Messages posted here come back to handleMessage on this object, where they switch the
     * loading state in the session view model.
     */
    private final WeakHandler handler = new WeakHandler(this);
    private static final int WHAT_SHOW_LOADING = 0;
    private static final int WHAT_HIDE_LOADING = -1;
    private final Fragment fragment;
    private final SessionViewModel sessionViewModel;
    /**
     * Set in onCreate; it is the reference point for both the process-end trace and the
     * loading-duration trace.
     */
    private long startTime;
    private final FullLoginObserver fullLoginObserver;
    private final SmsUpObserver smsUpObserver;
    private final BiometricLoginObserver biometricLoginObserver;
    /**
     * These three flags are fixed at construction and read only by startLogin; isRegister
     * overrides the other two.
     */
    private final boolean forceFullLogin;
    private final boolean upgradeEnabled;
    private final boolean isRegister;

    public OneKeyDispatchObserver(@NonNull Fragment fragment, @NonNull ViewModelProvider.Factory factory, int serverSms,
            boolean changeUserName, boolean forceFullLogin, boolean upgradeEnabled, boolean isRegister,
            boolean allowServerSelection) {
        this.fragment = fragment;
        // Scoped to the activity rather than the fragment, so token and progressLiveData are
        // shared with other screens of the same activity.
        this.sessionViewModel = ViewModelProviders.of(fragment.requireActivity(), factory).get(SessionViewModel.class);
        this.forceFullLogin = forceFullLogin;
        this.upgradeEnabled = upgradeEnabled;
        this.isRegister = isRegister;
        // Both SMS observers fall back to this one full-login observer, and the biometric observer
        // reaches the phone-or-SMS observer through LoginFlowParams.
        fullLoginObserver = new FullLoginObserver(fragment, factory, allowServerSelection);
        smsUpObserver = new SmsUpObserver(fragment, factory, serverSms, fullLoginObserver);
        PhoneOrSmsUpObserver phoneOrSmsUpObserver = new PhoneOrSmsUpObserver(fragment, factory, serverSms, fullLoginObserver);
        LoginFlowParams loginFlowParams = new LoginFlowParams(fragment, factory, changeUserName, phoneOrSmsUpObserver,
                serverSms);
        biometricLoginObserver = new BiometricLoginObserver(fragment, factory, loginFlowParams);
        // This registration is what makes onCreate install the fragment-result listeners and set
        // startTime; the timing traces assume onCreate has run before startLogin.
        fragment.getLifecycle()
                .addObserver(this);
    }

    private Message obtainMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    private void onBiometricResult(String requestKey, Bundle result) {
        dispatchHalfLogin("biometric_login");
    }

    private void onTrafficResult(String requestKey, Bundle result) {
        dispatchHalfLogin("traffic_login_register");
    }

    private void onOneKeyRegisterResult(String requestKey, Bundle result) {
        dispatchHalfLogin("one_key_login_register");
    }

    private void onOneKeyLoginResult(String requestKey, Bundle result) {
        // startLogin's biometric branch sets the token to HALF_SCREEN. Any other value, including
        // half_register from the minor-restriction branch, takes the legacy uplink route.
        if (TextUtils.equals(sessionViewModel.token, "HALF_SCREEN")) {
            dispatchHalfLogin("one_key_login");
        } else {
            dispatchLegacyUplink();
        }
    }

    /**
     * Maps the UI type to the business-type source, ignoring case. traffic_login_register keeps
     * its name, one_key_login_register becomes onekey_captcha_login, and anything else, such as
     * biometric_login or one_key_login, becomes onekey_uplink_login.
     */
    private void dispatchHalfLogin(String uiType) {
        String fromLoginType;
        if ("traffic_login_register"
                .equalsIgnoreCase(uiType)) {
            fromLoginType = "traffic_login_register";
        } else {
            if ("one_key_login_register"
                    .equalsIgnoreCase(uiType)) {
                fromLoginType = "onekey_captcha_login";
            } else {
                fromLoginType = "onekey_uplink_login";
            }
        }
        BusinessTypeData.Builder businessTypeBuilder = new BusinessTypeData.Builder().fromType(fromLoginType)
                .group("one_key_login")
                .isHalfLogin(true);
        ProcessManager.Companion.get().generateBusinessType(businessTypeBuilder);
        TraceReporter.tracker.report(
                ProphetTrace.uploadProphet("LoginEventStart", "HalfLogin",
                        "HalfLogin", "HalfLogin",
                        String.valueOf(System.currentTimeMillis())));
        // Elapsed time since onCreate as a string; for example, onCreate at 1000 ms and a result
        // at 1800 ms reports "800".
        TraceReporter.tracker.report(
                LoginHalfTrace.processEnd((System.currentTimeMillis() - startTime) + "",
                        uiType));
        // Ends loading before handing over, which also cancels the delayed show when the result
        // arrived within 500 ms.
        notifyLoadingEnd();
        Bundle result = new Bundle();
        result.putBoolean("is_new_half", true);
        result.putString("ui_type", uiType);
        // The parent receives is_new_half true together with the same ui_type this method was
        // called with.
        fragment.getParentFragmentManager()
                .setFragmentResult("half_dispatch", result);
    }

    /**
     * Uses the same group and half-login flag as dispatchHalfLogin but the old uplink source; the
     * result carries is_new_half false and no ui_type.
     */
    private void dispatchLegacyUplink() {
        BusinessTypeData.Builder businessTypeBuilder = new BusinessTypeData.Builder().fromType("old_onekey_uplink_login")
                .group("one_key_login")
                .isHalfLogin(true);
        ProcessManager.Companion.get().generateBusinessType(businessTypeBuilder);
        TraceReporter.tracker.report(
                ProphetTrace.uploadProphet("LoginEventStart", "HalfLogin",
                        "HalfLogin", "HalfLogin",
                        String.valueOf(System.currentTimeMillis())));
        Bundle result = new Bundle();
        result.putBoolean("is_new_half", false);
        fragment.getParentFragmentManager()
                .setFragmentResult("half_dispatch", result);
    }

    private void notifyLoadingEnd() {
        // The pending show is removed before the hide is sent, so a result within 500 ms never
        // displays the indicator, while the hide is still delivered.
        handler.removeMessages(WHAT_SHOW_LOADING);
        handler.sendMessage(obtainMessage(WHAT_HIDE_LOADING));
    }

    public void startLogin() {
        // Config switch read on every call; it defaults to false when the key is absent.
        boolean disableUpgradeHalf = UcConfigManager.getInstance().getValue("newOpAccountUpgradeHalfEnable"
        , Boolean.FALSE, Boolean.class);
        boolean shouldUpgradeFullLogin = upgradeEnabled && !disableUpgradeHalf;
        // Example: isRegister false, forceFullLogin false, upgradeEnabled true and the switch
        // false give shouldUpgradeFullLogin true, so full login runs. With isRegister true this
        // branch is never taken.
        if (!isRegister && (forceFullLogin || shouldUpgradeFullLogin)) {
            Logger2.debug("OneKeyDispatchObserver", "full login");
            fullLoginObserver.process();
            return;
        }
        // Minor restriction diverts only logins; registrations still go to the biometric branch.
        if (EUConfigurations.isMinorRestriction() && !isRegister) {
            sessionViewModel.token = "half_register";
            smsUpObserver.process();
        } else {
            // Loading appears only if notifyLoadingEnd has not removed this message within 500 ms.
            handler.sendMessageDelayed(obtainMessage(WHAT_SHOW_LOADING), 500);
            // Set before the biometric flow starts so that onOneKeyLoginResult can later tell this
            // route from the others.
            sessionViewModel.token = "HALF_SCREEN";
            biometricLoginObserver.process();
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case WHAT_HIDE_LOADING:
                // Measured from onCreate, so the value includes the 500 ms delay and any time
                // spent before startLogin.
                long loadingDuration = (System.currentTimeMillis() - startTime);
                TraceReporter.tracker.report(
                        TechnologyUiTrace.oneKeyDispatchEnd("show loading is " + loadingDuration + "ms",
                        "OneKeyDispatchObserver"));
                sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_ui_load_more_footer_doing_update,
                        false));
                break;
            case WHAT_SHOW_LOADING:
                TraceReporter.tracker.report(
                        TechnologyUiTrace.oneKeyDispatch("OneKeyDispatchObserver"));
                sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_ui_load_more_footer_doing_update,
                        true));
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Each listener is tied to owner and removed when it is destroyed. Every key ends in
        // dispatchHalfLogin, except one_key_login, which may take the legacy route.
        fragment.getParentFragmentManager()
                .setFragmentResultListener("biometric_login", owner, (requestKey, result) -> onBiometricResult(requestKey, result));
        fragment.getParentFragmentManager()
                .setFragmentResultListener("traffic_login_register", owner, (requestKey, result) -> onTrafficResult(requestKey, result));
        fragment.getParentFragmentManager()
                .setFragmentResultListener("one_key_login_register", owner, (requestKey, result) -> onOneKeyRegisterResult(requestKey, result));
        fragment.getParentFragmentManager()
                .setFragmentResultListener("one_key_login", owner, (requestKey, result) -> onOneKeyLoginResult(requestKey, result));
        startTime = System.currentTimeMillis();
        TraceReporter.tracker.report(
                LoginHalfTrace.processStart());
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Drops pending show and hide messages so that neither changes progressLiveData after the
        // fragment is destroyed.
        handler.removeMessages(WHAT_SHOW_LOADING);
        handler.removeMessages(WHAT_HIDE_LOADING);
    }
}
