package com.platform.usercenter.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The old deep-link entry: routes a VIEW uri by its path, after the login check and the minimum-version check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountDeepLinkActivityTest {

    private static Activity open(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return Robolectric.buildActivity(AccountDeepLinkActivity.class, view).setup().get();
    }

    @Test
    public void settingPathOpensTheAccountSettingsAndFinishes() {
        Activity activity = open("account://platform.usercenter.com/acSetting?needLogin=false");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.platform.account.settings.ui.AccountAppSettingActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browserPathOpensTheGivenUrl() {
        Activity activity = open("account://platform.usercenter.com/acBrowser?needLogin=false&url=https%3A%2F%2Fexample.com%2Fhelp");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.com/help", next.getDataString());
    }

    @Test
    public void withoutAccountTheLinkIsKeptByTheServiceWhileLoginOpens() {
        String link = "account://platform.usercenter.com/acSetting";
        Activity activity = open(link);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(AccountDeepLinkService.class.getName(), service.getComponent().getClassName());
        assertEquals(link, service.getStringExtra("extra_url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void minVersionAboveThisAppShowsTheUpgradeDialog() {
        Activity activity = open("account://platform.usercenter.com/acSetting?needLogin=false&minVersion=999999999");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
