package com.platform.account.sign.boot.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.init.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import cloudagent.IDeviceInfoProvider;

/** The device values the cloud agent reads: region from the device's region mark, and the cloud token (none stored yet). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IDeviceInfoProviderImplTest {

    @Before
    public void clearCachedRegion() {
        ReflectionHelpers.setStaticField(DeviceUtil.class, "sIsExp", null);
    }

    @Test
    public void overseasDeviceReportsItsMarkAsExportAndNoCloudToken() {
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "EUEX");
        IDeviceInfoProvider info = new IDeviceInfoProviderImpl(RuntimeEnvironment.getApplication());
        assertEquals("EUEX", info.getRegionMark());
        assertTrue(info.isExp());
        assertEquals("", info.getToken());
    }

    @Test
    public void domesticDeviceIsNotExportAndItsRegionIsChina() {
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        IDeviceInfoProvider info = new IDeviceInfoProviderImpl(RuntimeEnvironment.getApplication());
        assertFalse(info.isExp());
        assertEquals("CN", info.getCurRegion());
    }
}
