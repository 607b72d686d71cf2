package com.platform.usercenter.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The in-app browser (route /webloading/innerbrowser): a full page whose web fragment loads the "url" it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UcLoadingWebActivityTest {

    static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** A network that the system has validated, as NetworkUtils.isConnected asks for. */
    static void validatedNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void fullPageLoadsTheGivenUrl() {
        validatedNetwork();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcLoadingWebActivity.class)
                .putExtra("url", "https://example.invalid/help?x=1");
        ActivityController<UcLoadingWebActivity> controller =
                Robolectric.buildActivity(UcLoadingWebActivity.class, intent).create().start();
        UcLoadingWebActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://example.invalid/help?x=1", activity.getUrl());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(
                com.heytap.usercenter.R.id.activity_fragment_frame_layout);
        assertTrue("web fragment: " + page, page instanceof UcLoadingWebFragment);
        WebView web = findWebView(page.requireView());
        assertNotNull(web);
        assertEquals("https://example.invalid/help?x=1", shadowOf(web).getLastLoadedUrl());
        controller.resume();
        assertEquals("on resume the page is told to resume", "javascript:if(window.resume){resume()}",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withoutNetworkShowsTheNoConnectionViewInsteadOfLoading() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcLoadingWebActivity.class)
                .putExtra("url", "https://example.invalid/help");
        UcLoadingWebActivity activity = Robolectric.buildActivity(UcLoadingWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        UcLoadingWebFragment page = (UcLoadingWebFragment) activity.getSupportFragmentManager().findFragmentById(
                com.heytap.usercenter.R.id.activity_fragment_frame_layout);
        assertEquals(View.GONE, page.containerLayout.getVisibility());
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(3, page.errorView.netStatus);
        assertEquals(View.VISIBLE, page.errorView.emptySettingBtn.getVisibility());
        assertTrue(page.errorView.errorOperateView.getText().length() > 0);
    }
}
