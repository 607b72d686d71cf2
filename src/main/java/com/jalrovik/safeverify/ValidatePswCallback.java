/*
 * Handles the server reply to a password check for ValidatePasswordFragment: it may show a
 * captcha, store one for later, finish verification or show an error. Except on code 12501, every
 * path then tells the callback the request finished and uploads a trace whose status is
 * network_fail, Success or fail.
 */
package com.jalrovik.safeverify;

import com.jalrovik.result.ResultListener;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;

public final class ValidatePswCallback implements ResultListener {

    public final ValidatePasswordFragment owner;

    public ValidatePswCallback(ValidatePasswordFragment validatePasswordFragment) {
        this.owner = validatePasswordFragment;
    }

    @Override
    public final void onResult(Object obj) {
        CommonResponse safeValidatePswResponse = (CommonResponse) obj;
        // Clears any stored captcha first; only the deferred-captcha branch sets it again.
        this.owner.captchaResponse = null;
        String status = "network_fail";
        if (safeValidatePswResponse != null) {
            if (safeValidatePswResponse.isSuccess()) {
                SafeValidatePswProtocol.ValidatePswResult validatePswResult = (SafeValidatePswProtocol.ValidatePswResult) safeValidatePswResponse.data;
                if (validatePswResult != null) {
                    if (validatePswResult.needShowCaptchaNow()) {
                        this.owner.showCaptcha(validatePswResult.captchaHtmlEntity);
                    } else if (validatePswResult.needShowCaptcha()) {
                        this.owner.captchaResponse = validatePswResult.captchaHtmlEntity;
                        ToastUtils.showToast(this.owner.getActivity(), validatePswResult.errMes);
                    } else {
                        // Clears the password field's tag and finishes verification as successful
                        // with the returned process token.
                        this.owner.passwordInput.setTag(null);
                        this.owner.activityCallback.finishVerify(validatePswResult.processToken, "Succeed", true);
                    }
                    // All three data branches count as Success, including the captcha ones.
                    status = "Success";
                } else {
                    ToastUtils.show(this.owner.getActivity(), R.string.ac_string_ui_dialog_net_error_title);
                }
            } else if ("12501".equals("" + safeValidatePswResponse.getCode())) {
                this.owner.activityCallback.finishVerify("", safeValidatePswResponse.getMessage(), false);
                return;
            } else {
                // For codes 12412 and 12502, focus on the password field is cleared and then
                // requested again before the message toast.
                if ("12412".equals("" + safeValidatePswResponse.getCode()) || "12502".equals("" + safeValidatePswResponse.getCode())) {
                    this.owner.passwordInput.getEditText().clearFocus();
                    this.owner.passwordInput.getEditText().requestFocus();
                }
                ToastUtils.showToast(this.owner.getActivity(), safeValidatePswResponse.getMessage());
                status = "fail";
            }
        } else {
            ToastUtils.show(this.owner.getActivity(), R.string.ac_string_ui_dialog_net_error_title);
        }
        this.owner.activityCallback.onRequestFinished();
        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildRequestTaskCallbackMap(status, status));
    }
}
