package com.jalrovik.safeverify;

import android.Manifest;

import com.heytap.usercenter.R;
import com.jalrovik.result.ResultListener;
import com.jalrovik.ui2.ToastUtils;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.GetVerificationCodeResult;

/**
 * Reply to sending a verification code on the SMS/email code step. On success the resend button
 * waits 60 seconds, the step takes the new process token and code length, and SMS auto-fill is
 * started once the SMS permission is granted. Code 12501 ends the verification as failed; any
 * other failure is only shown, and a missing reply shows the network error.
 */
public final class SendCodeResultListener implements ResultListener {
    /** Seconds before the code can be sent again. */
    private static final long RESEND_WAIT_MILLIS = 60 * 1000L;

    public final ValidateSmsCodeFragment fragment;

    public SendCodeResultListener(ValidateSmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object obj) {
        CommonResponse response = (CommonResponse) obj;
        ValidateSmsCodeFragment fragment = this.fragment;
        if (response == null) {
            ToastUtils.show(fragment.getActivity(), R.string.ac_string_ui_dialog_net_error_title);
            return;
        }
        if (response.isSuccess() && response.data != null) {
            GetVerificationCodeResult result = (GetVerificationCodeResult) response.data;
            // The timer starts before the token is taken, so resend stays locked even if a later
            // step fails.
            fragment.codeInput.new WaitTimer(RESEND_WAIT_MILLIS).start();
            fragment.codeInput.setWaitTimeButtonEnabled(false);
            fragment.processToken = result.processToken;
            fragment.codeLength = result.codeLength;
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(fragment.getActivity(),
                    new String[]{Manifest.permission.RECEIVE_SMS},
                    new SmsAutoFillPermission(fragment, fragment.getActivity()));
        } else if ("12501".equals(response.getCode() + "")) {
            fragment.activityCallback.finishVerify("", response.getMessage(), false);
        } else {
            ToastUtils.showToast(fragment.getActivity(), response.getMessage());
        }
    }
}
