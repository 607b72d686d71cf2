package com.platform.usercenter.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The account web fragment in the panel: loads its "url" in a hidden WebView; back without a page handler cancels and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcWebViewWebExtFragmentTest {

    static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void loadsTheUrlAndBackCancelsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWebExtActivity.class)
                .putExtra("url", "https://example.invalid/bind?id=3").putExtra("is_panel", true);
        AccountWebExtActivity activity = Robolectric.buildActivity(AccountWebExtActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AcWebViewWebExtFragment page = WebExtPanelFragmentTest.find(activity.getSupportFragmentManager(),
                AcWebViewWebExtFragment.class);
        assertNotNull(page);
        WebView web = findWebView(page.requireView());
        assertNotNull(web);
        assertEquals("https://example.invalid/bind?id=3", shadowOf(web).getLastLoadedUrl());
        assertEquals("hidden until the page has finished", View.GONE, web.getVisibility());

        page.checkWebBack();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        String result = shadowOf(activity).getResultIntent().getStringExtra("key_web_view_result");
        assertTrue(result, result.contains("cancel"));
    }
}
