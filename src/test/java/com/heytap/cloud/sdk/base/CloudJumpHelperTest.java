package com.heytap.cloud.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** CloudJumpHelper: opening the cloud app's pages, only when the cloud app is a system app. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudJumpHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void installCloud(boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.heytap.cloud";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.heytap.cloud";
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void jumpMainOpensTheCloudAppWithModuleAndCaller() {
        installCloud(true);
        assertTrue(CloudJumpHelper.jumpMain(app, "gallery"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.heytap.cloud", started.getPackage());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals("gallery", started.getStringExtra("module"));
        assertEquals(app.getPackageName(), started.getStringExtra("package"));
        // started from the application context: a new, cleared task
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void jumpActionSendsTheActionWithoutModule() {
        installCloud(true);
        assertTrue(CloudJumpHelper.jumpAction(app, CloudJumpHelper.Action.STORAGE_SETTING));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CloudJumpHelper.Action.STORAGE_SETTING, started.getAction());
        assertFalse(started.hasExtra("module"));
    }

    @Test
    public void theGuideSwitchPageOpensFromTheApplicationInANewTask() {
        installCloud(true);
        assertTrue(CloudJumpHelper.jumpCloudguideSwitchPage(app, "album"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void nothingOpensWithoutASystemCloudApp() {
        assertFalse(CloudJumpHelper.jumpMain(app, "gallery"));
        installCloud(false);
        assertFalse(CloudJumpHelper.jumpAction(app, CloudJumpHelper.Action.CLOUD_MAIN));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
