package com.platform.usercenter.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
    public void aConfiguredInstructionsAddressWins() {
        ConfigManager.getInstance().creditInstructionsUrl = "https://example.invalid/credits/instructions";
        Intent market = openAndGetMarketIntent();
        assertEquals("https://example.invalid/credits/instructions", market.getStringExtra("url"));
    }
}
