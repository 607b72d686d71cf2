/*
 * Decides what happens after the account-validation step of a login or register chain.
 * onValidResult ends the chain with the step's error on failure. It shows an unbind dialog for a
 * secondary allocation and a go-to-login dialog for an already registered account; otherwise it
 * finishes with success. doAccountState branches on the account status in the same way, showing a
 * freeze or auditing dialog or finishing with success. In each dialog branch the chain callback is
 * handed to the dialog's listeners instead of being finished here.
 */
package com.jalrovik.registervalid;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.login.dialog.AccountDialogs;
import com.jalrovik.login.dialog.ModeCancelListener;
import com.jalrovik.agreement.ValidResultClickListener;
import com.jalrovik.chainlog.LoginLogger;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.dialog.JumpSettingsClickListener;
import com.jalrovik.passkey3.DialogCancelListener;
import com.jalrovik.fingerprint.ActionDialogClickListener;
import com.jalrovik.fingerprint.SettingsActionClickListener;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.presenter.BaseLoginRegisterPresenter;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.usercenter2.DialogLoginAction;
import com.jalrovik.signin.valid.ValidResultDialogListener;
import com.heytap.usercenter.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.AccountStatusType;

public final class RegisterValidProcessPresenter extends BaseLoginRegisterPresenter{
    /**
     * This method is static and takes everything it needs from its arguments. When the fragment
     * has no context, it logs and returns without calling chainCallback.
     */
    public static void doAccountState(Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, LoginRegisterValidResult loginRegisterValidResult, ChainCallback chainCallback) {
        Context context = fragment.getContext();
        ILoginRegisterStartParam iLoginRegisterStartParam = loginRegisterViewModel.startParam;

        if (context == null) {
            LoginLogger.e("RegisterValidProcessViewPresenter", iLoginRegisterStartParam, "doAccountState is null");
            return;
        }
        LoginLogger.i(
                "RegisterValidProcessViewPresenter",
                iLoginRegisterStartParam,
                "doAccountState accountStatus:" + loginRegisterValidResult.getAccountStatus());
        // The constant's status is on the left, so the result's status is only the argument. A
        // status that matches neither SELF_FREEZE nor AUDITING falls through to success.
        if (AccountStatusType.SELF_FREEZE.getAccountStatus().equals(loginRegisterValidResult.getAccountStatus())) {
            // The click listener (mode 3) also receives the validation result and the context. The
            // dismiss listener (mode 1) gets only the start param and the callback.
            AccountDialogs.showFreezeDialog(
                    context,
                    loginRegisterValidResult.getAccountName(),
                            new ValidResultClickListener(
                                    iLoginRegisterStartParam,
                                    loginRegisterValidResult,
                                    context,
                                    chainCallback,
                                    3),
                            new ValidResultDialogListener(
                                    iLoginRegisterStartParam,
                                    chainCallback,
                                    1),
                    loginRegisterViewModel.startParam,
                    loginRegisterViewModel.isRegistered());
            // Without this return, the AUDITING check would fail and its else branch would finish
            // the chain with success while the freeze dialog is still showing.
            return;
        }
        if (AccountStatusType.AUDITING.getAccountStatus().equals(loginRegisterValidResult.getAccountStatus())) {
            // This follows the same pattern as the freeze case: the cancel listener (mode 2) and
            // the action listener (mode 3) carry the callback, and nothing here calls onFinish.
            AccountDialogs.showAuditingDialog(
                    context,
                    loginRegisterValidResult.getAccountName(),
                    new DialogCancelListener(2, iLoginRegisterStartParam, chainCallback),
                    new ActionDialogClickListener(
                            3, iLoginRegisterStartParam, chainCallback),
                    loginRegisterViewModel.startParam,
                    loginRegisterViewModel.isRegistered());
        } else {
            LoginLogger.i(
                    "RegisterValidProcessViewPresenter", iLoginRegisterStartParam, "doAccountState SUCCESS");
            chainCallback.onFinish(LoginRegisterErrors.success);
        }
    }

