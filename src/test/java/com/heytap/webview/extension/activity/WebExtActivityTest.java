package com.heytap.webview.extension.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.webext.WebExtRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** WebExtRouter opens WebExtActivity, which shows the page as the root of its stack and loads the Uri. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebExtActivityTest {

    /** Opens the Uri through the router and builds the activity it started. */
    public static WebExtActivity open(String url, Class<? extends WebExtFragment> page, android.os.Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new WebExtRouter().uri(Uri.parse(url)).fragmentClass(page).bundle(bundle).open(caller));
        Intent started = shadowOf(caller).getNextStartedActivity();
        WebExtActivity activity = Robolectric.buildActivity(WebExtActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void routerOpensTheRootPageAndLoadsTheUri() {
        WebExtActivity activity = open("https://example.invalid/help", null, null);
        WebExtFragment root = activity.top();
        assertEquals(AbstractWebExtActivity.ROOT_TAG, root.getTag());
        assertEquals(Uri.parse("https://example.invalid/help"), root.getUri());
        assertEquals("https://example.invalid/help", shadowOf(root.getWebView(WebView.class)).getLastLoadedUrl());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPushedPageGoesBackToTheRoot() {
        WebExtActivity activity = open("https://example.invalid/a", null, null);
        WebExtFragment root = activity.top();
        activity.push(new WebExtFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.top() != root);

        activity.popBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(root, activity.top());
        assertFalse(activity.isFinishing());
    }
}
