package com.heytap.vip.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The VIP web container: a VIP page's "open" (FragmentFunction) starts WebExtCompatActivity with the page class
 * and url, which shows that page; an "open" from inside the container stacks the next page on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebExtCompatActivityTest {

    @Test
    public void openShowsThePageInTheContainerAndStacksTheNext() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        VipWebExtFragment opener = new WebProFragment.Builder().setUri(Uri.parse("https://example.invalid/vip/home"))
                .build(host, VipWebExtFragment.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, opener).commitNow();
        new FragmentFunction(host, opener, new JsApiObject(), null)
                .invoke(Uri.parse("https://example.invalid/vip/task"), null, new Bundle());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebExtCompatActivity.class.getName(), started.getComponent().getClassName());

        WebExtCompatActivity container = Robolectric.buildActivity(WebExtCompatActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VipWebExtFragment root = (VipWebExtFragment) container.top();
        assertEquals("https://example.invalid/vip/task", root.mUrlString);
        assertEquals("https://example.invalid/vip/task", shadowOf(root.mWebView).getLastLoadedUrl());
        assertSame(container, root.getFragmentHost());

        new FragmentFunction(container, root, new JsApiObject(), null)
                .invoke(Uri.parse("https://example.invalid/vip/detail"), null, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        VipWebExtFragment next = (VipWebExtFragment) container.top();
        assertNotSame(root, next);
        assertEquals("https://example.invalid/vip/detail", next.mUrlString);
        assertNull("stacked, not started", shadowOf(container).getNextStartedActivity());
    }
}