    /**
     * The checks run in this order: failure, then secondary allocation, then registered, then
     * success. A result that is both a secondary allocation and registered therefore gets only the
     * unbind dialog.
     */
    @Override
    public final void onValidResult(Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, LoginRegisterValidResult loginRegisterValidResult, ChainCallback chainCallback) {
        ILoginRegisterStartParam iLoginRegisterStartParam = loginRegisterViewModel.startParam;
        if (!loginRegisterValidResult.isSuccess()) {
            LoginLogger.e(
                    "RegisterValidProcessViewPresenter",
                    iLoginRegisterStartParam,
                    "doValidResult fail " + loginRegisterValidResult.getLoginRegisterChainError());
            // The step's own chain error is passed through unchanged, so the caller sees why
            // validation failed.
            chainCallback.onFinish(loginRegisterValidResult.getLoginRegisterChainError());
            return;
        }
        // str labels the trace events and the listeners. It comes from the view model's
        // isRegistered, not from the validation result's flag checked below.
        String str = LoginRegisterTrace.loginOrRegisterName(loginRegisterViewModel.isRegistered());
        if (loginRegisterValidResult.isSecondaryAllocation()) {
            // Both dialog branches report the same event builder and are told apart by the third
            // argument: this branch passes "1" and the registered branch passes "0".
            LoginRegisterTrace.reportChainEvent(
                    iLoginRegisterStartParam,
                    AccountLogHelper.buildExistDialogViewEvent(
                            iLoginRegisterStartParam.getLoginRegisterTypeId(),
                            iLoginRegisterStartParam.validateType(),
                            "1",
                            str));
            // requireActivity throws if the fragment is detached, while the registered branch
            // below uses getActivity and returns when it is null.
            FragmentActivity requireActivity = fragment.requireActivity();
            LoginRegisterProcessResult loginRegisterProcessResult = loginRegisterViewModel.processResult;
            // The three listeners share str, the start param and the callback. The
            // secondary-allocation listener also gets this presenter, the fragment, the view model
            // and the result.
            ValidResultClickListener validResultClickListener =
                    new ValidResultClickListener(loginRegisterProcessResult, iLoginRegisterStartParam, str, chainCallback);
            SecondaryAllocationClickListener secondaryAllocationClickListener =
                    new SecondaryAllocationClickListener(
                            this,
                            loginRegisterProcessResult,
                            iLoginRegisterStartParam,
                            str,
                            fragment,
                            loginRegisterViewModel,
                            loginRegisterValidResult,
                            chainCallback);
            SettingsActionClickListener settingsActionClickListener =
                    new SettingsActionClickListener(2, iLoginRegisterStartParam, str, chainCallback);
            ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(requireActivity);
            confirmDialogBuilder.setTitle(R.string.ac_string_account_already_exists_unbind);
            confirmDialogBuilder.setUnbindItems(
                    new DialogLoginAction(1,validResultClickListener,secondaryAllocationClickListener,settingsActionClickListener)
            );
            confirmDialogBuilder.setCancelable(true);
            // Cancelling the dialog is routed through settingsActionClickListener, the same
            // listener given to the unbind items. A dismissal therefore still reaches a listener
            // that holds the chain callback.
            confirmDialogBuilder.setOnCancelListener(new ModeCancelListener(0, settingsActionClickListener));
            confirmDialogBuilder.show();
        }else {
            if (loginRegisterValidResult.isRegistered()) {
                LoginLogger.i(
                        "RegisterValidProcessViewPresenter", iLoginRegisterStartParam, "doValidResult isRegistered true");
                LoginRegisterTrace.reportChainEvent(
                        iLoginRegisterStartParam,
                        AccountLogHelper.buildExistDialogViewEvent(
                                iLoginRegisterStartParam.getLoginRegisterTypeId(),
                                iLoginRegisterStartParam.validateType(),
                                "0",
                                str));
                // Here a missing activity is logged and the method returns without calling
                // chainCallback.
                FragmentActivity requireActivity2 = fragment.getActivity();
                if (requireActivity2 == null) {
                    LoginLogger.e("RegisterValidProcessViewPresenter", iLoginRegisterStartParam, "doValidResult activity is null");
                    return;
                }
                RegisteredGoLoginClickListener registeredGoLoginClickListener =
                        new RegisteredGoLoginClickListener(
                                this,
                                iLoginRegisterStartParam,
                                str,
                                fragment,
                                loginRegisterViewModel,
                                loginRegisterValidResult,
                                chainCallback);
                JumpSettingsClickListener jumpSettingsClickListener =
                        new JumpSettingsClickListener(iLoginRegisterStartParam, str, chainCallback, 2);
                ConfirmDialogBuilder confirmDialogBuilder2 = new ConfirmDialogBuilder(requireActivity2);
                confirmDialogBuilder2.setTitle(R.string.ac_string_account_already_exists_goto_login);
                // The negative button goes to jumpSettingsClickListener. The positive button goes
                // to registeredGoLoginClickListener, which gets this presenter plus the fragment,
                // the view model and the result.
                confirmDialogBuilder2.setNegativeButton(R.string.ac_string_ui_cancel, jumpSettingsClickListener);
                confirmDialogBuilder2.setPositiveButton(R.string.ac_string_login_in_now, registeredGoLoginClickListener);
                confirmDialogBuilder2.setCancelable(true);
                // Cancelling uses the same jumpSettingsClickListener as the negative button,
                // wrapped with mode 1 instead of the unbind dialog's mode 0.
                confirmDialogBuilder2.setOnCancelListener(new ModeCancelListener(1, jumpSettingsClickListener));
                confirmDialogBuilder2.show();
            } else {
                LoginLogger.i(
                        "RegisterValidProcessViewPresenter", iLoginRegisterStartParam, "doValidResult success");
                // This is reached only for a successful result that is neither a secondary
                // allocation nor registered.
                chainCallback.onFinish(LoginRegisterErrors.success);
            }
        }
    }

    @Override
    public final String getTag() {
        return "RegisterValidProcessViewPresenter";
    }
}
