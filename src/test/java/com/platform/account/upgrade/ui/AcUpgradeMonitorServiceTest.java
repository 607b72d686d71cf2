package com.platform.account.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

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

/**
 * The upgrade monitor work: an upgrade notice opens the confirm dialog; a manual check opens the checking page, or says
 * "latest" without a directory; an automatic check that reaches no server keeps the offered version.
 */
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
    public void jobSchedulerAcceptsTheServiceForItsWork() throws Exception {
        // JobIntentService's work runs as a job; JobScheduler refuses a job service not guarded by BIND_JOB_SERVICE
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, AcUpgradeMonitorService.class), 0);
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, info.permission);
    }

    @Test
    public void autoCheckWithoutServerKeepsTheOfferedVersion() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("p.last.upgrade.version", 812).commit();
        service.onHandleWork(new Intent().putExtra("extra.cmd", 12).putExtra("extra.file", "/data/upgrade"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(812, PreferenceManager.getDefaultSharedPreferences(app).getInt("p.last.upgrade.version", -1));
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
