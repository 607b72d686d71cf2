package com.platform.usercenter.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Sign-in gifts list: it checks the sign-in before asking for a page; signed out, the sign-in screen opens.
 * (Signed in, it asks the credits host, which this build cannot reach: see the report.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignGiftListActivityTest {

    @Test
    public void signedOutTheListAsksForSignIn() throws Exception {
        SignGiftListActivity activity = Robolectric.buildActivity(SignGiftListActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("a sign-in screen is opened", next);
        assertEquals(AccountLoginMainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
