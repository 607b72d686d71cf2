package com.platform.usercenter.support.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.heytap.vip.sdk.storage.BsSpHelper;
import com.jalrovik.app.AppContext;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The location facade finds the routed location implementation and hands its answer to the caller's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UcLocationManagerTest {

    @Test
    public void facadeAnswersFromTheRoutedLocationProvider() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BsSpHelper.setSpValue(app, "last_location_time", System.currentTimeMillis());
        BsSpHelper.setSpValue(app, "last_location_info", "{\"latitude\":48.85,\"longitude\":2.35,\"city\":\"Paris\"}");
        List<LocationInfoEntity> results = new ArrayList<>();

        UcLocationManager manager = UcLocationManager.getInstance();
        manager.init(app);
        manager.setLocationCompleteListener(results::add);
        manager.startLocationIfNeed(app);

        assertEquals(1, results.size());
        assertEquals("Paris", results.get(0).getCity());
    }
}
