/*
 * Dispatches a dialog button click to one of three actions chosen by the integer kind, casting
 * target and param to the types that kind expects. Kind 0 records a failed passkey verify-dialog
 * click and closes the confirm page. Kind 1 either opens a captcha dialog or submits the password
 * again. Any other kind logs and ends a login chain with success. Each kind must be paired with
 * matching object types, because the casts are only checked when the click arrives.
 */
package com.jalrovik.passkey3;

import android.content.DialogInterface;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.safevalidate.ValidateDialogPresenter;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 takes the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object param;

    public DialogCancelListener(int kind, Object target, Object param) {
        this.kind = kind;
        this.target = target;
        this.param = param;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object param = this.param;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                // The event is tracked before the dialog is dismissed, and param is reused as the
                // source info.
                StatisticsTracker.TrackerHolder.instance.trackEvent((AcSourceInfo) param, null, AccountLogHelper.buildPkVerifyDialogClickEvent("fail"));
                dialogInterface.dismiss();
                // The callback is optional; closePage runs whether or not it is set, so the page
                // still closes with no listener.
                ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
                if (confirmDialogCallback != null) {
                    confirmDialogCallback.onFinishPage();
                }
                confirmDialog.closePage();
                return;
            case 1:
                ValidateDialogPresenter validateDialogPresenter = (ValidateDialogPresenter) target;
                BaseCommonActivity baseCommonActivity = (BaseCommonActivity) param;
                dialogInterface.dismiss();
                CaptchaPageResponse captchaPageResponse = validateDialogPresenter.captchaResponse;
                // A pending captcha response takes priority, and the captcha dialog is shown
                // instead of submitting; submitPassword with a null second argument runs only when
                // no response is held.
                if (captchaPageResponse != null) {
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildShowVerifyCodeMap("VALIDATE_PASSWORD_DIALOG"));
                    UCVerifyCaptcha.getInstance().startCaptchaDialog(validateDialogPresenter.activity, validateDialogPresenter.captchaHandler, captchaPageResponse.dialogSize, captchaPageResponse.html);
                    return;
                }
                validateDialogPresenter.submitPassword(baseCommonActivity, null);
                return;
            default:
                LoginLogger.log("RegisterValidProcessViewPresenter", (ILoginRegisterStartParam) target, "doAccountState register auding ");
                ((ChainCallback) param).onFinish(LoginRegisterErrors.success);
                return;
        }
    }
}
