package com.platform.usercenter.old.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.support.webview.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The security centre web page: with no result messenger it shows the page at USER_SECURITY_REQ_URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserSecurityWebActivityTest {

    @Test
    public void loadsTheRequestedSecurityPage() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSecurityWebActivity.class)
                .putExtra("USER_SECURITY_REQ_URL", "https://example.invalid/security?step=1");
        UserSecurityWebActivity activity = Robolectric.buildActivity(UserSecurityWebActivity.class, intent)
                .create().start().get();

        assertFalse(activity.callback.active);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(
                com.heytap.usercenter.R.id.activity_fragment_frame_layout);
        assertNotNull(page);
        WebView web = ((WebViewFragment) page).webView;
        assertEquals("https://example.invalid/security?step=1", shadowOf(web).getLastLoadedUrl());
    }
}
