package com.platform.usercenter.vip.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.ui.splash.fragment.VipSplashDefaultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Member app main (route /vip/vipMain): past the consent the page stays open with its splash fragment in place while
 * the dynamic home config loads (the home tabs need the server's config answer, not served here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipMainActivityTest {

    @Test
    public void routeOpensTheMainPageWithItsSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AcCtaManager.getInstance().forcePassCta(app);
        ARouter.getInstance().build("/vip/provider").navigation();
        ARouter.getInstance().build("/vip/vipMain").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route starts the main page", intent);
        assertEquals(VipMainActivity.class.getName(), intent.getComponent().getClassName());

        VipMainActivity activity = Robolectric.buildActivity(VipMainActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).runToNextTask();
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VipSplashDefaultFragment") instanceof VipSplashDefaultFragment);
        assertFalse(activity.isFinishing());
    }
}
