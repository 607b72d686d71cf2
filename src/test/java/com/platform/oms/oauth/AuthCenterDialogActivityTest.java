package com.platform.oms.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.platform.account.init.StartApp;
import com.platform.oms.bean.OMSOAuthResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** AuthCenterDialogActivity: the page reporting a refused authorization answers "refused"; a tap outside cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthCenterDialogActivityTest {

    private final List<OMSOAuthResponse> answers = new ArrayList<>();

    private Activity open() {
        Activity page = Robolectric.buildActivity(AuthCenterDialogActivity.class,
                OAuthPageActivityTest.authIntent(AuthCenterDialogActivity.class, answers)).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void refusedInThePageAnswersRefused() throws Exception {
        Activity page = open();

        OAuthPageActivityTest.pageCalls(page, "rainbow://JSCommondMethod:1/onFinish?{\"operate\":"
                + "{\"operateType\":\"authentication\",\"operateSuccess\":false}}");

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).success);
        assertEquals("1002", answers.get(0).errorCode);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFinishWithoutAnAuthenticationAnswersCancelled() throws Exception {
        Activity page = open();

        OAuthPageActivityTest.pageCalls(page, "rainbow://JSCommondMethod:1/onFinish?{}");

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).success);
        assertEquals("1001", answers.get(0).errorCode);
        assertTrue(page.isFinishing());
    }

    @Test
    public void tapOutsideCancels() {
        Activity page = open();
        ViewGroup content = page.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("1001", answers.get(0).errorCode);
        assertTrue(page.isFinishing());
    }
}
