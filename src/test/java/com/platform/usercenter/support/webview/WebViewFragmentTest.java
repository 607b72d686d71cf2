package com.platform.usercenter.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.platform.account.init.StartApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** WebViewFragment's back rule: a page opened with interruptbackkey=true gets back as its own back(); others do not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebViewFragmentTest {

    private WebViewFragment open(String url) {
        UcLoadingWebActivityTest.validatedNetwork();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcLoadingWebActivity.class).putExtra("url", url);
        UcLoadingWebActivity activity = Robolectric.buildActivity(UcLoadingWebActivity.class, intent).create().start().get();
        return (WebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.heytap.usercenter.R.id.activity_fragment_frame_layout);
    }

    @Test
    public void interruptBackKeyHandsBackToThePage() {
        WebViewFragment page = open("https://example.invalid/form?interruptbackkey=true");
        // while the page loads the loading view is up, and back would close the page
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        android.webkit.WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageStarted(page.webView, "https://example.invalid/form", null);
        client.onPageFinished(page.webView, "https://example.invalid/form");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.GONE, page.errorView.getVisibility());
        assertEquals(View.VISIBLE, page.containerLayout.getVisibility());

        assertTrue(page.handleBackPressed());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:if(window.back){back()}", shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.requireActivity().isFinishing());
    }

    @Test
    public void withoutTheFlagBackIsNotTakenByThePage() {
        WebViewFragment page = open("https://example.invalid/form");
        assertFalse(page.handleBackPressed());
        assertEquals("https://example.invalid/form", shadowOf(page.webView).getLastLoadedUrl());
    }
}
