/*
 * Listens for device events from a web page and turns each into a view model request: a
 * password-change event starts a screen lock binding check, and a logout event removes a device.
 * The binding check result decides whether the system screen lock prompt is started. If it is, the
 * tokens from the check are held in processToken and passkey until the host passes the activity
 * result to onVerifyActivityResult. NativeVerifier.sendResult then receives those tokens, or empty
 * ones on failure. Device removal progress goes to loginViewModel.progressData. The host must add
 * this observer to a lifecycle and pass on activity results, or the verify path never completes.
 */
package com.dormefen.usercenter.account.userinfo.login.security.observer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.verify.NativeVerifier;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.OnlineDeviceViewModel;
import com.platform.usercenter.account.support.eventbus.LogoutEventBus;
import com.platform.usercenter.account.support.eventbus.ModifyPasswordEventBus;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.account.util.KeyguardUtils;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.ProgressBean;

public class WebDeviceObserver implements DefaultLifecycleObserver {

    private final LoginSecurityViewModel loginViewModel;

    private final OnlineDeviceViewModel onlineDeviceViewModel;

    private Fragment fragment;

    private FragmentActivity activity;

    /**
     * Set from a bound check only while the screen lock prompt is open; cleared to "" whenever a
     * result is sent without a passed verification.
     */
    private String processToken = "";

    private String passkey = "";

    /**
     * When true, onVerifyActivityResult drops every result; onCreate resets it to false.
     */
    private boolean resetPasswordPending = false;

    /**
     * Built once in the constructor, so the same observer instance is passed to each bind check
     * query.
     */
    private final Observer<Resource<CheckBindScreenPassBean>> bindCheckObserver;

    public WebDeviceObserver(Fragment fragment, LoginSecurityViewModel loginViewModel, OnlineDeviceViewModel onlineDeviceViewModel) {
        this.bindCheckObserver = this::onBindCheckResult;
        // requireActivity throws IllegalStateException if the fragment is not attached, so the
        // constructor must run while it is attached.
        this.activity = fragment.requireActivity();
        this.fragment = fragment;
        this.loginViewModel = loginViewModel;
        this.onlineDeviceViewModel = onlineDeviceViewModel;
    }

    /**
     * Loading shows the kicking progress, and success and failure both hide it. Only success
     * publishes true to resultLiveData.
     */
    private void onKickOutResult(Resource<Boolean> result) {
        if (Resource.isSuccess(result.status)) {

            loginViewModel.progressData.setValue(ProgressBean.create(R.string.ac_userinfo_user_login_status_manager_start_kicking, false));
            onlineDeviceViewModel.resultLiveData.setValue(true);

        } else if (Resource.isLoading(result.status)) {

            loginViewModel.progressData.setValue(ProgressBean.create(R.string.ac_userinfo_user_login_status_manager_start_kicking, true));

        } else {

            loginViewModel.progressData.setValue(ProgressBean.create(R.string.ac_userinfo_user_login_status_manager_start_kicking, false));

        }
    }

    /**
     * Loading is ignored, so the result is sent once per finished check. If the screen lock prompt
     * is shown, the result is sent later from onVerifyActivityResult; in every other case, such as
     * an error, no data, not bound, or the prompt failing to start, it is sent at once with
     * empty tokens.
     */
    private void onBindCheckResult(Resource<CheckBindScreenPassBean> result) {

        if (Resource.isLoading(result.status)) {
            return;
        }

        // Starts as true, so error, missing data, an unbound state or a failed prompt launch all
        // report at once.
        boolean needNotify = true;

        if (Resource.isSuccess(result.status)) {

            if (result.data != null && TextUtils.equals("binded", result.data.getBinded())) {

                String title = activity.getString(R.string.ac_ui_uc_verify_screen_pass_tips2);

                // Returns whether the prompt was started. The request code 2 passed here is the
                // one onVerifyActivityResult checks.
                boolean invoked = KeyguardUtils.verifyScreenPass(activity, title, 2);

                needNotify = !invoked;

                // The tokens are stored only when the prompt is up, and are kept until the
                // activity result arrives.
                if (invoked) {
                    processToken = result.data.getProcessToken();
                    passkey = result.data.getPasskey();
                }
            }
        }

        if (needNotify) {
            processToken = "";
            passkey = "";
            notifyVerifyResult();
        }

    }

    /**
     * Any event that is neither type is ignored. Results are observed with the given owner, so
     * they stop when that owner is destroyed.
     */
    private void onJsEvent(LifecycleOwner owner, Object event) {

        if (event instanceof ModifyPasswordEventBus) {

            loginViewModel.queryCheckBindScreen("RESET_PASSWD")
                    .observe(owner, bindCheckObserver);

        } else if (event instanceof LogoutEventBus) {

            LogoutEventBus eventBus = (LogoutEventBus) event;
            // The event's encrypted token identifies the device to remove.
            onlineDeviceViewModel.removeDevice(eventBus.getEncryptToken())
                    .observe(owner, this::onKickOutResult);

        }

    }

    /**
     * Sends whatever the fields hold at that moment, so each caller sets or clears them first.
     */
    private void notifyVerifyResult() {
        NativeVerifier.sendResult(activity, processToken, passkey);
    }

    public void onVerifyActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 2 is the request code used when starting the screen lock verification
        if (requestCode != 2 || resetPasswordPending) {
            return;
        }

        // On success the tokens kept from the bind check are sent. On cancel or failure they are
        // cleared, so empty tokens are sent.
        if (resultCode == Activity.RESULT_OK) {
            TraceReporter.INSTANCE.upload(
                    TechnologyTrace.webDeviceObserverOnActivityResult("success", "RESET_PASSWORD_LOGIN"));
        } else {
            processToken = "";
            passkey = "";
            TraceReporter.INSTANCE.upload(
                    TechnologyTrace.webDeviceObserverOnActivityResult("fail", "RESET_PASSWORD_LOGIN"));
        }

        notifyVerifyResult();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Subscribes with the fragment as lifecycle owner, so events stop with the fragment, while
        // the queries they start observe on the owner passed in.
        EventDispatcher.Holder.INSTANCE.channel("device_js_event").observe(fragment, (event) -> {
            onJsEvent(owner, event);
        });

        resetPasswordPending = false;
    }
}
