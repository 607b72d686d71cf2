/*
 * Reports the progress of a login or register chain into the activity-scoped
 * LoginRegisterGlobalViewModel. onStart records the start time, sends a click trace event and sets
 * AccountLoginRegisterState(1). onResume sets state 1 again. onFinish logs the elapsed time, picks
 * a user-facing message and sets state 2 with an AccountLoginRegisterResult. Every update goes
 * through LiveData.setValue, which must be called on the main thread.
 */
package com.jalrovik.loginchain2;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.chainlog.LoginLogger;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.loginchain.ChainEventListener;
import com.jalrovik.loginconfig2.RegisterConfigRepo;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.heytap.usercenter.R;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class LoginRegisterChainCallback implements ChainEventListener {
    public final String activityName;
    public final String chainName;
    public final Fragment fragment;
    /**
     * Set in onStart and read in onFinish to log the cost. It stays 0 until onStart runs.
     */
    public long startTimeMillis;
    public final LoginRegisterGlobalViewModel viewModel;

    public LoginRegisterChainCallback(LoginRegisterGlobalViewModel viewModel, Fragment fragment, String chainName, String activityName) {
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.chainName = chainName;
        this.activityName = activityName;
    }

    @Override
    public void onFinish(LoginRegisterViewModel loginRegisterViewModel, LoginRegisterChainError err, String chainName) {
        String str = this.activityName;
        LoginLogger.log("LoginRegisterProcessChainMgr", loginRegisterViewModel.startParam, chainName + " onFinish LoginRegister cost:" + (System.currentTimeMillis() - this.startTimeMillis) + ", Activity:" + str + ", " + err);
        boolean isRegistered = loginRegisterViewModel.isRegistered();
        boolean isRegistered2 = loginRegisterViewModel.isRegistered();
        // On success, the message is the login-success string when the view model reports
        // registered, otherwise the register-success string. On failure, it is the server message
        // if a server code exists and its text is non-empty. Next comes the sub-error message
        // under the same rule. Last is the registered-but-sign-in-failed string, or the default
        // register-failure string.
        String string = err.isSuccess() ? isRegistered ? loginRegisterViewModel.getApplication().getString(R.string.ac_string_login_success) : loginRegisterViewModel.getApplication().getString(R.string.ac_string_register_success) : err.hasServerErrorCode() && !TextUtils.isEmpty(err.getServerErrorMsg()) ? err.getServerErrorMsg() : err.hasSubErrorCode() && !TextUtils.isEmpty(err.getSubErrorMsg()) ? err.getSubErrorMsg() : isRegistered ? loginRegisterViewModel.getApplication().getString(R.string.ac_string_ui_activity_register_reg_success_signin_failed) : loginRegisterViewModel.getApplication().getString(R.string.ac_string_register_default_failed);
        AccountLoginRegisterResult accountLoginRegisterResult = new AccountLoginRegisterResult(err, isRegistered2, string, loginRegisterViewModel.startParam, chainName);
        AccountLoginRegisterState accountLoginRegisterState = new AccountLoginRegisterState(2, accountLoginRegisterResult);
        this.viewModel.stateLiveData.setValue(accountLoginRegisterState);
    }

    @Override
    public void onResume(LoginRegisterViewModel loginRegisterViewModel) {
        String str = this.activityName;
        LoginLogger.log("LoginRegisterProcessChainMgr", loginRegisterViewModel.startParam, this.chainName + " onResume Activity:" + str);
        AccountLoginRegisterState accountLoginRegisterState = new AccountLoginRegisterState(1);
        this.viewModel.stateLiveData.setValue(accountLoginRegisterState);
    }

    @Override
    public void onStart(ILoginRegisterStartParam startParam) {
        this.startTimeMillis = System.currentTimeMillis();
        // This is a different LoginRegisterViewModel class from the one passed to onFinish. Its
        // secondary configs supply the other_type trace field.
        com.jalrovik.loginregister2.LoginRegisterViewModel loginRegisterViewModel;
        if (startParam.isLogin()) {
            loginRegisterViewModel = com.jalrovik.loginregister2.LoginRegisterViewModel.obtain(this.fragment.requireActivity());
        } else {
            // For registration, the factory wrapping a new RegisterConfigRepo runs only when the
            // activity has no instance yet, so an existing view model keeps its own repo.
            FragmentActivity activity = this.fragment.requireActivity();
            RegisterConfigRepo registerConfigRepo = new RegisterConfigRepo();
            loginRegisterViewModel = (com.jalrovik.loginregister2.LoginRegisterViewModel) ViewModelProviders.of(activity, new com.jalrovik.loginregister2.LoginRegisterViewModel.ViewModelFactory(activity.getApplication(),
                    registerConfigRepo)).get(com.jalrovik.loginregister2.LoginRegisterViewModel.class);
        }
        List<LoginRegisterTypeConfig> secondConfigs = loginRegisterViewModel.getSecondConfigs();
        String loginRegisterTypeId = startParam.getLoginRegisterTypeId();
        String joinConfigIds = LoginRegisterTrace.joinConfigIds(secondConfigs);
        LoginRegisterSpecialScene loginRegisterSpecialScene = startParam.getLoginRegisterSpecialScene();
        // A missing scene and an empty or null country code both become empty strings, so the
        // trace map never gets null for these two fields.
        String scene = loginRegisterSpecialScene != null ? loginRegisterSpecialScene.getScene() : "";
        String countryCallingCode = !TextUtils.isEmpty(startParam.getCountryCallingCode()) ? startParam.getCountryCallingCode() : "";
        String validType = startParam.validateType();
        HashMap map = MapUtils.createMap("log_tag", "account_login_register", 8, "event_id", "login_register_btn");
        map.put("type", "click");
        map.put("main_type", loginRegisterTypeId);
        map.put("verify_type", validType);
        map.put("other_type", joinConfigIds);
        map.put("special_scene", scene);
        map.put("phoneRegion", countryCallingCode);
        // The map is wrapped read-only before reporting, so the trace code cannot alter it.
        LoginRegisterTrace.reportChainEvent(startParam, Collections.unmodifiableMap(map));
        LoginLogger.log("LoginRegisterProcessChainMgr", startParam, this.chainName + " onStart Activity:" + this.activityName);
        AccountLoginRegisterState accountLoginRegisterState = new AccountLoginRegisterState(1);
        this.viewModel.stateLiveData.setValue(accountLoginRegisterState);
    }
}
