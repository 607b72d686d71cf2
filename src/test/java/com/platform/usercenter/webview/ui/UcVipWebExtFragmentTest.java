package com.platform.usercenter.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;
import com.platform.usercenter.vip.provider.VipProviderImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The VIP web page: its web view loads the url with file/content access off and a fixed text zoom. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UcVipWebExtFragmentTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        AppContextHolder.context = app;
    }

    @Test
    public void pageLoadsTheUrlInALockedDownWebView() {
        Application app = RuntimeEnvironment.getApplication();
        new VipProviderImpl().handleVipRoute(app, "https://vip.example.test/benefits", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        UcVipWebCompatActivity activity = Robolectric.buildActivity(UcVipWebCompatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = find(activity.top().requireView());
        assertNotNull("the page's web view", web);
        WebSettings settings = web.getSettings();
        assertFalse(settings.getAllowFileAccess());
        assertFalse(settings.getAllowContentAccess());
        assertEquals(100, settings.getTextZoom());
        assertEquals("https://vip.example.test/benefits", shadowOf(web).getLastLoadedUrl());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
