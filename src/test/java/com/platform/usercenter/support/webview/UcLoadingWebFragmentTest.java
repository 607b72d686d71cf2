package com.platform.usercenter.support.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebChromeClient;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The in-app browser's web fragment on a full page: the page's own title goes to the toolbar, unless it is just the URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UcLoadingWebFragmentTest {

    @Test
    public void pageTitleGoesToTheToolbar() {
        UcLoadingWebActivityTest.validatedNetwork();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcLoadingWebActivity.class)
                .putExtra("url", "https://example.invalid/help/faq");
        UcLoadingWebActivity activity = Robolectric.buildActivity(UcLoadingWebActivity.class, intent).create().start().get();
        UcLoadingWebFragment page = (UcLoadingWebFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.heytap.usercenter.R.id.activity_fragment_frame_layout);
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();

        chrome.onReceivedTitle(page.webView, "Frequent questions");
        assertEquals("Frequent questions", activity.toolbar.getTitle().toString());

        chrome.onReceivedTitle(page.webView, "example.invalid/help/faq");
        assertEquals("a bare URL is not shown", "Frequent questions", activity.toolbar.getTitle().toString());
    }
}
