package com.platform.account.verify.teenage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrovik.context.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The teenage web page in a container: loads its "url" with no toolbar; a failed load shows the retry view, whose tap reloads. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TeenageWebViewFragmentTest {

    @Test
    public void loadsWithoutToolbarAndRetriesAfterAnError() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TeenageWebViewFragment page = new TeenageWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://example.invalid/guardian");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = page.getWebView(WebView.class);
        assertEquals("https://example.invalid/guardian", shadowOf(webView).getLastLoadedUrl());
        ViewGroup root = (ViewGroup) page.requireView();
        assertFalse("no toolbar", root.getChildAt(0) instanceof Toolbar);

        page.onReceivedPageError(-2, "offline");
        View errorView = ((FrameLayout) webView.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        errorView.performClick();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }
}
