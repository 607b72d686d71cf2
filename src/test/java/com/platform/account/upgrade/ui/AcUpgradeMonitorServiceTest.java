package com.platform.account.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.heytap.usercenter.R;
import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The upgrade monitor work: an upgrade notice opens the confirm dialog; a manual check opens the checking page, or says "latest" without a directory. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUpgradeMonitorServiceTest {

    private Application app;
    private AcUpgradeMonitorService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        service = Robolectric.buildService(AcUpgradeMonitorService.class).create().get();
    }

    @Test
    public void upgradeNoticeOpensTheConfirmDialog() {
        service.onHandleWork(new Intent().putExtra("extra.cmd", 10));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AcUpgradeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("extra.is.cmd", -1));
        assertEquals(1001, started.getIntExtra("extra.dialog.id", -1));
    }

    @Test
    public void manualCheckOpensTheCheckingPage() {
        service.onHandleWork(new Intent().putExtra("extra.cmd", 13).putExtra("extra.file", "/data/upgrade"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("extra.is.cmd", -1));
        assertEquals("/data/upgrade", started.getStringExtra("extra.is.file"));
    }

    @Test
    public void manualCheckWithoutDirectorySaysLatest() {
        service.onHandleWork(new Intent().putExtra("extra.cmd", 13));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.ac_upgrade_update_already), ShadowToast.getTextOfLatestToast());
    }
}
