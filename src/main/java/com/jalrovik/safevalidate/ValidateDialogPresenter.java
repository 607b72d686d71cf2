/*
 * Holds the state of the password-validation dialog and runs the password check behind it.
 * Progress goes to listeners on "DialogValidateOperateEvent", and success goes to
 * "DialogValidateResultEvent". submitPassword checks the typed password locally, posts
 * startRequest, and observes the old secondary-token LiveData with a ValidateResultCallback that
 * carries a ResultListener. That listener handles the server response by reshowing the dialog,
 * starting a captcha dialog or posting success with the process token, and on every path except
 * code 12501 it ends by posting endRequest. A started captcha reports back through captchaHandler,
 * which either resubmits the password or asks for the dialog to be reshown.
 */
package com.jalrovik.safevalidate;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.jalrovik.event.EventDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.result.ResultListener;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.old.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;

public final class ValidateDialogPresenter {

    /**
     * Set by OldSafeValidateDialog when the dialog is built. submitPassword and the response
     * listener dereference it, so it must be set before any submit.
     */
    public PasswordInputViewV3 passwordInput;
    public final BaseCommonActivity activity;
    public AlertDialog alertDialog;
    public Button confirmButton;
    /**
     * The latest status result. reshowDialog attaches it as the event's tag, and it is null until
     * a caller stores one.
     */
    public SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result;
    /**
     * Receives the captcha dialog's outcome. Only a message with what equal to 111 and a non-null
     * result is acted on. On success, the captcha's result string becomes submitPassword's second
     * argument; on failure, the dialog is asked to reshow.
     */
    public final Handler captchaHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            if (message.what == 111) {
                UCVerifyCaptcha.UCCaptchaVerifyResult uCCaptchaVerifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) message.obj;
                if (uCCaptchaVerifyResult != null) {
                    // The trace upload happens before branching, so both success and failure are
                    // recorded.
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildVerifyCaptchaResultMap(uCCaptchaVerifyResult.success ? "success" : "fail"));
                    Logger2.log("UCCaptchaVerifyResult = " + uCCaptchaVerifyResult.toString());
                    if (uCCaptchaVerifyResult.success) {
                        submitPassword(activity, uCCaptchaVerifyResult.result);
                    } else {
                        reshowDialog();
                    }
                }
            }
        }
        };
    /**
     * Cleared at the start of every response. It is set only when the server wants a captcha
     * later, that is, needShowCaptcha without needShowCaptchaNow.
     */
    public CaptchaPageResponse captchaResponse = null;

    public ValidateDialogPresenter(BaseCommonActivity activity) {
        this.activity = activity;
    }

    /**
     * Static, so it needs no presenter state. It is used for local input errors here and for the
     * not-logged-in cases in the other classes. Listeners receive the reason in failReson.
     */
    public static void postFailEvent(String str) {
        DialogValidateOperateEvent dialogValidateOperateEvent = new DialogValidateOperateEvent();
        dialogValidateOperateEvent.fail = true;
        dialogValidateOperateEvent.failReson = str;
        EventDispatcher.Holder.INSTANCE.with("DialogValidateOperateEvent").post(dialogValidateOperateEvent);
    }

    /**
     * Asks listeners to show the dialog again. The tag is whatever result was stored last, so it
     * is null if the presenter never received one.
     */
    public final void reshowDialog() {
        DialogValidateOperateEvent dialogValidateOperateEvent = new DialogValidateOperateEvent();
        dialogValidateOperateEvent.reshowDialog = true;
        dialogValidateOperateEvent.reShowDialogTag = this.result;
        EventDispatcher.Holder.INSTANCE.with("DialogValidateOperateEvent").post(dialogValidateOperateEvent);
    }

    /**
     * Local checks run first. Empty input, or a length outside 6 to 16 inclusive, shows a toast,
     * refocuses the field and posts a fail event without sending anything: a 5-character or
     * 17-character password fails, while 6 or 16 characters passes. The second argument is passed
     * unchanged to ValidateResultCallback.
     */
    public final void submitPassword(BaseCommonActivity baseCommonActivity, String str) {
        String inputContent = this.passwordInput.getInputContent();
        if (TextUtils.isEmpty(inputContent)) {
            ToastUtils.showToast(this.activity, R.string.ac_string_com_password_empty);
            this.passwordInput.requestInputFocus();
            postFailEvent(this.activity.getString(R.string.ac_string_com_password_empty));
        } else if (inputContent.length() < 6 || inputContent.length() > 16) {
            ToastUtils.showToast(this.activity, R.string.ac_string_diff_activity_login_accountpwd_format_error);
            this.passwordInput.requestInputFocus();
            postFailEvent(this.activity.getString(R.string.ac_string_diff_activity_login_accountpwd_format_error));
        } else {
            DialogValidateOperateEvent dialogValidateOperateEvent = new DialogValidateOperateEvent();
            dialogValidateOperateEvent.startRequest = true;
            EventDispatcher.Holder.INSTANCE.with("DialogValidateOperateEvent").post(dialogValidateOperateEvent);
            ResultListener resultListener = new ResultListener() {
                @Override
                public final void onResult(Object obj) {
                    CommonResponse commonResponse = (CommonResponse) obj;
                    // Clearing first means a captcha entity from an earlier response never
                    // survives a newer one unless this response sets it again.
                    ValidateDialogPresenter.this.captchaResponse = null;
                    if (commonResponse != null) {
                        if (commonResponse.isSuccess()) {
                            SafeValidatePswProtocol.ValidatePswResult data = (SafeValidatePswProtocol.ValidatePswResult) commonResponse.data;
                            if (data != null) {
                                // needShowCaptchaNow is checked before needShowCaptcha, so when
                                // both hold, the captcha dialog opens immediately and its outcome
                                // arrives later through captchaHandler.
                                if (data.needShowCaptchaNow()) {
                                    CaptchaPageResponse captchaPageResponse = data.captchaHtmlEntity;
                                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildShowVerifyCodeMap("VALIDATE_PASSWORD_DIALOG"));
                                    UCVerifyCaptcha instance = UCVerifyCaptcha.getInstance();
                                    BaseCommonActivity hostActivity = ValidateDialogPresenter.this.activity;
                                    android.os.Handler handler = captchaHandler;
                                    CaptchaPageResponse.DialogSize dialogSize = captchaPageResponse.dialogSize;
                                    String str = captchaPageResponse.html;
                                    instance.getClass();
                                    UCVerifyCaptcha.startCaptchaDialog(hostActivity, handler, dialogSize, str);
                                } else if (data.needShowCaptcha()) {
                                    reshowDialog();
                                    // Kept for a later attempt, alongside the reshow request and
                                    // the server's error text in a toast.
                                    ValidateDialogPresenter.this.captchaResponse = data.captchaHtmlEntity;
                                    ToastUtils.showToast(ValidateDialogPresenter.this.activity, data.errMes);
                                } else {
                                    ValidateDialogPresenter.this.passwordInput.setTag(null);
                                    // This is the only path that posts on
                                    // "DialogValidateResultEvent"; every other outcome reports on
                                    // the operate channel.
                                    EventDispatcher.Holder.INSTANCE.with("DialogValidateResultEvent").post(new DialogValidateResultEvent(true, data.processToken));
                                }
                            } else {
                                // A successful response that carries no data is treated like a
                                // network error: the dialog is reshown and the network error title
                                // is toasted.
                                reshowDialog();
                                ToastUtils.showToast(ValidateDialogPresenter.this.activity, R.string.ac_string_ui_dialog_net_error_title);
                            }
                        } else if ("12501".equals("" + commonResponse.getCode())) {
                            postFailEvent(commonResponse.getMessage());
                            return;
                        } else {
                            // For 12412 or 12502 the dialog is reshown with the field emptied and
                            // refocused. Any other failure code only toasts the server message.
                            if ("12412".equals("" + commonResponse.getCode()) || "12502".equals("" + commonResponse.getCode())) {
                                reshowDialog();
                                ValidateDialogPresenter.this.passwordInput.editText.setText("");
                                ValidateDialogPresenter.this.passwordInput.requestInputFocus();
                            }
                            ToastUtils.showToast(ValidateDialogPresenter.this.activity, commonResponse.getMessage());
                        }
                    } else {
                        // A null response is handled like a network error, with a reshow and a
                        // toast.
                        reshowDialog();
                        ToastUtils.showToast(baseCommonActivity, R.string.ac_string_ui_dialog_net_error_title);
                    }
                    // Reached on every path except the 12501 return, so listeners can end their
                    // loading state after captcha starts, reshows and success alike.
                    DialogValidateOperateEvent dialogValidateOperateEvent = new DialogValidateOperateEvent();
                    dialogValidateOperateEvent.endRequest = true;
                    EventDispatcher.Holder.INSTANCE.with("DialogValidateOperateEvent").post(dialogValidateOperateEvent);
                }
            };
            // Observing with this.activity as the lifecycle owner ties ValidateResultCallback to
            // that activity. The callback receives the presenter, the checked password, the second
            // argument, the response listener and the caller's activity.
            SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(
                this.activity,
                new ValidateResultCallback(this, inputContent, str, resultListener, baseCommonActivity)
            );
        }
    }
}
