package com.heytap.webpro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.heytap.webpro.interceptor.GoBackJsApiInterceptor;
import com.platform.account.init.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The WebPro web container: shows the intent's page class and Uri as the root web page; going back from the root closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebProActivityTest {

    static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void showsThePageAndBackFromTheRootCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebProActivity.class)
                .putExtra(WebProFragment.EXTRA_URI, Uri.parse("https://example.invalid/vip/home"))
                .putExtra("$webext_fragment", WebProFragment.class);
        ActivityController<WebProActivity> c = Robolectric.buildActivity(WebProActivity.class, intent);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        WebProActivity activity = c.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebProFragment root = activity.top();
        assertNotNull("root page", root);
        WebView web = findWebView(root.requireView());
        assertNotNull(web);
        assertEquals("https://example.invalid/vip/home", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        activity.popBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGoBackThatArrivesAfterThePageClosedDoesNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebProActivity.class)
                .putExtra(WebProFragment.EXTRA_URI, Uri.parse("https://example.invalid/vip/home"))
                .putExtra("$webext_fragment", WebProFragment.class);
        ActivityController<WebProActivity> c = Robolectric.buildActivity(WebProActivity.class, intent);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        WebProActivity activity = c.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebProFragment root = activity.top();
        assertNotNull("root page", root);

        c.pause().stop().destroy();
        assertNull(root.getActivity());
        // The page's vip.goBack call comes late, after its screen is gone.
        GoBackJsApiInterceptor.goBack(root.getWebView(WebView.class), root, new JSONObject());
    }
}
