package com.platform.oms.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.platform.account.init.StartApp;
import com.platform.oms.bean.OMSOAuthResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * OMSOAuthPreLoadActivity: a caller's request that cannot be served is answered once with "failed to get the token"
 * and the step ends, without asking the server or opening an auth page. (Asking the server needs the product's own
 * OAuth server, whose address is built in, so the server path is not run here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OMSOAuthPreLoadActivityTest {

    @Test
    public void unusableRequestIsAnsweredOnceAndEnds() {
        List<OMSOAuthResponse> answers = new ArrayList<>();
        Intent intent = OAuthPageActivityTest.authIntent(OMSOAuthPreLoadActivity.class, answers);
        intent.removeExtra("EXTRA_AUTH_REQUET_ENTITY");

        Activity step = Robolectric.buildActivity(OMSOAuthPreLoadActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).success);
        assertEquals("1004", answers.get(0).errorCode);
        assertTrue(step.isFinishing());
        assertNull(shadowOf(step).getNextStartedActivity());
    }
}
