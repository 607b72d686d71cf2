package com.platform.usercenter.vip.ui.splash.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.ui.splash.VipMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/** Default splash in the member main page: once started, signed out it keeps the splash instead of handing over to the main tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipSplashDefaultFragmentTest {

    @Test
    public void signedOutTheSplashStaysAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        AcCtaManager.getInstance().forcePassCta(app);
        VipMainActivity activity = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        VipSplashDefaultFragment splash = (VipSplashDefaultFragment) activity.getSupportFragmentManager().findFragmentByTag("VipSplashDefaultFragment");
        splash.startSplash(null); // as the page does once its home view is ready
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertNull("no hand-off to the main tabs", activity.getSupportFragmentManager().findFragmentByTag("VipMainFragment"));
        assertTrue(splash.isAdded());
    }
}
