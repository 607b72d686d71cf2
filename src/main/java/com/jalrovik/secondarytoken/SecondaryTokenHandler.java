package com.jalrovik.secondarytoken;

import android.content.Intent;
import android.text.TextUtils;

import com.heytap.usercenter.R;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.result.ResultListener;
import com.jalrovik.safevalidate.OldSafeValidateDialog;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;
import com.platform.usercenter.safe.SafeVerificationMainActivity;

/**
 * Receives the verification status that the container requested with the secondary token and
 * starts the verification it asks for: a passed auth goes straight to validating the process
 * token, a password-only auth list is shown in the validate dialog, and any other list opens the
 * full verification screen. Every failure replies to the caller and closes the container.
 */
public final class SecondaryTokenHandler
        implements ResultListener<CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>> {

    public final SafeVerificationContainerActivity activity;
    public final int kind;

    public SecondaryTokenHandler(SafeVerificationContainerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult> response) {
        SafeVerificationContainerActivity container = activity;
        if (container.isFinishing()) {
            return;
        }
        container.dismissLoadingDialog();
        if (response == null) {
            CloudRestoreHelper.finishWithFailure(container.getString(R.string.ac_string_ui_dialog_net_error_title),
                    container.resultEntity, container.replyMessenger);
            container.finishWithAnimation();
            return;
        }
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result = response.data;
        if (response.isSuccess() && result != null && !TextUtils.isEmpty(result.processToken)
                && result.authList != null && (result.isPassAuth || result.authList.size() > 0)) {
            if (result.isPassAuth) {
                new ResultDispatcher(12, container).onChanged(new DialogValidateResultEvent(true, result.processToken));
            } else if (OldSafeValidateDialog.isValidatePasswordOnly(result)) {
                container.dialogHolder.showValidateDialog(container, result);
            } else {
                Intent intent = new Intent(container, SafeVerificationMainActivity.class);
                intent.putExtra("intent_extra_safe_status_result", result);
                intent.putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", container.requestEntity);
                container.startActivity(intent);
                container.finish();
            }
            return;
        }
        if (response.isSuccess() && result != null) {
            CloudRestoreHelper.finishWithFailure(container.getString(R.string.ac_string_ui_dialog_net_error_title),
                    container.resultEntity, container.replyMessenger);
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
