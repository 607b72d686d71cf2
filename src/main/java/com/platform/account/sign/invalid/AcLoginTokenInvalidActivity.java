package com.platform.account.sign.invalid;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.usercenter.R;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.jalrovik.dialog.DispatchClickListener;
import com.jalrovik.dialog.MultiActionClickListener;
import com.jalrovik.dialog.MultiClickListener;
import com.jalrovik.dialog3.LoginTokenClickListener;
import com.jalrovik.dialog3.LoginTokenDismissListener;
import com.jalrovik.dialog3.UpgradeCancelListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginsource.LoginSources;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.token.BroadcastHandler;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.List;

/**
 * Shown when the login token of the signed-in account has become invalid (action
 * com.platform.account.intent.action.LOGIN_TOKEN_INVALID). It asks the server why the token
 * expired and offers what fits the cause: sign in again, sign out, or open the unfreeze page.
 * The outcome goes back to the caller through the sign-in chain result: {@link #pendingResult}
 * when a dialog is closed, a skip when another screen takes over.
 */
public class AcLoginTokenInvalidActivity extends AccountSignInBaseActivity {
    private static final String TAG = "AcLoginTokenInvalidActivity";
    /** The invalid type read from "key_token_invalid_type" when the intent carries none. */
    public static final int DEFAULT_INVALID_TYPE = 0;

    /** The server's answer on why the token expired; set once the status has been loaded. */
    public TokenStatusBean.Response tokenStatus;
    /** Why the user is sent to sign in again, chosen by the button used. */
    public LoginSources loginSource;
    /** The result this page ends with when its dialog is closed; a plain close is a user cancel. */
    public LoginRegisterChainError pendingResult = LoginRegisterErrors.userCancel;
    public Dialog loadingDialog;
    /** The load-failed dialog with its retry button. */
    public Dialog extraDialog;
    /** The dialog telling the user why the token expired. */
    public Dialog tokenDialog;
    private AcLoginTokenInvalidViewModel viewModel;

    @Override
    public Class<? extends Fragment> getFirstFragmentClass() {
        // The page only shows dialogs.
        return null;
    }

    @Override
    public String getPageName() {
        return "TOKEN_INVALID";
    }

