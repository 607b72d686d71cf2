/*
 * Builds and shows the password-validation dialog for the old safe-verification flow, and
 * isValidatePasswordOnly tells callers whether a status result asks only for a password check.
 * showValidateDialog creates a ValidateDialogPresenter on first use and stores the latest result
 * in it. It builds the AlertDialog only while the presenter has none, wiring the password field,
 * the forget-password link, the buttons and the cancel and show listeners to that one presenter.
 * The dialog is then shown only when it exists, is not already visible and the activity is not
 * finishing.
 */
package com.jalrovik.safevalidate;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.platform.account.base.utils.data.CollectionUtils;
import com.jalrovik.dialog.ConfirmClickListener;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.passkey3.DialogCancelListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.ui3.WindowUtils;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

public final class OldSafeValidateDialog {

    /**
     * Created lazily and reused on later calls, so the dialog, its input view and its listeners
     * survive between shows.
     */
    public ValidateDialogPresenter presenter;

    /**
     * Returns true only for exactly one auth entry holding exactly one detail whose operateType is
     * "validatePassword". For example, one auth with two details, an empty authList or a null
     * result each give false.
     */
    public static boolean isValidatePasswordOnly(SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        if (result == null || CollectionUtils.isNullOrEmpty(result.authList) || result.authList.size() != 1) {
            return false;
        }
        SafeGetVerificationStatusProtocol.Auth list = result.authList.get(0);
        if (list == null || CollectionUtils.isNullOrEmpty(list.detailList) || list.detailList.size() != 1) {
            return false;
        }
        SafeGetVerificationStatusProtocol.Detail detail = list.detailList.get(0);
        return detail != null && "validatePassword".equals(detail.operateType);
    }

    public final void showValidateDialog(BaseCommonActivity activity, SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        if (presenter == null) {
            presenter = new ValidateDialogPresenter(activity);
        }
        // Overwritten on every call, even when the existing dialog is reused, so the presenter's
        // reshow events always carry the newest result.
        presenter.result = result;
        if (presenter.alertDialog == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.ac_layout_dialog_old_safe_validate_pwd, null, false);
            presenter.passwordInput = (PasswordInputViewV3) view.findViewById(R.id.fragment_validate_psw_input_password_layout);
            presenter.passwordInput.requestFocus();
            presenter.passwordInput.editText.addTextChangedListener(new ValidateTextWatcher(0, presenter));
            ICoreProvider provider = (ICoreProvider) ARouter.getInstance().navigation(ICoreProvider.class);
            AlertDialog dialog = null;
            // An empty account name posts a fail event and leaves alertDialog null. Nothing is
            // shown then, and the next call tries to build the dialog again.
            if (TextUtils.isEmpty(provider.getDbUserInfo().accountName)) {
                ValidateDialogPresenter.postFailEvent(activity.getString(R.string.ac_string_error_of_unlogin));
            } else {
                String loginTypeDesc = activity.getString(R.string.ac_string_diff_tips_validate_password_message, provider.getDbUserInfo().accountName);
                // The link shares this presenter, so a missing token at tap time finishes the
                // presenter's activity.
                view.findViewById(R.id.fragment_safe_select_verificaiton_forget_pwd).setOnClickListener(new ForgetPasswordClickListener(presenter, activity));
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setMessage(loginTypeDesc);
                builder.setView(view);
                builder.params.cancelable = true;
                builder.setPositiveButton(R.string.ac_string_diff_safe_verification_validate, new DialogCancelListener(1, presenter, activity));
                builder.setNegativeButton(R.string.ac_string_ui_cancel, new ConfirmClickListener(2, presenter));
                // Cancelling the dialog goes to ValidateCancelListener, which is separate from the
                // negative button's ConfirmClickListener, though both get the same presenter.
                builder.params.onCancelListener = new ValidateCancelListener(presenter);
                dialog = builder.create();
                dialog.setOnShowListener(new ValidateShowListener(presenter, dialog));
                dialog.setTitle(loginTypeDesc);
                dialog.getWindow().setSoftInputMode(245);
            }
            presenter.alertDialog = dialog;
        }
        if (activity != null && !activity.isFinishing() && presenter.alertDialog != null && !presenter.alertDialog.isShowing()) {
            // The secure flag is applied to the activity on every show, not only when the dialog
            // is first built.
            WindowUtils.addSecureFlag(activity);
            presenter.alertDialog.show();
        }
    }
}
