/*
 * Decides what happens after an account has been validated during login. A failed validation is
 * logged and completes the callback with the chain's error. An unregistered account is tracked and
 * shown a dialog offering registration. For a registered account, a frozen or denied status shows
 * the freeze dialog, an auditing status shows the auditing dialog, and any other status completes
 * with success. In the dialog branches, the listeners receive the callback and the start
 * parameters.
 */
package com.jalrovik.signin.valid;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalrovik.agreement.AgreeClickListener;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.iy.CancelListener;
import com.jalrovik.family.DialogClickListener;
import com.jalrovik.fingerprint.SettingsActionClickListener;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.login.dialog.AccountDialogs;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.loginresult.ValidClickListener;
import com.jalrovik.passkey3.PasskeyClickListener;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.presenter.BaseLoginRegisterPresenter;
import com.heytap.usercenter.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.AccountStatusType;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.HashMap;

public final class LoginValidPresenter extends BaseLoginRegisterPresenter {

    @Override
    public final void onValidResult(@NonNull Fragment fragment, @NonNull LoginRegisterViewModel viewModel, @NonNull LoginRegisterValidResult validResult, @NonNull ChainCallback callback) {
        ILoginRegisterStartParam loginRegisterStartParam = viewModel.startParam;
        // On failure the chain error is both logged and passed on, and nothing else runs.
        if (!validResult.isSuccess()) {
            LoginLogger.logError(getTag(), loginRegisterStartParam, "doValidResult fail " + validResult.getLoginRegisterChainError());
            callback.complete(validResult.getLoginRegisterChainError());
            return;
        }
        Context context = fragment.getContext();
        // With no context no dialog can be shown, so this path logs and returns without completing
        // the callback.
        if (context == null) {
            LoginLogger.logError(getTag(), loginRegisterStartParam, "doValidResult context == null");
            return;
        }
        if (!validResult.isRegistered()) {
            LoginLogger.log(getTag(), loginRegisterStartParam, "doValidResult not register");
            String loginRegisterTypeId = loginRegisterStartParam.getLoginRegisterTypeId();
            String validateType = loginRegisterStartParam.validateType();
            String realFlow = LoginRegisterTrace.loginOrRegisterName(viewModel.isRegistered());
            // Builds the register_dialog view event with the main login type and verify type from
            // the start parameters.
            HashMap map = CallbackHelper.newTrackMap("log_tag", "account_login_register", 6, "event_id", "register_dialog");
            map.put("type", "view");
            map.put("main_type", loginRegisterTypeId);
            map.put("verify_type", validateType);
            AnalyticsTracker.putAndTrack(map, "real_flow", realFlow, map, loginRegisterStartParam);
            // An email login type (start parameter type equal to the EMAIL type) gets the
            // email-specific "account does not exist" message, and any other type gets the general
            // one; TextUtils.equals also accepts null.
            boolean isEmail = TextUtils.equals(LoginRegisterTypeId.EMAIL.getType(), loginRegisterStartParam.getLoginRegisterTypeId());
            PasskeyClickListener registerListener = new PasskeyClickListener(2, loginRegisterStartParam, viewModel, callback);
            SettingsActionClickListener cancelListener = new SettingsActionClickListener(1, loginRegisterStartParam, viewModel, callback);
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
            builder.setMessage(isEmail ? R.string.ac_string_account_with_email_no_exists_goto_register
                    : R.string.ac_string_account_no_exists_goto_register);
            builder.setNegativeButton(R.string.ac_string_ui_cancel, cancelListener);
            builder.setPositiveButton(R.string.ac_string_register_in_now, registerListener);
            AlertDialogBuilder.Params alertParams = builder.params;
            // Cancelable lets back or a tap outside dismiss the dialog.
            alertParams.cancelable = true;
            // dismissing the dialog is handled like the cancel button
            alertParams.onCancelListener = new CancelListener(4, cancelListener);
            builder.show();
        } else {
            LoginLogger.log(getTag(), viewModel.startParam, "doValidResult accountStatus:" + validResult.getAccountStatus());
            // The constant is on the left of equals, so a null account status matches none of the
            // checks and falls through to the success branch.
            if (AccountStatusType.SELF_FREEZE.getAccountStatus().equals(validResult.getAccountStatus()) || AccountStatusType.DENIED.getAccountStatus().equals(validResult.getAccountStatus())) {
                AgreeClickListener confirmListener = new AgreeClickListener(loginRegisterStartParam, validResult, context, callback, 1);
                DialogClickListener cancelListener = new DialogClickListener(3, loginRegisterStartParam, callback);
                // Frozen and denied accounts share one dialog; the confirm and cancel listeners
                // both receive the callback.
                AccountDialogs.showFreezeDialog(context, validResult.getAccountName(), confirmListener, cancelListener, viewModel.startParam, viewModel.isRegistered());
            } else if (AccountStatusType.AUDITING.getAccountStatus().equals(validResult.getAccountStatus())) {
                ValidClickListener confirmListener = new ValidClickListener(3, loginRegisterStartParam, callback);
                ValidResultDialogListener cancelListener = new ValidResultDialogListener(loginRegisterStartParam, callback, 0);
                // The auditing dialog gets its own pair of listeners, both holding the start
                // parameters and the callback.
                AccountDialogs.showAuditingDialog(context, validResult.getAccountName(), confirmListener, cancelListener, viewModel.startParam, viewModel.isRegistered());
            } else {
                LoginLogger.log(getTag(), loginRegisterStartParam, "doValidResult success");
                // Any other registered status completes the chain directly with the shared success
                // value.
                callback.complete(LoginRegisterErrors.success);
            }
        }
    }

    @Override
    public final String getTag() {
        // Tag used in every log line written by onValidResult.
        return "LoginValidProcessViewPresenter";
    }

}
