package com.platform.usercenter.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.AccountCore;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.platform.usercenter.account.api.route.PublicServiceRouter;

import com.jalrovik.config.ConfigManager;
import com.jalrovik.io.FoldUtils;
import com.platform.account.init.StartApp;
import com.platform.usercenter.credits.ui.CreditMarketNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Map;

/**
 * Credits instructions trampoline: it opens the credit market on the instructions page and finishes at once. A
 * configured instructions address wins; otherwise the page is the simple credits page on the credits host (a hidden
 * value, blank here) in the current language, in big font.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreditsInstructionsActivityTest {

    @After
    public void clearConfig() {
        ConfigManager.getInstance().creditInstructionsUrl = null;
        AccountCore.restartRouter();
    }

    /** A common ext provider of the account API, as a module serving its route would register it. */
    public static class RegionExtProvider implements ICommonExtProvider {
        @Override public void init(Context context) { }
        @Override public String getBuzRegion() { return "EUEX"; }
        @Override public boolean isEU() { return true; }
        @Override public String instantVerson() { return ""; }
        @Override public boolean getSwitchStatus(String key) { return false; }
        @Override public String getWifiSsid() { return ""; }
        @Override public void upload(Map<String, String> extras) { }
        @Override public void refreshWhiteList() { }
        @Override public String getRegisterID() { return ""; }
        @Override public String getAccountBaseUrl() { return ""; }
    }

    private Intent openAndGetMarketIntent() {
        CreditsInstructionsActivity activity = Robolectric.buildActivity(CreditsInstructionsActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the credit market is opened", next);
        assertEquals(CreditMarketNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the trampoline finishes", activity.isFinishing());
        return next;
    }

    @Test
    public void withoutConfigTheMarketOpensTheSimpleCreditsPage() {
        Intent market = openAndGetMarketIntent();
        assertEquals("members/credits_simple_sdk.html?language=" + FoldUtils.getLanguage() + "&isbigfont=true",
                market.getStringExtra("url"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), market.getStringExtra("KEY_FROM_PKG"));
        assertEquals("", market.getStringExtra("KEY_BUZ_REGION"));
    }

    @Test
    public void theMarketGetsTheBusinessRegionOfTheCommonExtProvider() {
        String path = PublicServiceRouter.COMMON_BUSINESS_EXT_PATH;
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                RouteMeta.build(RouteType.PROVIDER, RegionExtProvider.class, path, "acCommonBusiness", -1, Integer.MIN_VALUE)));
        assertEquals("EUEX", openAndGetMarketIntent().getStringExtra("KEY_BUZ_REGION"));
    }

    @Test
    public void aConfiguredInstructionsAddressWins() {
        ConfigManager.getInstance().creditInstructionsUrl = "https://example.invalid/credits/instructions";
        Intent market = openAndGetMarketIntent();
        assertEquals("https://example.invalid/credits/instructions", market.getStringExtra("url"));
    }
}
