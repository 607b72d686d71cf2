package com.platform.account.sign.boot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrovik.bootguide2.BootGuideFragment;
import com.jalrovik.bootguide2.BootGuideFragment2;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.init.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** The boot-guide page picks its fragment by the device region mark; a JP device gets the unsupported page, which ends the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcBootGuideActivityTest {

    @Before
    public void clearCachedRegion() {
        ReflectionHelpers.setStaticField(DeviceUtil.class, "sIsExp", null);
    }

    private static AcBootGuideActivity open(Intent intent) {
        AcBootGuideActivity activity = Robolectric.buildActivity(AcBootGuideActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return activity;
    }

    @Test
    public void japanDeviceReturnsUnsupportedResultAndFinishes() {
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "JP");
        AcBootGuideActivity activity = open(new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("notifyResult").contains("JP not support"));
    }

    @Test
    public void japanDeviceWithExtraActionSendsFailureToTheCaller() {
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "JP");
        AcBootGuideActivity activity = open(new Intent().putExtra("extra_action", "com.caller.BOOT_DONE")
                .putExtra("extra_package_name", "com.caller"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caller.BOOT_DONE", sent.getAction());
        assertEquals("com.caller", sent.getPackage());
        assertEquals(10001, sent.getIntExtra("resultCode", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void domesticDeviceShowsTheBootGuidePage() {
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        AcBootGuideActivity activity = open(new Intent());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(BootGuideFragment2.class.getName())
                instanceof BootGuideFragment2);
    }

    @Test
    public void overseasDeviceShowsTheOverseasBootGuidePage() {
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "EUEX");
        AcBootGuideActivity activity = open(new Intent());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(BootGuideFragment.class.getName())
                instanceof BootGuideFragment);
    }
}
