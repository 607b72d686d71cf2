package com.jalrovik.oldsdk;

import android.os.Messenger;

import com.heytap.usercenter.R;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.result.ResultListener;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.safe.SafeVerificationMainActivity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

/**
 * Answer of the verification result query.
 * Kind 13: target is the SafeVerificationMainActivity; kind 6: the old SafeVerificationMainActivity2.
 * The caller gets exactly one result (the ticket on success, token-invalid for codes 3031 and
 * 3040, otherwise a failure) and the activity finishes.
 */
public final class OldSdkResultCallback implements ResultListener<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>> {
    public final int kind;
    public final Object target;

    public OldSdkResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult> response) {
        BaseCommonActivity activity = (BaseCommonActivity) target;
        activity.dismissLoadingDialog();
        UCVerifyResultEntity entity;
        Messenger replyMessenger;
        if (kind == 6) {
            entity = ((SafeVerificationMainActivity2) target).verifyResult;
            replyMessenger = ((SafeVerificationMainActivity2) target).messenger;
        } else {
            entity = ((SafeVerificationMainActivity) target).resultEntity;
            replyMessenger = ((SafeVerificationMainActivity) target).replyMessenger;
        }
        if (response != null) {
            if (response.isSuccess() && response.data != null) {
                entity.isSuccess = true;
                entity.resultMessage = "Success";
                entity.ticketNo = response.data.ticketNo;
                entity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
                CloudRestoreHelper.sendCallbackMessage(entity, replyMessenger);
            } else if (3031 == response.getCode() || 3040 == response.getCode()) {
                CloudRestoreHelper.finishWithTokenInvalid(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid),
                        entity, replyMessenger);
            } else {
                CloudRestoreHelper.finishWithFailure(response.getMessage(), entity, replyMessenger);
            }
        } else {
            CloudRestoreHelper.finishWithFailure(activity.getString(R.string.ac_string_ui_dialog_net_error_title), entity, replyMessenger);
        }
        activity.finish();
    }
}
