package com.platform.account.sign.refresh.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.init.StartApp;
import com.platform.account.userinfo.ui.AcErrorTipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** UserCenterProvider, found by its type as its callers (e.g. TimeErrorUtil) do: jumpErrorTips opens the error-tips page over the resumed screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterProviderTest {

    @Test
    public void jumpErrorTipsOpensTheErrorPageOverTheResumedScreen() {
        IUserCenterProvider provider = ARouter.getInstance().navigation(IUserCenterProvider.class);
        assertNotNull("provider found through the route table", provider);
        Activity resumed = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // what the app's resumed-activity tracker does; AcAccountActivityLifeCycleCallback has no subclass and is never registered
        ActivityManager.onActivityResume(resumed);

        provider.jumpErrorTips("CertificateExpiredException");

        Intent started = shadowOf(resumed).getNextStartedActivity();
        assertEquals(AcErrorTipsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("CertificateExpiredException", started.getStringExtra("errorCase"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
