package com.heytap.webview.extension.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.heytap.webview.extension.R;
import com.heytap.webview.extension.fragment.WebExtFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The debug web style: the URL typed in its input is loaded when confirm is tapped. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DebugStyleFragmentTest {

    @Test
    public void confirmLoadsTheTypedUrl() {
        WebExtActivity activity = WebExtActivityTest.open("https://example.invalid/start", DebugStyleFragment.class, null);
        WebExtFragment page = activity.top();
        View root = page.requireView();
        WebView webView = page.getWebView(WebView.class);
        assertEquals("https://example.invalid/start", shadowOf(webView).getLastLoadedUrl());

        ((EditText) root.findViewById(R.id.debug_style_url_input)).setText("https://example.invalid/typed");
        root.findViewById(R.id.debug_style_confirm).performClick();
        assertEquals("https://example.invalid/typed", shadowOf(webView).getLastLoadedUrl());
    }
}
