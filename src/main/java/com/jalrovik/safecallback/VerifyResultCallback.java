package com.jalrovik.safecallback;

import com.heytap.usercenter.R;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.result.ResultListener;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;

/**
 * Receives the outcome of a finished validation that the container asked for with the process
 * token: the ticket goes back to the caller as a success, an expired token (3031, 3040) as token
 * invalid, anything else as a failure. The container closes in every case.
 */
public final class VerifyResultCallback
        implements ResultListener<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>> {

    public final SafeVerificationContainerActivity activity;
    public final int kind;

    public VerifyResultCallback(SafeVerificationContainerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult> response) {
        SafeVerificationContainerActivity container = activity;
        container.dismissLoadingDialog();
        if (response == null) {
            CloudRestoreHelper.finishWithFailure(container.getString(R.string.ac_string_ui_dialog_net_error_title),
                    container.resultEntity, container.replyMessenger);
        } else if (response.isSuccess() && response.data != null) {
            container.resultEntity.isSuccess = true;
            container.resultEntity.resultMessage = "Success";
            container.resultEntity.ticketNo = response.data.ticketNo;
            container.resultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
            CloudRestoreHelper.sendCallbackMessage(container.resultEntity, container.replyMessenger);
        } else if (3031 == response.getCode() || 3040 == response.getCode()) {
            CloudRestoreHelper.finishWithTokenInvalid(
                    container.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid),
                    container.resultEntity, container.replyMessenger);
        } else {
            CloudRestoreHelper.finishWithFailure(response.getMessage(), container.resultEntity, container.replyMessenger);
        }
        container.finishWithAnimation();
    }
}
