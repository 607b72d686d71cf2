package com.platform.usercenter.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;


import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.signin.entity.UserEntity;
import com.platform.usercenter.CloudProvider;
import com.platform.usercenter.account.provider.IAccountCoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

/** Cloud guide page (/cloud/main_page) and its HOME-key receiver: the flow ends on HOME or recent apps, or at once without a guide type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudActivityTest {

    @Before
    public void freshRouter() {
        AccountCore.restartRouter();
    }

    @After
    public void tearDown() throws InterruptedException {
        CloudProvider.guideType = -1;
        AcTokenDbManager.deletePrimaryToken("30001001");
        AccountCore.awaitSignedOut();
    }

    /** The account the guide follows on: its pages close when this app has no secondary token. */
    static void signIn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("30001001", "p-token", "r-ticket", "user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "user@example.com", "1", "LOGIN", "", "", ""));
        String pkg = app.getPackageName();
        AcTokenDbManager.insertSecondaryToken(Collections.singletonList(new AcSecondaryTokenInfo("30001001", pkg,
                AppInfoUtil2.getPackageSign(pkg, app), "s-token", "", "")));
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        for (int i = 0; i < 200 && core.getSecondaryToken(app) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ActivityController<CloudActivity> open(int guideType, boolean cloudValid) throws InterruptedException {
        signIn();
        return start(guideType, cloudValid);
    }

    private ActivityController<CloudActivity> start(int guideType, boolean cloudValid) {
        CloudProvider.guideType = guideType;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudActivity.class)
                .putExtra("user_data", new UserEntity(30001001, "ok", "user", "token"));
        if (cloudValid) {
            installCloudApp();
        }
        // the page injects itself (InjectManager): its view model, and cloudVersionValid from the installed cloud app
        ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class, intent);
        return controller.setup();
    }

    /** A cloud app that runs the guide (version code 200); the injected cloudVersionValid reads it. */
    static void installCloudApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.heytap.cloud";
        info.setLongVersionCode(200);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.heytap.cloud";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent closeDialogs(String reason) {
        return new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason);
    }

    @Test
    public void homeKeyEndsTheFlowWhenThePageStops() throws InterruptedException {
        ActivityController<CloudActivity> controller = open(0, true);
        assertFalse(controller.get().isFinishing());
        RuntimeEnvironment.getApplication().sendBroadcast(closeDialogs("homekey"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void otherCloseReasonKeepsThePageOnStop() throws InterruptedException {
        ActivityController<CloudActivity> controller = open(0, true);
        RuntimeEnvironment.getApplication().sendBroadcast(closeDialogs("lock"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.pause().stop();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void withoutGuideTypeTheFlowEndsAndTheLoginResultIsSent() throws InterruptedException {
        CloudActivity activity = open(-1, true).get();
        assertTrue(activity.isFinishing());
        boolean sent = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= "com.usercenter.action.receiver.account_login".equals(i.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void unsupportedCloudAppEndsTheFlow() throws InterruptedException {
        assertTrue(open(0, false).get().isFinishing());
    }

    @Test
    public void withoutASignedInAccountTheGuideCloses() {
        ActivityController<CloudActivity> controller = start(0, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
