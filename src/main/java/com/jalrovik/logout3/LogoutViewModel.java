/*
 * Keeps the shared state of a logout flow, such as the user, source info, activity and running
 * observer, and publishes step results through stepResult. The mappers in this package receive
 * this instance and pass it to each step they run or callback they build. A static check decides
 * whether a password is needed from whether the core provider reports an invalid token.
 * disposeObserver stops the running chain and reports that stop as a failed dispose step.
 */
package com.jalrovik.logout3;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.dialog.CallbackHelper;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.passkey.PasskeyAuthCallback;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.iy.AcWalletCardHelper;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import java.util.Collections;
import java.util.HashMap;

public final class LogoutViewModel extends ViewModel {
    /**
     * Holds the observer of the running chain, and disposeObserver disposes it and then resets it
     * to null.
     */
    public LambdaObserver disposable;
    public AcSourceInfo sourceInfo;
    public AcUserInfo userInfo;
    public String token;
    public String password;
    public String phone = "";
    public AcLogoutMainActivity activity;
    public AcWalletCardHelper dialog;
    public boolean finished;
    public FindPhoneSwitchStatusBean findPhoneStatus;
    public boolean needPassword;
    public String reason;
    public String phoneNumber = "";
    public boolean loggingOut;

    public final MutableLiveData<AcLogoutStepResult> stepResult = new MutableLiveData<>();

    public final PasskeyAuthCallback logoutRepository = new PasskeyAuthCallback();

    /**
     * Returns true only when the provider lookup yields an instance whose invalid info marks the
     * token invalid, and a missing provider gives false. The result is logged on every call.
     */
    public static boolean needPassword() {
        boolean isTokenInvalid;
        ICoreProvider iCoreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        if (iCoreProvider != null && iCoreProvider.getInValidInfo().isTokenInvalid()) {
            isTokenInvalid = true;
        } else {
            isTokenInvalid = false;
        }
        AuthBridge.logInfoBoolean("checkNeedPassword isTokenInvalid=", "AcLogoutViewModel", isTokenInvalid);
        return isTokenInvalid;
    }

    /**
     * This gives the same answer as needPassword, so a change there also changes this method and
     * isNoPasswordMode.
     */
    public static boolean isAccountInvalid() {
        return needPassword();
    }

    public static boolean isNoPasswordMode() {
        return needPassword();
    }

    public final void disposeObserver() {
        Disposable observer = this.disposable;
        // With no observer nothing is running, so no dispose event is tracked.
        if (observer == null) {
            return;
        }
        // An observer that is already disposed is only cleared below, so the failure event is sent
        // at most once per observer.
        if (!observer.isDisposed()) {
            this.disposable.dispose();
            String tag = StatisticsTracker.TAG;
            StatisticsTracker tracker = StatisticsTracker.TrackerHolder.instance;
            AcSourceInfo sourceInfo = this.sourceInfo;
            String code = String.valueOf(-322084);
            HashMap map = CallbackHelper.getStatisticsMap("method_id", "step_dispose_result", 8, "log_tag", "account_exist");
            map.put("event_id", "exit_account_step_result");
            map.put("type", "background");
            map.put("step", "dispose");
            map.put("result", "fail");
            map.put("code", code);
            map.put("msg", "logout disposed");
            tracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
        }
        // Clearing the field lets a later call return early and drops the reference to the
        // finished chain.
        this.disposable = null;
    }

    @Override
    public final void onCleared() {
        // Clearing the view model stops any chain still running, so the chain cannot keep working
        // after the owner is gone.
        super.onCleared();
        disposeObserver();
    }

}
