package com.platform.usercenter.vip.ui.splash.init;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.jalrovik.app.AppContext;
import com.jalrovik.region.RegionPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemProperties;

/** The region-switched broadcast saves the region the system now reports; other actions change nothing. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegionSwitchedBroadcastReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        RegionPrefs.reset();
        ShadowSystemProperties.override("persist.sys.oplus.region", "in");
    }

    @After
    public void tearDown() {
        RegionPrefs.reset();
    }

    @Test
    public void regionSwitchedActionSavesTheNewRegion() {
        new RegionSwitchedBroadcastReceiver().onReceive(app,
                new Intent(RegionSwitchedBroadcastReceiver.REGION_SWITCHED_ACTION));
        assertEquals("IN", RegionPrefs.getSavedRegion());
    }

    @Test
    public void oplusRegionChangedActionAlsoSavesIt() {
        new RegionSwitchedBroadcastReceiver().onReceive(app, new Intent("android.settings.OPLUS_REGION_CHANGED"));
        assertEquals("IN", RegionPrefs.getSavedRegion());
    }

    @Test
    public void otherActionsLeaveTheSavedRegion() {
        new RegionSwitchedBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertEquals("", RegionPrefs.getSavedRegion());
    }
}
