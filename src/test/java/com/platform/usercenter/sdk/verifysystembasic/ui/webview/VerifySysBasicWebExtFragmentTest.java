package com.platform.usercenter.sdk.verifysystembasic.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.account.init.StartApp;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenagePanelFragmentTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The verify web page: loads key_web_url; the page's finish with a ticket goes on to its callbackUrl, or closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifySysBasicWebExtFragmentTest {

    private VerifySysBasicWebExtFragment open() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        VerifySysBasicWebExtFragment page = new VerifySysBasicWebExtFragment();
        Bundle args = new Bundle();
        args.putString("key_web_url", "https://example.invalid/verify?t=1");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void loadsTheUrlThenFollowsTheCallbackUrl() throws Exception {
        VerifySysBasicWebExtFragment page = open();
        WebView web = TeenagePanelFragmentTest.findWebView(page.requireView());
        assertEquals("https://example.invalid/verify?t=1", shadowOf(web).getLastLoadedUrl());

        page.onJsFinish(new JsApiObject(new JSONObject(
                "{\"data\":{\"ticket\":\"T1\",\"callbackUrl\":\"https://example.invalid/done\"}}")), null);
        assertEquals("https://example.invalid/done", shadowOf(web).getLastLoadedUrl());
        assertEquals(145, shadowOf(page.requireActivity()).getResultCode());
        assertTrue(shadowOf(page.requireActivity()).getResultIntent().getStringExtra("key_verifyResult").contains("T1"));
        assertFalse(page.requireActivity().isFinishing());
    }

    @Test
    public void ticketWithoutCallbackUrlClosesThePage() throws Exception {
        VerifySysBasicWebExtFragment page = open();
        page.onJsFinish(new JsApiObject(new JSONObject("{\"data\":{\"ticket\":\"T1\"}}")), null);
        assertTrue(page.requireActivity().isFinishing());
    }
}
