package com.platform.account.acwebview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.heytap.usercenter.R;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.acwebview.activity.AccountWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The account web page: loads the "url" with the theme text color, shows page titles, closes on back without history. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountWebViewFragmentTest {

    @Test
    public void loadsTheUrlWithTheThemeColorAndShowsTheTitle() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWebViewActivity.class)
                .putExtra("url", "https://example.invalid/account?x=1");
        AccountWebViewActivity activity = Robolectric.buildActivity(AccountWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AccountWebViewFragment page = (AccountWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view);
        assertFalse(page.isPanel());
        Uri loaded = Uri.parse(shadowOf(page.getWebView(WebView.class)).getLastLoadedUrl());
        assertEquals("/account", loaded.getPath());
        assertEquals("1", loaded.getQueryParameter("x"));
        assertTrue(loaded.getQueryParameter("themeTextColor").matches("#[0-9A-F]{6}"));

        Toolbar toolbar = (Toolbar) ((ViewGroup) page.requireView()).getChildAt(0);
        page.onReceivedTitle("My account");
        assertEquals("My account", toolbar.getTitle().toString());
        page.onReceivedTitle("https://example.invalid/account");
        assertEquals("a bare URL is not shown as title", "My account", toolbar.getTitle().toString());

        page.checkWebViewBack();
        assertTrue(activity.isFinishing());
    }
}
