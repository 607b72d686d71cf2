package com.heytap.vip.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** VIP web ext page: locks file access, fixes the text zoom and tells the server it is the VIP SDK's web ext. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipWebExtFragmentTest {

    @Test
    public void pageSettingsAndUserAgentAreTheVipOnes() {
        VipWebExtFragment page = VipWebFragmentTest.show("https://example.invalid/vip/home");

        assertSame(page.requireActivity(), VipWebExtFragment.mReference.get());
        assertTrue(page.onCreateUcWebViewClient() instanceof VipWebViewClient);
        WebSettings settings = page.mWebView.getSettings();
        assertFalse(settings.getAllowFileAccess());
        assertFalse(settings.getAllowContentAccess());
        assertEquals(100, settings.getTextZoom());
        assertTrue(settings.getDomStorageEnabled());
        String ua = settings.getUserAgentString();
        assertTrue(ua, ua.contains(" JSWebExt/2 ") && ua.endsWith(" ClientType/VipSDK"));
        assertEquals("the web view's own agent once", ua.indexOf("Mozilla/"), ua.lastIndexOf("Mozilla/"));
        assertTrue(CookieManager.getInstance().acceptCookie());
    }
}