    @Override
    public List<BroadcastHandler> getBroadcastHandlers() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, null).get(AcLoginTokenInvalidViewModel.class);
        viewModel.initIntent(getIntent());
        viewModel.getResponseLiveData().observe(this, new ResultDispatcher(2, this));
        queryTokenStatus();
    }

    private void queryTokenStatus() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogBuilder(this, getString(R.string.ac_string_ui_loading)).create();
            loadingDialog.setCanceledOnTouchOutside(false);
            // Backing out while loading closes the page with the pending result.
            loadingDialog.setOnCancelListener(new UpgradeCancelListener(0, this));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        viewModel.queryUserInfoByOvertimeToken(getSourceInfo());
    }

    /** Retry after the status could not be loaded. */
    public void onConfirmClick() {
        Logger2.info(TAG, "retry query token status");
        queryTokenStatus();
    }

    /**
     * Shows why the token expired. The buttons depend on the cause: a frozen account can sign out
     * or go to unfreeze, a login elsewhere can sign out or sign in again with the bound account,
     * any other cause can sign in again or sign out. Their click handling is set on the buttons
     * after showing, so a click does not close the dialog by itself.
     */
    public void showTokenStatus(TokenStatusBean.Response response) {
        tokenStatus = response;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (extraDialog != null && extraDialog.isShowing()) {
            extraDialog.dismiss();
        }
        String cause = response.expiredCauseCode;
        int positiveText;
        int neutralText;
        if (TokenStatusBean.Response.VIA_SELF_FREEZE.equals(cause)) {
            positiveText = R.string.ac_string_userinfo_user_settings_user_logout_lable;
            neutralText = R.string.ac_string_common_go_to_thaw;
        } else if (TokenStatusBean.Response.OTHER_RELOGIN.equals(cause)) {
            positiveText = R.string.ac_string_userinfo_user_settings_user_logout_lable;
            neutralText = R.string.ac_string_ui_activity_login_button_login;
        } else {
            positiveText = R.string.ac_string_ui_activity_login_button_login;
            neutralText = R.string.ac_string_userinfo_user_settings_user_logout_lable;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.ac_string_common_login_token_invalid);
        builder.setMessage(response.expiredCauseTitle);
        builder.setPositiveButton(positiveText, new LoginTokenClickListener(this, 0));
        builder.setNeutralButton(neutralText, new MultiActionClickListener(2, this));
        builder.params.onDismissListener = new LoginTokenDismissListener(this);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        tokenDialog = dialog;
        dialog.show();
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setOnClickListener(new DispatchClickListener(1, this, positive));
        }
        Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (neutral != null) {
            neutral.setOnClickListener(new MultiClickListener(1, this, neutral));
        }
        reportExpiredCause();
    }

    /** Records that the dialog was shown for the current expiry cause. */
    public void reportExpiredCause() {
        String cause = tokenStatus == null ? "" : String.valueOf(tokenStatus.expiredCauseCode);
        StatisticsTracker.Holder.INSTANCE.track(getSourceInfo(), null, AccountTokenInvalidLoginTrace.reloginDialog(cause));
    }

    /**
     * Opens the sign-in screen for the caller of this page; with an extra, the bound mobile
     * number, email and calling code of the expired account are filled in.
     */
    public void startLogin(AcLoginExtra.TokenInvalidExtra tokenInvalidExtra) {
        IAcSignInProvider provider = signInProvider();
        if (provider == null) {
            Logger2.error(TAG, "startLogin sign-in provider is null");
            return;
        }
        AcLoginExtra current = loginGlobalViewModel.sourceInfo.getLoginExtra();
        AcLoginExtra.SourceExtra sourceExtra = current == null
                ? new AcLoginExtra.SourceExtra(getSourceInfo().getBizAppInfo()) : current.getSourceExtra();
        Logger2.info(TAG, "startLogin source: " + loginSource);
        provider.startSignIn(this, new AcLoginExtra(sourceExtra, tokenInvalidExtra), 0);
    }

    /**
     * Opens the sign-out screen (told whether the account is frozen) and closes this page, since
     * that screen takes over.
     */
    public void logout() {
        IAcSignInProvider provider = signInProvider();
        if (provider == null) {
            Logger2.error(TAG, "logout sign-in provider is null");
            return;
        }
        boolean frozen = tokenStatus != null && TokenStatusBean.Response.VIA_SELF_FREEZE.equals(tokenStatus.expiredCauseCode);
        Intent intent = provider.getFrozenLogoutIntent(this, frozen);
        startActivity(intent);
        finishPage();
    }

    /**
     * Closes this page because another screen takes over; the caller is not told a result here,
     * the screen that took over answers it.
     */
    public void finishPage() {
        pendingResult = LoginRegisterErrors.skipToOtherActivity;
        dismissDialogs();
    }

    /**
     * Dismisses every dialog of this page that is showing, which ends the page with
     * {@link #pendingResult}: through the token dialog's dismiss listener when that dialog was
     * showing, directly otherwise.
     */
    public void dismissDialogs() {
        boolean tokenDialogShowing = tokenDialog != null && tokenDialog.isShowing();
        Dialog[] dialogs = {loadingDialog, extraDialog, tokenDialog};
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (!tokenDialogShowing && !isFinishing()) {
            finishWithResult(pendingResult);
        }
    }

    private IAcSignInProvider signInProvider() {
        try {
            return (IAcSignInProvider) ARouter.getInstance().navigation(IAcSignInProvider.class);
        } catch (Exception e) {
            Logger2.error(TAG, "get sign-in provider failed: " + e.getMessage());
            return null;
        }
    }
}
