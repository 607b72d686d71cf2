package com.platform.account.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.standin.UpgradeServerStandIn;
import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.jalrovik.digest.Md5Util;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StandInSignIn;
import com.platform.account.init.StartApp;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.standin.AccountServerStandIn;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.upgrade.ui.AcUpgradeActivity;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

/**
 * The upgrade check as the app joins it, against the upgrade server stand-in: signed in, the user centre's start hands
 * its automatic check to AcUpgradeManager (the market branch then stops at the blank date pattern, README); on the
 * settings page (the home's settings item), the version row's check offers a newer version in the confirm dialog, and
 * confirming downloads the APK and hands it to the system installer; offered the installed version it says "already
 * the latest" and forgets the version found before; with the server stopped it shows the network error. hasUpgrade, as
 * the settings page calls it, compares the last found version with the installed one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class,
        shadows = {AcUpgradeManagerTest.HostJobScheduler.class, AcUpgradeManagerTest.PlatformManagedDialogs.class})
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the user centre's header decodes an animated image
public class AcUpgradeManagerTest {

    private static final int UPGRADE_PORT = 18100;

    /**
     * The host's job scheduler: Robolectric's keeps the job but drops its work item, which the system hands to the
     * JobIntentService; this one keeps the items so that the test can run them as the system would.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<JobWorkItem> UPGRADE_WORK = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            if (job.getService().getClassName().equals(AcUpgradeMonitorService.class.getName())) {
                synchronized (UPGRADE_WORK) {
                    UPGRADE_WORK.add(work);
                }
            }
            return super.enqueue(job, work);
        }
    }

    /**
     * An activity's managed dialogs as the platform runs them: Robolectric's Activity shadow creates them with the
     * one-argument onCreateDialog, where the platform calls onCreateDialog(id, args) (the upgrade page's only one).
     */
    @Implements(Activity.class)
    public static class PlatformManagedDialogs extends ShadowActivity {
        @Implementation
        @Override
        protected void showDialog(int id) {
            reflector(PlatformActivity.class, realActivity).showDialog(id);
        }

        @Implementation
        @Override
        protected boolean showDialog(int id, Bundle args) {
            return reflector(PlatformActivity.class, realActivity).showDialog(id, args);
        }

        @Implementation
        @Override
        protected void dismissDialog(int id) {
            reflector(PlatformActivity.class, realActivity).dismissDialog(id);
        }

        @Implementation
        @Override
        protected void removeDialog(int id) {
            reflector(PlatformActivity.class, realActivity).removeDialog(id);
        }
    }

    @ForType(Activity.class)
    interface PlatformActivity {
        @Direct
        void showDialog(int id);

        @Direct
        boolean showDialog(int id, Bundle args);

        @Direct
        void dismissDialog(int id);

        @Direct
        void removeDialog(int id);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private AccountServerStandIn account;
    private UpgradeServerStandIn upgrade;

    @After
    public void tearDown() throws InterruptedException {
        System.clearProperty(UpgradeSDK.SERVER_URL_PROPERTY);
        if (upgrade != null) {
            upgrade.stop();
        }
        if (account != null) {
            AcTokenManager.getInstance().deleteOnLogout(null, "test");
            account.stop();
            AccountCore.awaitSignedOut();
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }

    @Test
    public void versionRowOffersDownloadsAndInstallsTheNewerVersionThenSaysLatestThenNetworkError() throws Exception {
        AppContext.context = app;
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000);   // the host's free space
        account = StandInSignIn.signIn(app);
        AcCtaManager.getInstance().forcePassCta(app);
        upgrade = new UpgradeServerStandIn(UPGRADE_PORT);
        upgrade.start();
        System.setProperty(UpgradeSDK.SERVER_URL_PROPERTY, "http://localhost:" + UPGRADE_PORT + "/");
        String pkg = app.getPackageName();
        int installed = app.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        byte[] apk = new byte[40_000];
        new Random(7).nextBytes(apk);
        upgrade.offer(pkg, installed + 1, "2.0.0", "Signing in is faster.", apk);

        // signed in, the user centre's start makes the automatic check
        AcUserCenterActivity home = Robolectric.buildActivity(AcUserCenterActivity.class).setup().get();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.nav_main));
        assertTrue(logged("PublicUpgradeProviderIm", "autoCheckUpgradeInner start"));
        assertTrue("the blank date pattern stops the market branch", takeWork().isEmpty());

        // the home's settings item opens the settings page
        ((UserCenterFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_main)).mToolbar.getMenu()
                .performIdentifierAction(R.id.setting, 0);
        AccountAppSettingActivity settingsPage = Robolectric.buildActivity(AccountAppSettingActivity.class,
                started(AccountAppSettingActivity.class)).setup().get();
        runMain();
        AccountAppSettingActivity.AccountSettingFragment settings =
                (AccountAppSettingActivity.AccountSettingFragment) settingsPage.getSupportFragmentManager().getFragments().get(0);

        // a newer version: confirm dialog, download, install
        settings.versionPreference.performClick();
        runWorkAndOpenUpgradePage();                                   // checks, and announces the version found
        AcUpgradeActivity confirming = runWorkAndOpenUpgradePage();    // the announcement opens the confirm dialog
        AlertDialog confirm = (AlertDialog) await(() -> shown(R.id.tv_version_and_size));
        assertTrue(((TextView) confirm.findViewById(R.id.tv_version_and_size)).getText().toString().contains("2.0.0"));
        assertEquals("Signing in is faster.", ((TextView) confirm.findViewById(R.id.color_sau_dialog_descrpition)).getText().toString());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        String md5 = Md5Util.toHexString(MessageDigest.getInstance("MD5").digest(apk));
        File downloaded = new File(app.getFilesDir(), "Account/.UserCenter/" + pkg + "/.sysdir/" + md5);
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertEquals(md5, Md5Util.getFileMd5(downloaded));
        Uri handed = install.getData();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(pkg + ".fileprovider", handed.getAuthority());
        assertEquals(md5, handed.getLastPathSegment());
        assertTrue(confirming.isFinishing());

        // the installed version: "already the latest", and the version found before is forgotten
        upgrade.offer(pkg, installed, "1.0", "", new byte[] {'P', 'K', 3, 4});
        settings.versionPreference.performClick();
        AcUpgradeActivity latest = runWorkAndOpenUpgradePage();
        await(() -> latest.isFinishing() ? true : null);
        assertEquals(app.getString(R.string.ac_upgrade_update_already), ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("p.last.upgrade.version", -1));

        // no server: the network error
        upgrade.stop();
        settings.versionPreference.performClick();
        runWorkAndOpenUpgradePage();
        String networkError = app.getString(R.string.ac_upgrade_network_error);
        await(() -> {
            Dialog error = shown(android.R.id.message);
            return error != null && networkError.equals(((TextView) error.findViewById(android.R.id.message)).getText()
                    .toString()) ? error : null;
        });
    }

    @Test
    public void noVersionFoundByACheckMeansNoUpgrade() {
        assertFalse(AcUpgradeManager.getInstance().hasUpgrade(app));
    }

    @Test
    public void aFoundVersionOtherThanTheInstalledOneMeansUpgrade() throws Exception {
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("p.last.upgrade.version", installed + 1).commit();
        assertTrue(AcUpgradeManager.getInstance().hasUpgrade(app));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("p.last.upgrade.version", installed).commit();
        assertFalse(AcUpgradeManager.getInstance().hasUpgrade(app));
    }

    /** Runs the upgrade monitor work that was enqueued, as the system's job scheduler would, and opens the page it starts. */
    private AcUpgradeActivity runWorkAndOpenUpgradePage() throws InterruptedException {
        List<JobWorkItem> work = await(() -> {
            List<JobWorkItem> taken = takeWork();
            return taken.isEmpty() ? null : taken;
        });
        AcUpgradeMonitorService service = Robolectric.buildService(AcUpgradeMonitorService.class).create().get();
        for (JobWorkItem item : work) {
            service.onHandleWork(item.getIntent());
        }
        return Robolectric.buildActivity(AcUpgradeActivity.class, started(AcUpgradeActivity.class)).setup().get();
    }

    private static List<JobWorkItem> takeWork() {
        synchronized (HostJobScheduler.UPGRADE_WORK) {
            List<JobWorkItem> taken = new ArrayList<>(HostJobScheduler.UPGRADE_WORK);
            HostJobScheduler.UPGRADE_WORK.clear();
            return taken;
        }
    }

    /** The next started activity of that class. */
    private Intent started(Class<?> page) throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())
                    ? next : null;
        });
    }

    /** The last shown dialog that holds the view. */
    private static Dialog shown(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper (a bounded number of tasks: the pages keep posting work) until found answers non-null. */
    private static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            runMain();
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not reached in time");
    }

    private static void runMain() {
        for (int k = 0; k < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); k++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }
}
