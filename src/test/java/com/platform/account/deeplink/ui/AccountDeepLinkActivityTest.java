package com.platform.account.deeplink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.platform.account.init.StartApp;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The deep-link entry: a VIEW uri is dispatched by its path through DeepLinkRouter, then the entry finishes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountDeepLinkActivityTest {

    private static Activity open(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, uri == null ? null : Uri.parse(uri));
        return Robolectric.buildActivity(AccountDeepLinkActivity.class, view).setup().get();
    }

    @Test
    public void knownPathOpensItsPageAndFinishes() {
        Activity activity = open("account://platform.usercenter.com/acUserinfo");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.platform.account.userinfo.ui.AcUserInfoDetailActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownPathFallsBackToTheUserCentre() {
        Activity activity = open("account://platform.usercenter.com/noSuchPage");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AcUserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void minVersionAboveThisAppAsksForAnUpdate() {
        Activity activity = open("account://platform.usercenter.com/acUserinfo?minVersion=999999999");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutUriNothingOpens() {
        Activity activity = open(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
