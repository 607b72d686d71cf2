package com.platform.usercenter.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.platform.account.init.StartApp;
import com.platform.account.upgrade.ui.AcUpgradeActivity;
import com.platform.usercenter.upgrade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Old upgrade monitor job service: each command first starts the upgrade SDK; "start UI" opens the upgrade
 * confirmation dialog, a manual check opens the upgrade page on the given directory, and a manual check without a
 * directory only tells the user there is nothing to upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpgradeMonitorServiceTest {

    private static Intent command(Application app, int cmd, String dir) {
        Intent intent = new Intent(app, UpgradeMonitorService.class);
        intent.putExtra(UpgradeMonitorService.EXTRA_CMD, cmd);
        if (dir != null) {
            intent.putExtra(UpgradeMonitorService.EXTRA_FILE, dir);
        }
        return intent;
    }

    @Test
    public void startUiOpensTheUpgradeConfirmDialog() {
        Application app = RuntimeEnvironment.getApplication();
        UpgradeMonitorService service = Robolectric.buildService(UpgradeMonitorService.class).create().get();
        service.onHandleWork(command(app, UpgradeMonitorService.CMD_START_UI, null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AcUpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("extra.is.cmd", -1));
        assertEquals(1001, next.getIntExtra("extra.dialog.id", -1));
    }

    @Test
    public void manualCheckOpensTheUpgradePageOnTheDirectory() {
        Application app = RuntimeEnvironment.getApplication();
        String dir = app.getFilesDir().getAbsolutePath() + "/Account/.UserCenter";
        UpgradeMonitorService service = Robolectric.buildService(UpgradeMonitorService.class).create().get();
        service.onHandleWork(command(app, UpgradeMonitorService.CMD_MANUAL_CHECK, dir));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AcUpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("extra.is.cmd", -1));
        assertEquals(dir, next.getStringExtra("extra.is.file"));
    }

    @Test
    public void manualCheckWithoutDirectoryOnlyToasts() {
        Application app = RuntimeEnvironment.getApplication();
        UpgradeMonitorService service = Robolectric.buildService(UpgradeMonitorService.class).create().get();
        service.onHandleWork(command(app, UpgradeMonitorService.CMD_MANUAL_CHECK, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.upgrade_update_already), ShadowToast.getTextOfLatestToast());
    }
}
