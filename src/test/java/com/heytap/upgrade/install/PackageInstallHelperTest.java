package com.heytap.upgrade.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import com.jalrovik.install.PackageInstallObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Install a downloaded APK: installViaPackageSession writes the APK into a package installer session and commits it;
 * the installer's result broadcast reaches the observer registered for that APK. Fails on the tb12 snapshot until the
 * mend in PackageInstallHelper (the commit intent names the APK under the EXTRA_PATH key the receiver reads).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PackageInstallHelperTest {

    private List<String> keyMessages() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("upgrade_key_msg")) out.add(item.msg);
        return out;
    }

    /** Installs a small APK; the installer answers the commit with the given status in the commit intent. */
    private String install(int status) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageName() + ".upgrade.permission.INSTALL_COMMIT");
        File apk = new File(app.getCacheDir(), "update" + status + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[] {'P', 'K', 3, 4});
        }
        PackageInstallHelper.installViaPackageSession(app, apk, new PackageInstallObserver(apk), 0);
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        List<PackageInstaller.SessionInfo> sessions = installer.getAllSessions();
        assertEquals(1, sessions.size());
        int requestId = InstallEventReceiver.getDispatcher().nextId - 1;
        PendingIntent commit = PendingIntent.getBroadcast(app, requestId, new Intent(PackageInstallHelper.getCommitAction(app))
                .setPackage(app.getPackageName()), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // Robolectric's installer answers a commit by sending this intent as it is; the platform fills in the status.
        shadowOf(commit).getSavedIntent().putExtra(PackageInstaller.EXTRA_STATUS, status);
        shadowOf(Looper.getMainLooper()).idle();
        return apk.getAbsolutePath();
    }

    @Test
    public void committedSessionThatSucceedsReportsSuccessForTheApk() throws Exception {
        String path = install(PackageInstaller.STATUS_SUCCESS);
        assertTrue(keyMessages().toString(), keyMessages().contains("-->upgrade_install install success for apk " + path));
    }

    @Test
    public void committedSessionThatFailsReportsTheFailureCode() throws Exception {
        String path = install(PackageInstaller.STATUS_FAILURE_INVALID);
        assertTrue(keyMessages().toString(),
                keyMessages().contains("-->upgrade_install install failed for apk " + path + " returnCode : -20000"));
    }

    @Test
    public void apkRemovedBeforeTheSessionIsWrittenReportsTheFailureCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "removed.apk");   // the download was cleaned up before install
        PackageInstallHelper.installViaPackageSession(app, apk, new PackageInstallObserver(apk), 0);
        assertTrue(keyMessages().toString(),
                keyMessages().contains("-->upgrade_install install failed for apk " + apk.getAbsolutePath() + " returnCode : -20000"));
    }
}
