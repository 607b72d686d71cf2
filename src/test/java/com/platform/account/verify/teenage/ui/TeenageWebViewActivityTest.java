package com.platform.account.verify.teenage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The teenage / guardian verification page: a full page holding the teenage web page, which loads the given url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TeenageWebViewActivityTest {

    @Test
    public void fullPageLoadsTheVerificationUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeenageWebViewActivity.class)
                .putExtra("url", "https://example.invalid/verify-age");
        TeenageWebViewActivity activity = Robolectric.buildActivity(TeenageWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TeenageWebViewFragment page = (TeenageWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view);
        assertEquals("https://example.invalid/verify-age", shadowOf(page.getWebView(WebView.class)).getLastLoadedUrl());
        page.checkWebViewBack();
        assertTrue(activity.isFinishing());
    }
}
