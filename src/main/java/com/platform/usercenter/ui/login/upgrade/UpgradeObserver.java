package com.platform.usercenter.ui.login.upgrade;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;

import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;

/**
 * Login of an account that has to be upgraded first (SessionViewModel.loginEnabled): the code or
 * password is checked against the upgrade process token; a check that needs a further page opens
 * it in the web verifier, whose "upgradeLogin" answer comes back through the page to
 * observeUpgradeLogin; a passed check logs in with the upgrade ticket. A successful login fills
 * SessionViewModel.loginRegisterInfo and raises verifyStateLiveData, as the other logins do.
 */
public class UpgradeObserver implements DefaultLifecycleObserver {

    private static final String TAG = "UpgradeObserver";

    private final Fragment fragment;
    private final SessionViewModel sessionViewModel;
    private final UpgradeViewModel upgradeViewModel;
    private final VerifyWebObserver verifyWebObserver;
    private String loginType = "";

    public UpgradeObserver(@NonNull Fragment fragment, @NonNull SessionViewModel sessionViewModel,
                           @NonNull UpgradeViewModel upgradeViewModel, @NonNull VerifyWebObserver verifyWebObserver) {
        this.fragment = fragment;
        this.sessionViewModel = sessionViewModel;
        this.upgradeViewModel = upgradeViewModel;
        this.verifyWebObserver = verifyWebObserver;
    }

    /** Sends the upgrade check code for the process token; the page handles the answer itself. */
    public void observeSendVerifyCode(String processToken, String captchaType,
                                      @NonNull Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> observer) {
        upgradeViewModel.sendVerifyCodeLogin(processToken, captchaType).observe(fragment, observer);
    }

    /** Code check of a code login; a passed check logs in as "verify_code_auto_login". */
    public void observeValidateCode(String processToken, String validateCode) {
        loginType = "verify_code_auto_login";
        upgradeViewModel.verifyUpgradeValidateCode(processToken, validateCode).observe(fragment, resource -> {
            VerifyUpgradeValidateCodeBean.Response data = resource.data;
            onVerifyResult(resource, data == null ? null : data.getUpgradeVerifyUrl(),
                    data == null ? null : data.getNextProcessToken());
        });
    }

    /** Password check of a password login; a passed check logs in as "pass_login". */
    public void observePasswordVerify(String processToken, String password) {
        loginType = "pass_login";
        upgradeViewModel.verifyUpgradePassword(processToken, password).observe(fragment, resource -> {
            VerifyUpgradePasswordBean.Response data = resource.data;
            String url = null;
            if (data != null) {
                url = TextUtils.isEmpty(data.getSecondaryVerifyUrl()) ? data.getUpgradeVerifyUrl() : data.getSecondaryVerifyUrl();
            }
            onVerifyResult(resource, url, data == null ? null : data.getNextProcessToken());
        });
    }

    /**
     * Logs the upgraded account in with the ticket of the verification; {@code type} is the login
     * type the result is recorded under, {@code account} the account the user entered.
     */
    public void observeUpgradeLogin(String type, String account, String ticketNo) {
        loginType = type;
        Logger2.info(TAG, "upgrade login, type=" + type);
        if (!TextUtils.isEmpty(account)) {
            sessionViewModel.account = account;
        }
        upgradeViewModel.loginUpgrade(sessionViewModel.phoneNumber, ticketNo).observe(fragment, this::onLoginResult);
    }

    public void upgradeLogin(String type, String account, String ticketNo) {
        observeUpgradeLogin(type, account, ticketNo);
    }

    private void onVerifyResult(Resource<?> resource, String verifyUrl, String nextProcessToken) {
        if (Resource.isLoading(resource.status)) {
            showProgress(true);
            return;
        }
        showProgress(false);
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            if (!TextUtils.isEmpty(verifyUrl)) {
                verifyWebObserver.openWebPage(fragment.requireContext(), verifyUrl);
            } else if (!TextUtils.isEmpty(nextProcessToken)) {
                observeUpgradeLogin(loginType, null, nextProcessToken);
            } else {
                Logger2.warn(TAG, "upgrade verify passed without a next step");
            }
        } else if (Resource.isError(resource.status)) {
            showError(resource.message);
        }
    }

    private void onLoginResult(Resource<UserInfo> resource) {
        if (Resource.isLoading(resource.status)) {
            showProgress(true);
            return;
        }
        showProgress(false);
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean(loginType, resource.data);
            sessionViewModel.verifyStateLiveData.setValue(true);
        } else if (Resource.isError(resource.status)) {
            showError(resource.message);
        }
    }

    private void showProgress(boolean show) {
        sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_ui_load_more_footer_doing_update, show));
    }

    private void showError(String message) {
        if (fragment.isAdded() && !TextUtils.isEmpty(message)) {
            ToastUtil.showToast(fragment.requireContext(), message);
        }
    }
}
