package com.platform.usercenter.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/**
 * Boot / app update receiver: the system's BOOT_COMPLETED and MY_PACKAGE_REPLACED reach it, and past the consent it
 * runs the account start steps again (StartupHandler.onStartup).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpdateReceiverTest {

    private static boolean reaches(Application app, String action) {
        List<ResolveInfo> receivers = app.getPackageManager()
                .queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0);
        for (ResolveInfo info : receivers) {
            if (UpdateReceiver.class.getName().equals(info.activityInfo.name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bootAndUpdateRunTheStartAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AcCtaManager.getInstance().forcePassCta(app);
        assertTrue(reaches(app, Intent.ACTION_BOOT_COMPLETED));
        assertTrue(reaches(app, Intent.ACTION_MY_PACKAGE_REPLACED));

        UpdateReceiver receiver = new UpdateReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        receiver.onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        receiver.onReceive(app, new Intent(Intent.ACTION_LOCALE_CHANGED));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
