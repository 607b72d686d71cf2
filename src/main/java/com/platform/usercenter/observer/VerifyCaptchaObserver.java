/*
 * Shows a captcha dialog built from a JSON response and returns its outcome to the parent fragment
 * manager. showCaptchaDialog starts the dialog activity with a handler built on this object.
 * handleMessage stores the result from message 111, and the next onResume posts it under
 * "captcha_result" and clears it. The constructor does not register the object on any lifecycle,
 * so the caller must add it for onResume and onDestroy to run.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.log.Logger2;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;

/**
 * <p>
 * describe： 验证码结果
 */
public class VerifyCaptchaObserver implements DefaultLifecycleObserver, Handler.Callback {
    private final Fragment fragment;
    /**
     * Created on the first showCaptchaDialog call and reused by later dialogs.
     */
    private WeakHandler handler;
    private final int requestCode;
    /**
     * Holds a result between its arrival and the next onResume. It is cleared after posting, so
     * each result is delivered once.
     */
    private UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult;

    public VerifyCaptchaObserver(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public void showCaptchaDialog(String captchaResultJsonString) {
        if (handler == null) {
            handler = new WeakHandler(this);
        }
        // If parsing returns null, no dialog is started and only an error is logged.
        CaptchaPageResponse entity = CaptchaPageResponse.parserJson(captchaResultJsonString);
        if (entity != null) {
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(fragment.requireContext(), handler.getHandler(),
                    entity.dialogSize, entity.html, true, requestCode);
        } else {
            Logger2.error("VerifyCaptchaObserver",
                    "captchaHtmlEntity is null check CaptchaHTML content");
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == 111) {
            // Only message 111 is read. Returning false lets the Handler's own handling also run.
            verifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
            Logger2.error("VerifyCaptchaObserver", "handleMessage result is error");
        }
        return false;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (handler != null) {
            // Passing null removes every pending callback and message, so none reach this object
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Posting waits for a resume, so a result stored while the fragment is paused reaches the
        // parent only when the fragment is back. A failed check sends "captcha_fail" in place of
        // the result string.
        if (verifyResult != null) {
            Bundle bundle = new Bundle();
            if (verifyResult.success) {
                bundle.putString("captcha_result", verifyResult.result);
            } else {
                bundle.putString("captcha_result", "captcha_fail");
            }
            fragment.getParentFragmentManager().setFragmentResult("captcha_result", bundle);
            verifyResult = null;
        }
    }

}
