/*
 * Turns the captcha page's JavaScript prompt calls into a verification result for the dialog
 * activity. The prompt message is parsed as JSON. A true "success" field gives a successful result
 * that carries the whole raw message. An empty message, malformed JSON, or a false or missing
 * "success" gives a failure with the check-error reason. The listener is cast to
 * UCCaptchaDialogActivity3 before sendResult is called, so it must be that activity.
 */
package com.platform.account.captcha;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptchaChromeClient extends WebChromeClient {
    public final UCVerifyCaptcha captcha;
    public final UCVerifyCaptcha.CaptchaCallback listener;

    public CaptchaChromeClient(UCVerifyCaptcha captcha, UCVerifyCaptcha.CaptchaCallback listener) {
        this.captcha = captcha;
        this.listener = listener;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        StringUtils2.logWithPrefix("onJsPrompt message : ", message, "UCVerifyCaptcha");
        this.captcha.getClass();
        if (!TextUtils.isEmpty(message)) {
            UCVerifyCaptcha.UCCaptchaVerifyResult response = null;
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    response = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                    // A missing or JSON-null "success" counts as false. A non-boolean value such
                    // as "yes" makes getBoolean throw, but response was already created on the
                    // line above, so it stays non-null with success false and takes the failure
                    // branch.
                    response.success = !JsonUtils.isNullOrAbsent("success", jsonObject) && jsonObject.getBoolean("success");
                    response.result = JsonUtils.getStringOrEmpty("result", jsonObject);
                } catch (JSONException e2) {
                    Logger2.warn("UCVerifyCaptcha", e2.getMessage());
                }
            }

            if (response != null && response.success) {
                if (this.listener != null) {
                    UCCaptchaDialogActivity3 activity = (UCCaptchaDialogActivity3) this.listener;
                    UCVerifyCaptcha.UCCaptchaVerifyResult response2 = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                    response2.success = true;
                    // The successful result carries the full prompt JSON, not the parsed "result"
                    // field, so the receiver must parse it again.
                    response2.result = message;
                    activity.sendResult(response2);
                }
            } else if (this.listener != null) {
                UCCaptchaDialogActivity3 activity = (UCCaptchaDialogActivity3) this.listener;
                UCVerifyCaptcha.UCCaptchaVerifyResult response2 = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                response2.success = false;
                response2.failReason = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
                activity.sendResult(response2);
            }
        } else if (listener != null) {
            UCCaptchaDialogActivity3 activity = (UCCaptchaDialogActivity3) this.listener;
            UCVerifyCaptcha.UCCaptchaVerifyResult response = new UCVerifyCaptcha.UCCaptchaVerifyResult();
            response.success = false;
            response.failReason = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
            activity.sendResult(response);
        }


        // Cancelling makes the page's prompt() call return null. Returning true tells the WebView
        // the prompt was handled, so no native prompt dialog appears.
        result.cancel();
        return true;
    }
}
