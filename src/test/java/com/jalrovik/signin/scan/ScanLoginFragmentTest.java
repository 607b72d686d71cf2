package com.jalrovik.signin.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.ServerSocket;
import java.time.Duration;

/**
 * The QR-code login page (the older sign-in generation) asks the account server for a code behind a loading layer. No server answers here (the
 * code itself is a server answer), so the page must end in its error state, whose layer retries on a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScanLoginFragmentTest {

    @Test
    public void withoutACodeFromTheServerShowsTheErrorAndRetriesOnATap() throws Exception {
        // The device is online; nothing listens on the server's port yet.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        ScanLoginFragment page = new ScanLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        View error = page.requireView().findViewById(R.id.tv_error_desc);
        View loading = page.requireView().findViewById(R.id.loading_anim);
        // The request runs on the network executor and posts its answer to the main looper.
        for (int i = 0; i < 200 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        View layer = page.requireView().findViewById(R.id.ll_status_layout);
        assertEquals(View.VISIBLE, layer.getVisibility());

        // A server that takes the connection but does not answer yet keeps the retry visibly loading.
        try (ServerSocket slow = new ServerSocket(18080)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the double-tap guard
            assertTrue(layer.performClick());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("a tap asks again, behind the loading layer", View.VISIBLE, loading.getVisibility());
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    @Test
    public void readsTheCallerFromTheLoginPagesSourceInfo() {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        ScanLoginFragment page = new ScanLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();

        assertEquals("com.caller", page.sharedViewModel.sourceInfo.getPackageName());
    }
}
