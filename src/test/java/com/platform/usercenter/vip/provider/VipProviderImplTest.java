package com.platform.usercenter.vip.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.heytap.webpro.core.WebProFragment;
import com.jalrovik.app.AppContext;
import com.platform.usercenter.webview.ui.UcVipWebCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The VIP provider: a VIP route opens the VIP web container; nobody signed in is no member. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipProviderImplTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
    }

    @Test
    public void vipRouteOpensTheVipWebContainerWithTheUrlAndExtras() {
        Bundle ext = new Bundle();
        ext.putString("from", "mine");
        assertTrue(new VipProviderImpl().handleVipRoute(app, "https://vip.example.test/page", ext));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UcVipWebCompatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.parse("https://vip.example.test/page"), started.getParcelableExtra(WebProFragment.EXTRA_URI));
        assertEquals("mine", started.getBundleExtra(WebProFragment.EXTRA_EXT_BUNDLE).getString("from"));
        // Started from a non-Activity context: a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void vipRouteWithoutUrlOpensNothing() {
        assertFalse(new VipProviderImpl().handleVipRoute(app, "", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nobodySignedInIsNoVip() {
        assertFalse(new VipProviderImpl().isVip());
    }
}
