package com.platform.usercenter.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Daily sign-in (action com.usercenter.action.activity.credits.sign): past the consent and signed out, it asks for sign-in and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignActivityTest {

    @Test
    public void signedOutItAsksForSignInAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AcCtaManager.getInstance().forcePassCta(app);
        Intent open = new Intent("com.usercenter.action.activity.credits.sign").setPackage(app.getPackageName());
        assertEquals(SignActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        SignActivity activity = Robolectric.buildActivity(SignActivity.class, open).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("a sign-in screen is opened", next);
        assertEquals(AccountLoginMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
