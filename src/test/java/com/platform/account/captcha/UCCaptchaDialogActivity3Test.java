package com.platform.account.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;

import androidx.appcompat.app.AlertDialog;

import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The captcha dialog page: shows the captcha html, returns the page's pass, a cancel, or a parameter error. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UCCaptchaDialogActivity3Test {

    private static final String HTML = "<html><body>slide</body></html>";

    @Before
    public void setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    private static UCCaptchaDialogActivity3 open(Intent intent) {
        UCCaptchaDialogActivity3 activity = Robolectric.buildActivity(UCCaptchaDialogActivity3.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static UCVerifyCaptcha.UCCaptchaVerifyResult result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("extra_result_data");
    }

    private static CaptchaWebView webView(UCCaptchaDialogActivity3 activity) {
        UCCaptchaDialogActivity3.CaptchaDialog dialog = (UCCaptchaDialogActivity3.CaptchaDialog)
                activity.getSupportFragmentManager().findFragmentByTag("captcha");
        assertTrue(dialog.getDialog().isShowing());
        return (CaptchaWebView) ((android.view.ViewGroup) dialog.getDialog().findViewById(com.heytap.usercenter.R.id.web_container)).getChildAt(0);
    }

    @Test
    public void passedCaptchaIsReturned() {
        UCCaptchaDialogActivity3 activity = open(new Intent().putExtra("EXTRA_CAPTCHA_HTML", HTML));
        CaptchaWebView web = webView(activity);
        assertEquals(HTML, shadowOf(web).getLastLoadDataWithBaseURL().data);

        String pass = "{\"success\":true,\"result\":\"ticket-1\"}";
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", pass, "", new JsPromptResult(r -> { }));
        UCVerifyCaptcha.UCCaptchaVerifyResult result = result(activity);
        assertTrue(result.success);
        assertEquals(pass, result.result);
    }

    @Test
    public void cancelButtonReturnsCancel() {
        UCCaptchaDialogActivity3 activity = open(new Intent().putExtra("EXTRA_CAPTCHA_HTML", HTML));
        UCCaptchaDialogActivity3.CaptchaDialog dialog = (UCCaptchaDialogActivity3.CaptchaDialog)
                activity.getSupportFragmentManager().findFragmentByTag("captcha");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UCVerifyCaptcha.UCCaptchaVerifyResult result = result(activity);
        assertFalse(result.success);
        assertEquals("CAPTCHA_VERIFY_FAIL_REASON_CANCLE", result.failReason);
    }

    @Test
    public void missingHtmlReturnsParamError() {
        UCVerifyCaptcha.UCCaptchaVerifyResult result = result(open(new Intent()));
        assertEquals("CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR", result.failReason);
    }
}
