package com.heytap.cloud.sdk.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** BackupGuideHelper: opens the cloud app's backup guide only when the cloud app says it supports full backup. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackupGuideHelperTest {

    /** The cloud app's status provider as the test plays it: full backup supported or not. */
    public static class StatusProvider extends ContentProvider {
        static int support;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle reply = new Bundle();
            if ("full_backup".equals(extras.getString("module"))) {
                reply.putInt(extras.getString("key"), "key_module_support".equals(extras.getString("key")) ? support : 0);
            }
            return reply;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void installCloud(int support) {
        PackageInfo info = new PackageInfo();
        info.packageName = BackupConstants.CLOUD_PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = BackupConstants.CLOUD_PACKAGE;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        StatusProvider.support = support;
        Robolectric.buildContentProvider(StatusProvider.class).create("ocloudstatus");
    }

    @Test
    public void supportedBackupOpensTheGuideInTheCloudApp() {
        installCloud(1);
        BackupGuideHelper.jumpToCloudBackup(app, "account_settings", true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BackupConstants.CLOUD_ACTION_CLOUD_BACKUP_OPEN_GUIDE, started.getAction());
        assertEquals(BackupConstants.CLOUD_PACKAGE, started.getPackage());
        assertEquals("account_settings", started.getStringExtra(BackupConstants.EXTRA_CALLED_FROM));
        assertEquals(1, started.getIntExtra(BackupConstants.EXTRA_JUMP_TYPE, 0));
    }

    @Test
    public void aGuideThatReturnsAResultOpensFromTheApplicationInANewTask() {
        installCloud(1);
        BackupGuideHelper.jumpToCloudBackupNeedReturn(app, "account_settings", false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BackupConstants.CLOUD_ACTION_CLOUD_RECOVERY_OPEN_GUIDE, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void unsupportedBackupOpensNothing() {
        installCloud(0);
        BackupGuideHelper.jumpToCloudBackup(app, "account_settings", false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
