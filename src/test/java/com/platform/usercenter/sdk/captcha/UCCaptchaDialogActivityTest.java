package com.platform.usercenter.sdk.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The captcha dialog: shows the captcha html in a WebView and sends one result to the caller's messenger. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UCCaptchaDialogActivityTest {

    private final List<UCVerifyCaptcha.UCCaptchaVerifyResult> results = new ArrayList<>();

    private UCCaptchaDialogActivity open(String html) {
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UCVerifyCaptcha.MSG_CAPTCHA_RESULT) {
                    results.add((UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj);
                }
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UCCaptchaDialogActivity.class)
                .putExtra(UCCaptchaConstants.KEY_EXTRA_CALLBACK_MESSENGER, messenger)
                .putExtra(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_HTML, html);
        ActivityController<UCCaptchaDialogActivity> c = Robolectric.buildActivity(UCCaptchaDialogActivity.class, intent);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        UCCaptchaDialogActivity activity = c.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheCaptchaAndCancelIsReported() {
        UCCaptchaDialogActivity activity = open("<html><body>captcha</body></html>");
        ViewGroup container = activity.findViewById(R.id.web_container);
        WebView web = (WebView) container.getChildAt(0);
        assertEquals("<html><body>captcha</body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_dialog_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        assertFalse(results.get(0).success);
        assertEquals(UCCaptchaConstants.KEY_CAPTCHA_VERIFY_FAIL_REASON_CANCLE, results.get(0).failReson);
    }

    @Test
    public void withoutHtmlAParamErrorIsReported() {
        UCCaptchaDialogActivity activity = open(null);
        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        assertEquals(UCCaptchaConstants.KEY_CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR, results.get(0).failReson);
    }

    @Test
    public void pagePromptWithSuccessSendsItAsTheTicket() {
        UCCaptchaDialogActivity activity = open("<html>captcha</html>");
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
        String answer = "{\"success\":true,\"token\":\"abc\"}";
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", answer, "",
                org.robolectric.shadow.api.Shadow.newInstanceOf(android.webkit.JsPromptResult.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(results.get(0).success);
        assertEquals(answer, results.get(0).result);
    }
}
