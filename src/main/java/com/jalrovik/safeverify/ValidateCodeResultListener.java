package com.jalrovik.safeverify;

import com.heytap.usercenter.R;
import com.jalrovik.result.ResultListener;
import com.jalrovik.ui2.ToastUtils;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.ValidateVerificationCodeResult;

/**
 * Reply to checking the entered code on the SMS/email code step. A success finishes the step with
 * the new process token. Code 12501 ends the verification as failed; any other failure is shown
 * and the entered code is cleared, which also disables the submit button. A missing reply shows
 * the network error. The step's progress ends in every case.
 */
public final class ValidateCodeResultListener implements ResultListener {
    public final ValidateSmsCodeFragment fragment;

    public ValidateCodeResultListener(ValidateSmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object obj) {
        CommonResponse response = (CommonResponse) obj;
        ValidateSmsCodeFragment fragment = this.fragment;
        if (response == null) {
            ToastUtils.show(fragment.getActivity(), R.string.ac_string_ui_dialog_net_error_title);
        } else if (response.isSuccess() && response.data != null) {
            ValidateVerificationCodeResult result = (ValidateVerificationCodeResult) response.data;
            fragment.activityCallback.finishVerify(result.processToken, "Succeed", true);
        } else if ("12501".equals(response.getCode() + "")) {
            fragment.activityCallback.finishVerify("", response.getMessage(), false);
        } else {
            ToastUtils.showToast(fragment.getActivity(), response.getMessage());
            fragment.codeInput.setInputEditText("");
        }
        fragment.activityCallback.onRequestFinished();
    }
}
