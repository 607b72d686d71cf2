package com.platform.usercenter.credits.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.credits.ui.CreditMarketNewActivity;
import com.torlevex.usercenter.api.provider.ICreditProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Credits provider (route /Credit/mainProvider): opening credits starts the market page with the url and the caller's action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreditMainProviderTest {

    @Test
    public void openCreditStartsTheMarketWithUrlAndAction() {
        Application app = RuntimeEnvironment.getApplication();
        ICreditProvider provider = (ICreditProvider) ARouter.getInstance().build("/Credit/mainProvider").navigation();
        Bundle extras = new Bundle();
        extras.putString("action", "x.credit.open");

        provider.openCredit(app, "https://example.invalid/market", extras);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CreditMarketNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("x.credit.open", started.getAction());
        assertEquals("https://example.invalid/market", started.getStringExtra("url"));
        assertTrue(started.getBooleanExtra("extra_key_is_market_first_load", false));
        assertTrue("from a non-activity context", (started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
