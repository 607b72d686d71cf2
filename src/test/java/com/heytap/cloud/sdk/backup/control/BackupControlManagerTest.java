package com.heytap.cloud.sdk.backup.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** Pause / resume cloud backup: BackupControlManager binds the cloud app's control service and calls it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackupControlManagerTest {

    /** The cloud app's side: its control service, built on the SDK's BaseControlService. */
    public static class CloudControlService extends BaseControlService {
        static final List<String> calls = new ArrayList<>();
        @Override public void pauseCloud() { calls.add("pause"); }
        @Override public void resumeCloud() { calls.add("resume"); }
        @Override public void disconnectCloud(boolean batch) { calls.add("disconnect:" + batch); }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutTheCloudAppNothingIsBound() {
        BackupControlManager.getInstance().init(app);
        BackupControlManager.getInstance().pauseCloud(); // returns before its main-thread check
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void pauseAndResumeReachTheCloudAppsControlService() throws Exception {
        ComponentName service = new ComponentName("com.heytap.cloud", "com.heytap.cloud.ControlService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.heytap.cloud.intent.action.backup.control"));
        CloudControlService.calls.clear();
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(CloudControlService.class).onBind(null));
        BackupControlManager.getInstance().init(app);

        Thread caller = new Thread(() -> {
            BackupControlManager.getInstance().pauseCloud();
            BackupControlManager.getInstance().resumeCloud();
        });
        caller.start();
        while (caller.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(20);
        }
        assertEquals("[pause, resume]", CloudControlService.calls.toString());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size()); // one binding serves both calls
    }
}
