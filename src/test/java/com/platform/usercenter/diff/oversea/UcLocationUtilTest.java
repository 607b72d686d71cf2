package com.platform.usercenter.diff.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.heytap.vip.sdk.storage.BsSpHelper;
import com.jalrovik.app.AppContext;
import com.jalrovik.util.JsonUtils;
import com.platform.usercenter.support.location.LocationInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The oversea location provider: the hour-long cache, a fresh fix, no permission. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UcLocationUtilTest {

    private Application app;
    private final List<LocationInfoEntity> results = new ArrayList<>();
    private UcLocationUtil util;
    private LocationManager lm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        BsSpHelper.setSpValue(app, "last_location_time", 0L);
        BsSpHelper.setSpValue(app, "last_location_info", "");
        lm = app.getSystemService(LocationManager.class);
        util = new UcLocationUtil();
        util.setLocationCompleteListener(results::add);
    }

    @Test
    public void aFixSavedWithinTheHourIsAnsweredFromTheCache() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationInfoEntity saved = new LocationInfoEntity();
        saved.setLatitude(48.85);
        saved.setLongitude(2.35);
        saved.setCity("Paris");
        BsSpHelper.setSpValue(app, "last_location_time", System.currentTimeMillis() - 30 * 60 * 1000L);
        BsSpHelper.setSpValue(app, "last_location_info", JsonUtils.toJson(saved));

        util.startLocationIfNeed(app);

        assertEquals(1, results.size());
        assertEquals("Paris", results.get(0).getCity());
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void aFreshFixThatCannotBeGeocodedGivesNull() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        util.startLocationIfNeed(app);
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        assertTrue(results.isEmpty());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The geocoding runs on a worker thread, which hands its result back to the main thread.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Under Robolectric the code's own Geocoder finds no address: the "addresses is empty" branch.
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void aListenerThatStartsAgainFromItsCallbackIsAnsweredOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationInfoEntity saved = new LocationInfoEntity();
        saved.setLatitude(48.85);
        saved.setLongitude(2.35);
        saved.setCity("Paris");
        BsSpHelper.setSpValue(app, "last_location_time", System.currentTimeMillis() - 30 * 60 * 1000L);
        BsSpHelper.setSpValue(app, "last_location_info", JsonUtils.toJson(saved));
        UcLocationUtil again = new UcLocationUtil();
        List<LocationInfoEntity> answers = new ArrayList<>();
        again.setLocationCompleteListener(entity -> {
            answers.add(entity);
            if (answers.size() == 1) {
                again.startLocationIfNeed(app);
            }
        });

        again.startLocationIfNeed(app);

        assertEquals(1, answers.size());
        assertEquals("Paris", answers.get(0).getCity());
    }

    @Test
    public void withoutLocationPermissionTheListenerGetsNull() {
        util.startLocationIfNeed(app);
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
