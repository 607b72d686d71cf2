package com.heytap.cloud.sdk.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** Back up / restore through the cloud app: BackupRestoreManager binds a data app's BaseBackupService and drives it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackupRestoreManagerTest {

    /** A data app's backup service built on the SDK's base class. */
    public static class DataBackupService extends BaseBackupService {
        static final List<String> calls = new ArrayList<>();
        @Override public void onCloudProcessDied() { calls.add("died"); }
        @Override public boolean onUploadResult(Bundle bundle) { calls.add("upload:" + bundle.getString("file")); return true; }
        @Override public Bundle getConfig(String key, Bundle params) { Bundle b = new Bundle(); b.putString(key, "on"); return b; }
        @Override public void onProcessStart(boolean isCloud, Bundle params) { calls.add("start:" + isCloud); }
        @Override public void onProcessEnd(boolean isCloud) { calls.add("end:" + isCloud); }
        @Override public void onCancel(boolean isCloud) { calls.add("cancel:" + isCloud); }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void installCloudApp(int flags) {
        PackageInfo cloud = new PackageInfo();
        cloud.packageName = "com.heytap.cloud";
        cloud.applicationInfo = new ApplicationInfo();
        cloud.applicationInfo.packageName = cloud.packageName;
        cloud.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(cloud);
    }

    @Test
    public void cloudAppDrivesTheBackupAndHearsItsProgress() throws Exception {
        installCloudApp(ApplicationInfo.FLAG_SYSTEM);
        ComponentName service = new ComponentName("com.example.data", "com.example.data.BackupService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.heytap.cloud.intent.action.backup"));
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(DataBackupService.class).onBind(null));
        DataBackupService.calls.clear();
        List<String> progress = new ArrayList<>();
        BackupRestoreManager manager = BackupRestoreManager.getInstance();
        manager.init(app, "com.example.data");
        assertTrue(manager.checkServiceExist(app, "com.example.data"));
        Bundle file = new Bundle();
        file.putString("file", "contacts.db");
        Bundle[] config = {null};
        boolean[] uploaded = {false};
        Thread cloud = new Thread(() -> {
            manager.register(new IBackupRestoreCallback.Stub() {
                @Override public void onProcess(String type, String module, Bundle p) { progress.add(type + "/" + module); }
            });
            manager.onProcessStart(false, new Bundle());
            uploaded[0] = manager.onUploadResult(file);
            config[0] = manager.getConfig("wifi_only", null);
            manager.onProcessEnd(true);
        });
        cloud.start();
        while (cloud.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            cloud.join(20);
        }
        assertEquals("[start:false, upload:contacts.db, end:true]", DataBackupService.calls.toString());
        assertTrue(uploaded[0]);
        assertEquals("on", config[0].getString("wifi_only"));

        Message msg = Message.obtain(BaseBackupService.getHandler(), 0);
        msg.getData().putString("type", "backup");
        msg.getData().putString("module", "contacts");
        msg.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[backup/contacts]", progress.toString());
    }

    @Test
    public void serviceGivesNoBinderWhenTheCloudAppIsNotASystemApp() {
        installCloudApp(0);
        assertNull(Robolectric.setupService(DataBackupService.class).onBind(null));
    }
}
