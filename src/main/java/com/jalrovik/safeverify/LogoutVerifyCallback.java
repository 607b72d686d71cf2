/*
 * Handles the server reply to a logout password check for ValidatePasswordFragment. It clears the
 * fragment's stored captcha. It then reports success with the ticket number, or a 12501 failure,
 * to the host through activityCallback, and otherwise shows the message as a toast. A null reply
 * counts as a network failure. Every path except 12501 then hides the progress indicator and
 * uploads a trace map with Success, fail or network_fail.
 */
package com.jalrovik.safeverify;

import com.heytap.usercenter.R;
import com.platform.usercenter.old.LogoutVerifyPwdProtocol;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.result.ResultListener;

public final class LogoutVerifyCallback implements ResultListener {
    public final ValidatePasswordFragment fragment;

    public LogoutVerifyCallback(ValidatePasswordFragment validatePasswordFragment) {
        this.fragment = validatePasswordFragment;
    }

    @Override
    public final void onResult(Object obj) {
        String result = null;
        CommonResponse response = (CommonResponse) obj;
        ValidatePasswordFragment fragment = this.fragment;
        fragment.captchaResponse = null;
        if (response != null) {
            if (response.isSuccess()) {
                fragment.activityCallback.onVerifyResult(null, ((LogoutVerifyPwdProtocol.LogoutVerifyPwdResult) response.data).ticketNo, true);
                result = "Success";
            } else if ("12501".equals(response.getCode())) {
                // Code 12501 goes to the host with an empty first argument and leaves result null,
                // so the method returns below without hiding progress or uploading a trace.
                fragment.activityCallback.onVerifyResult("", response.getMessage(), false);
            } else {
                // For 12412 or 12502, focus is cleared and requested again on the password field
                // before the toast.
                if ("12412".equals(response.getCode()) || "12502".equals(response.getCode())) {
                    fragment.passwordInput.getEditText().clearFocus();
                    fragment.passwordInput.getEditText().requestFocus();
                }
                ToastUtils.show(fragment.getActivity(), response.getMessage());
                result = "fail";
            }
            if (result == null) {
                return;
            }
        } else {
            ToastUtils.showToastById(fragment.getActivity(), R.string.ac_string_ui_dialog_net_error_title);
            result = "network_fail";
        }
        fragment.activityCallback.hideProgress();
        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildRequestTaskCallbackMap("", result));
    }
}
