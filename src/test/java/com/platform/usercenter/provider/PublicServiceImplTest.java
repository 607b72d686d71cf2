package com.platform.usercenter.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.jalrovik.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** PublicServiceImpl (route /PublicService/provider): isNetworkAvailable answers the device's connectivity. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PublicServiceImplTest {

    @Test
    public void networkAvailabilityFollowsConnectivity() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PublicServiceImpl service = new PublicServiceImpl();
        assertTrue("online with no activity open", service.isNetworkAvailable());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse("offline", service.isNetworkAvailable());
    }
}
