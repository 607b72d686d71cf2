package com.platform.usercenter.credits.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.StartApp;
import com.torlevex.usercenter.api.provider.ICreditProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Credits market (opened as the credits provider opens it): past the consent, a non-VIP gets the market fragment loading the given url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreditMarketNewActivityTest {

    @Test
    public void marketFragmentLoadsTheGivenUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AcCtaManager.getInstance().forcePassCta(app);
        ((ICreditProvider) ARouter.getInstance().build("/Credit/mainProvider").navigation())
                .openCredit(app, "https://example.invalid/market/home", new Bundle());
        Intent open = shadowOf(app).getNextStartedActivity();

        CreditMarketNewActivity activity = Robolectric.buildActivity(CreditMarketNewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CreditMarketFragment market = (CreditMarketFragment) activity.getSupportFragmentManager().findFragmentByTag("CreditMarketFragment");
        assertNotNull("market fragment added", market);
        WebView web = market.mWebView;
        assertNotNull(web);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue("loaded " + loaded, loaded != null && loaded.startsWith("https://example.invalid/market/home"));
    }
}
