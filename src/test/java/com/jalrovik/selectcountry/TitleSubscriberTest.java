package com.jalrovik.selectcountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.account.base.data.Country;
import com.platform.account.init.StartApp;
import com.platform.usercenter.old.webview.UserSecurityWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/** The security web page's fragment hands the country picked in the country list (request 950) to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TitleSubscriberTest {

    @Test
    public void pickedCountryIsBroadcastAndACancelIsReported() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSecurityWebActivity.class)
                .putExtra("USER_SECURITY_REQ_URL", "https://example.invalid/security");
        UserSecurityWebActivity activity = Robolectric.buildActivity(UserSecurityWebActivity.class, intent)
                .create().start().get();
        TitleSubscriber page = (TitleSubscriber) activity.getSupportFragmentManager()
                .findFragmentById(com.heytap.usercenter.R.id.activity_fragment_frame_layout);

        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent sent) {
                received.add(sent);
            }
        }, new IntentFilter("RECEIVE_DEFAULT_COUNTRY"));

        page.onActivityResult(950, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_SELECT_COUNTRYCODE", new Country("Germany", "de", "49")));
        page.onActivityResult(950, Activity.RESULT_CANCELED, null);
        for (int i = 0; i < 100 && received.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        assertEquals(2, received.size());
        Country country = received.get(0).getParcelableExtra("RECEIVE_DEFAULT_COUNTRY");
        assertEquals("49", country.mobilePrefix);
        assertTrue(received.get(1).getBooleanExtra("RESULT_CANCELED", false));
    }
}
