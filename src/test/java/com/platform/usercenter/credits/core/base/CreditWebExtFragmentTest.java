package com.platform.usercenter.credits.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The credits web page: loads its "url"; a link to /client/dblogin is taken by the page, which asks for sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreditWebExtFragmentTest {

    @Test
    public void loadsTheUrlAndTakesTheLoginLink() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        Bundle args = new Bundle();
        args.putString("url", "https://example.invalid/credits/home");
        CreditWebExtFragment page = CreditWebExtFragment.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("https://example.invalid/credits/home", shadowOf(page.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://example.invalid/credits/detail"));
        assertFalse(page.isReqLogin);

        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://example.invalid/client/dblogin"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("sign-in was asked for; the page reloads on return", page.isReqLogin);
    }
}
