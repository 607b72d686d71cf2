/*
 * Checks the account id from the start param before login or registration goes on. Both entry
 * points log and then call checkAccount, which finishes the callback with exactly one of
 * accountEmpty, accountFormatError or success. The email login type is matched against an email
 * pattern, and every other type against a digits-only pattern. A format failure also shows a toast
 * with the matching tip.
 */
package com.jalrovik.logincheck;

import android.text.TextUtils;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public final class PhoneEmailInputCheckPresenter implements ProcessHandler<PasskeyContext, LoginRegisterViewModel> {
    /**
     * A null or empty id fails with accountEmpty before any pattern check, so no toast is shown
     * for it.
     */
    public static void checkAccount(PasskeyContext passkeyContext, LoginRegisterViewModel loginRegisterViewModel, ChainCallback chainCallback) {
        String accountId = loginRegisterViewModel.startParam.getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            LoginLogger.logDebug("PhoneEmailInputCheckPresenter", loginRegisterViewModel.startParam, "doHandle account empty");
            chainCallback.onFinish(LoginRegisterErrors.accountEmpty);
            return;
        }
        boolean phoneMatches = false;
        // The tip defaults to the mobile-format message and changes to the email message only when
        // an email-type id fails its pattern.
        int i = R.string.ac_string_ui_mobile_format_error_tip;
        boolean emailMatches = false;
        if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterViewModel.startParam.getLoginRegisterTypeId())) {
            // String.matches tests the whole id. The domain needs at least one dot and a final
            // label of two or more letters, so an address whose domain ends in one letter fails.
            boolean matches = accountId.matches("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}");
            if (!matches) {
                i = R.string.ac_string_ui_email_format_error_tip;
            }
            emailMatches = matches;
        } else {
            // Only plain digits pass, six or more of them: 123456 passes, while 12345 or a number
            // with a plus sign or spaces fails.
            phoneMatches = accountId.matches("\\d{6,}");
        }
        // Exactly one of the two flags can be true, so this is true only on a format failure, and
        // the toast appears before the step finishes.
        if (!emailMatches && !phoneMatches) {
            ToastUtils.showToastById(passkeyContext.fragment.getContext(), i);
        }
        if (!emailMatches && !phoneMatches) {
            LoginLogger.logDebug("PhoneEmailInputCheckPresenter", loginRegisterViewModel.startParam, "doHandle account format error");
            chainCallback.onFinish(LoginRegisterErrors.accountFormatError);
            return;
        }
        // An id that matches its pattern finishes the step with success.
        chainCallback.onFinish(LoginRegisterErrors.success);
    }

    @Override // com.jalrovik.loginchain.ProcessHandler
    public final void execute(PasskeyContext o, LoginRegisterViewModel o1, ChainCallback processCallback) {
        PasskeyContext passkeyContext = o;
        LoginRegisterViewModel loginRegisterViewModel = o1;
        LoginLogger.logDebug("PhoneEmailInputCheckPresenter", loginRegisterViewModel.startParam, "doHandle");
        // The initial entry point runs the same check as the resume path, with no state kept
        // between calls.
        checkAccount(passkeyContext, loginRegisterViewModel, processCallback);
    }

    @Override // com.jalrovik.loginchain.ProcessHandler
    public final String getName() {
        return "PhoneEmailInputCheckPresenter";
    }

    @Override // com.jalrovik.loginchain.ProcessHandler
    public final void executeWithListener(PasskeyContext o, LoginRegisterViewModel o1, ChainCallback chainStepListener) {
        PasskeyContext passkeyContext = o;
        LoginRegisterViewModel loginRegisterViewModel = o1;
        LoginLogger.logDebug("PhoneEmailInputCheckPresenter", loginRegisterViewModel.startParam, "resume");
        checkAccount(passkeyContext, loginRegisterViewModel, chainStepListener);
    }
}
