package com.platform.account.verify.verifysystembasic.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.context.AppContextHolder;
import com.platform.account.base.BizAgent;
import com.platform.account.captcha.UCCaptchaDialogActivity3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * getCaptcha's CaptchaFragment: once the executor has the captcha page (a server answer) it adds this headless
 * fragment with the page's captcha parameter, and the fragment opens the captcha dialog as it is created.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GetCaptchaExecutorTest {

    @Before
    public void setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    /** Adds the fragment the way the executor's startCaptcha does (no container, its tag, the two arguments). */
    private FragmentActivity createCaptchaFragment(String captchaHtml) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putString("CAPTCHA_HTML", captchaHtml);
        arguments.putString("CAPTCHA_TYPE", GetCaptchaExecutor.GUARDER_VERIFICATION);
        GetCaptchaExecutor.CaptchaFragment fragment = new GetCaptchaExecutor.CaptchaFragment();
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(0, fragment, "VERIFY_CAPTCHA_FRAGMENT_TAG").commitNow();
        return activity;
    }

    @Test
    public void captchaDialogIsOpenedWithThePageHtml() {
        FragmentActivity activity = createCaptchaFragment("{\"html\":\"<div id='captcha'></div>\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCCaptchaDialogActivity3.class.getName(), started.getComponent().getClassName());
        assertEquals("<div id='captcha'></div>", started.getStringExtra("EXTRA_CAPTCHA_HTML"));
    }

    @Test
    public void noCaptchaParameterOpensNoDialog() {
        FragmentActivity activity = createCaptchaFragment("");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
