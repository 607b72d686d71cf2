package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.Constants;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

/**
 * Old-generation account home: past the consent it shows the settings page of nav_setting_guild and dispatches on the
 * account status (no account: the half-screen login opens); the close broadcast finishes it (CloseReceiver), sending
 * the cancel result to the caller while no page switch happened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserSettingGuideActivityTest {

    private Application app;

    @Before
    public void passConsent() {
        app = RuntimeEnvironment.getApplication();
        AccountCore.restartRouter();
        // The settings page starts its video player without a source; a device reports that as a player error.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AccountCore.awaitSignedOut();
    }

    private UserSettingGuideActivity open() throws InterruptedException {
        AcCtaManager.getInstance().forcePassCta(app);
        UserSettingGuideActivity activity = Robolectric.buildActivity(UserSettingGuideActivity.class,
                new Intent(app, UserSettingGuideActivity.class)).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_main);
        assertEquals(R.id.fragment_setting_guild, host.getNavController().getCurrentDestination().getId());
        return activity;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int cancelResults() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.hasExtra("extra_broadcast_action_userentity_key") && app.getPackageName().equals(i.getPackage())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void withoutAccountOpensTheHalfScreenLogin() throws InterruptedException {
        UserSettingGuideActivity activity = open();

        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull("the half-screen login is opened", login);
        assertEquals(UserCenterMulChooseLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is_from_userinfo", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeBroadcastFinishesAndSendsTheCancelResult() throws InterruptedException {
        UserSettingGuideActivity activity = open();

        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(Constants.BROADCAST_APP_CLOSE));

        assertTrue(activity.isFinishing());
        assertEquals(1, cancelResults());
    }

    @Test
    public void withAccountSwitchesAndClosesWithoutCancel() throws InterruptedException {
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev 1/a", "ann@example.com", "1", "LOGIN", "", "", ""));
        String pkg = app.getPackageName();
        AcTokenDbManager.insertSecondaryToken(Collections.singletonList(new AcSecondaryTokenInfo("1001", pkg,
                AppInfoUtil2.getPackageSign(pkg, app), "s-token", "", "")));
        IAccountCoreProvider core = (IAccountCoreProvider) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/account_core/account_base_main").navigation();
        for (int i = 0; i < 200 && !core.checkHasAccount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        UserSettingGuideActivity activity = open();
        assertNull("no login is opened for a signed-in account", shadowOf(app).getNextStartedActivity());
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(Constants.BROADCAST_APP_CLOSE));

        assertTrue(activity.isFinishing());
        assertEquals(0, cancelResults());
    }

    @Test
    public void refusingTheConsentSendsTheCancelResultAndCloses() throws InterruptedException {
        UserSettingGuideActivity activity = Robolectric.buildActivity(UserSettingGuideActivity.class,
                new Intent(app, UserSettingGuideActivity.class)).setup().get();
        idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("the consent dialog", consent);

        ((AlertDialog) consent).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertEquals(1, cancelResults());
    }
}
