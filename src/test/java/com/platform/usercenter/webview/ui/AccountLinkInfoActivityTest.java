package com.platform.usercenter.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The link-info container (route /account_webview/account_link_info): hands the "extra_key_param" URL to the web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLinkInfoActivityTest {

    @Test
    public void opensTheWebPageForTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountLinkInfoActivity.class)
                .putExtra("extra_key_param", "https://example.invalid/link?id=7");
        AccountLinkInfoActivity activity = Robolectric.buildActivity(AccountLinkInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a web page is opened", started);
        assertEquals(AccountWebExtActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.invalid/link?id=7", started.getStringExtra("url"));
        assertFalse(started.getBooleanExtra("is_panel", true));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAUrlTheContainerCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountLinkInfoActivity.class);
        AccountLinkInfoActivity activity = Robolectric.buildActivity(AccountLinkInfoActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
