package com.platform.usercenter.sdk.captcha;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the captcha screens opened by {@link UCVerifyCaptcha#startCaptchaDialogActivity}: reads
 * the page html and the caller's Messenger from the intent, lets the subclass show the page, and
 * sends the one result (success with the ticket, failure or cancel) back as a
 * {@link UCVerifyCaptcha#MSG_CAPTCHA_RESULT} message before finishing. Without html a
 * param-error failure is sent at once.
 */
public abstract class UCCaptchaVerifyActivity extends AppCompatActivity {
    private static final String TAG = "UCCaptchaVerifyActivity";

    private Messenger mCallbackMessenger;
    private boolean mHomeKeyToFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mCallbackMessenger = intent.getParcelableExtra(UCCaptchaConstants.KEY_EXTRA_CALLBACK_MESSENGER);
        mHomeKeyToFinish = intent.getBooleanExtra(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_HOMEKEY_2_FINISH, false);
        String html = intent.getStringExtra(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_HTML);
        if (TextUtils.isEmpty(html)) {
            sendResult(false, UCCaptchaConstants.KEY_CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR, null);
            return;
        }
        initView(html, intent.getIntExtra(UCCaptchaConstants.KEY_DIALOG_TYPE, -1));
    }

    /** Shows the captcha page; dialogType is negative when the caller asked for no style. */
    protected abstract void initView(String verifyHtml, int dialogType);

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (mHomeKeyToFinish && !isFinishing()) {
            sendCancelResult();
        }
    }

    public void sendSuccessResult(String ticket) {
        sendResult(true, null, ticket);
    }

    public void sendFailResult() {
        sendResult(false, UCCaptchaConstants.KEY_CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR, null);
    }

    public void sendCancelResult() {
        sendResult(false, UCCaptchaConstants.KEY_CAPTCHA_VERIFY_FAIL_REASON_CANCLE, null);
    }

    private void sendResult(boolean success, String failReason, String ticket) {
        UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
        result.success = success;
        result.failReson = failReason;
        result.result = ticket;
        if (mCallbackMessenger != null) {
            Message msg = Message.obtain();
            msg.what = UCVerifyCaptcha.MSG_CAPTCHA_RESULT;
            msg.obj = result;
            try {
                mCallbackMessenger.send(msg);
            } catch (RemoteException e) {
                Log.e(TAG, "send captcha result failed: " + e.getMessage());
            }
            mCallbackMessenger = null;
        }
        finish();
    }
}
