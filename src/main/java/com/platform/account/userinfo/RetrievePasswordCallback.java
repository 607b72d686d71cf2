/*
 * Handles the server's answer to a secondary-password check sent by the verification activity.
 * Each result code becomes a toast, a reset of the password field, or the launch of the screen the
 * caller asked for. The callback keeps no state of its own. It reads and changes the activity's
 * public fields: the password view, the next action, the credential flag and the password type.
 * Both onError and onSuccess close the activity's loading dialog first, because the activity opens
 * it right after sending the request.
 */
package com.platform.account.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jalrovik.broadcast.BaseBroadcastAction;
import com.jalrovik.callback.ApiCallback;
import com.jalrovik.broadcastsender.BroadcastHelper;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.verify.DelayedLaunchTask;
import com.jalrovik.ui3.StatusBarUtils;
import com.heytap.usercenter.R;

import java.util.ArrayList;

public final class RetrievePasswordCallback implements ApiCallback {

    public final RetrievePasswordVerificationActivity activity;

    public RetrievePasswordCallback(RetrievePasswordVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int error) {
        activity.dismissLoadingDialog();
        activity.dismissLoadingDialog();
        // The numeric error is turned into a network-status message for the toast.
        String tip = StatusBarUtils.getNetworkStatusTip(activity, error);
        ToastUtils.showToast(activity, tip);
    }

    @Override
    public final void onSuccess(Object o) {
        // The cast expects the response listener to deliver a VerifyPswResult; any other type
        // throws ClassCastException here.
        RetrievePasswordVerificationProtocol.VerifyPswResult verifyPswResult = (RetrievePasswordVerificationProtocol.VerifyPswResult) o;
        activity.dismissLoadingDialog();
        switch (verifyPswResult.getResult()) {
            case 3009: {
                int result = verifyPswResult.getResult();
                final String resultMessage = verifyPswResult.getResultMsg();
                String tip = null;
                // A server message, when present, is wrapped in the server-error template.
                // Otherwise the unknown-code template shows the number itself, so 3009 with an
                // empty message shows "3009".
                if (!TextUtils.isEmpty(resultMessage)) {
                    tip = activity.getString(R.string.ac_string_error_tips_from_server, resultMessage);
                } else {
                    tip = activity.getString(R.string.ac_string_cord_error_tips_unknow, resultMessage, String.valueOf(result));
                }
                if (!TextUtils.isEmpty(tip)) {
                    ToastUtils.showToast(activity, tip);
                } else {
                    tip = verifyPswResult.getResultMsg();
                    ToastUtils.showToast(activity, tip);
                }
                break;
            }
            // Codes 3040 and 3008 both count as a wrong password. The field is cleared and
            // refocused so the user can type again.
            case 3040:
            case 3008:
                ToastUtils.showToast(activity, R.string.ac_string_diff_activity_validate_password_pwd_error);
                activity.passwordInputView.editText.setText("");
                activity.passwordInputView.requestInputFocus();
                break;
            // Code 1001 means the password was accepted. The flow moves on to the caller's next
            // action, or cancels when there is none.
            case 1001:
                if (!TextUtils.isEmpty(activity.nextLaunchAction)) {

                    // For the set-new-password action, every registered broadcast action is told
                    // about the security operation, with doNotRestartKeyguard set, before the next
                    // screen opens.
                    if ("android.app.action.SET_NEW_PASSWORD".equalsIgnoreCase(activity.nextLaunchAction)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("doNotRestartKeyguard", true);
                        for (BaseBroadcastAction action : (ArrayList<BaseBroadcastAction>) BroadcastHelper.ACTIONS) {
                            action.onSecurityOperate(activity, bundle, false);
                        }
                    }

                    // The next screen gets the caller's credential flag and lock-screen password
                    // type back as extras, and starts in a new task after a 500 ms delay.
                    Intent intent = new Intent(activity.nextLaunchAction);
                    intent.putExtra("CONFIRM_CREDENTIALS", activity.confirmCredentials);
                    intent.putExtra("confirm_credentials", false);
                    intent.putExtra("lockscreen.password_type", activity.passwordType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // launch the next screen after a short delay
                    new Handler().postDelayed(new DelayedLaunchTask(0, activity, intent), 500L);
                } else {
                    // When no next action was given, the caller gets RESULT_CANCELED even though
                    // the password passed.
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
                break;
            // Codes 5001 and 1400 both show the generic network-error title.
            case 5001:
                ToastUtils.showToast(activity, R.string.ac_string_ui_dialog_net_error_title);
                break;
            case 1400:
                ToastUtils.showToast(activity, R.string.ac_string_ui_dialog_net_error_title);
                break;
            // Any other code uses the same message choice as 3009: the server text if present,
            // otherwise the code number.
            default: {
                int result = verifyPswResult.getResult();
                String resultMessage = verifyPswResult.getResultMsg();
                ToastUtils.showToast(activity, !TextUtils.isEmpty(resultMessage)
                        ? activity.getString(R.string.ac_string_error_tips_from_server, resultMessage)
                        : activity.getString(R.string.ac_string_cord_error_tips_unknow, resultMessage, String.valueOf(result)));
                break;
            }
        }
    }
}
