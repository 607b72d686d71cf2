package com.platform.account.security.ui;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.security.viewmodel.LoginSecurityViewModel;
import com.jalrovik.ui.SwitchClickListener;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * Route /login_security/logged_device_auth: asks the server for the verification code of a
 * device that signs in to this account (with a loading dialog), then opens
 * UserVerificationDialogActivity with it. The request and its answer are handled by
 * SwitchClickListener (kind 11) and ResultDispatcher2 (kind 18).
 */
public class AcLoggedDeviceAuthActivity extends AcBaseBizActivity {
    /** Kind of SwitchClickListener that runs the device auth request for this activity. */
    private static final int CALL_LOGGED_DEVICE_AUTH = 11;
    /** How the last instance was started: 0 first start, 1 restored after recreation. */
    public static int sLaunchMode;

    public LoginSecurityViewModel viewModel;
    public AlertDialog loadingDialog;

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sLaunchMode = savedInstanceState == null ? 0 : 1;
        viewModel = new ViewModelProvider(this).get(LoginSecurityViewModel.class);
        if (savedInstanceState == null) {
            new SwitchClickListener(CALL_LOGGED_DEVICE_AUTH, this).onClick(null);
        }
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }
}
