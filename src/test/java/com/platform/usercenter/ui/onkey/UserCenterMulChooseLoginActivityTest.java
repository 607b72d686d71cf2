package com.platform.usercenter.ui.onkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.signin.entity.UserEntity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

/**
 * Half-screen multi-choice login (route /account/login/half_login): past the consent, with no account it shows the
 * login page of its graph; when no SIM can be read it hands over to the full login, or, when the caller asked for the
 * half-screen login only, tells the caller the login was cancelled and closes; with an account it opens the user centre home (/user_info/home) and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterMulChooseLoginActivityTest {

    private Application app;

    @Before
    public void passConsent() {
        app = RuntimeEnvironment.getApplication();
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(app);
    }

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AccountCore.awaitSignedOut();
    }

    private UserCenterMulChooseLoginActivity open(boolean onlyHalfLogin) throws InterruptedException {
        ARouter.getInstance().build("/account/login/half_login").withBoolean("extra_login_type_oneKey_key", onlyHalfLogin).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route starts the half-screen login", intent);
        assertEquals(UserCenterMulChooseLoginActivity.class.getName(), intent.getComponent().getClassName());
        UserCenterMulChooseLoginActivity activity =
                Robolectric.buildActivity(UserCenterMulChooseLoginActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withoutAccountOrSimTheFullLoginTakesOver() throws InterruptedException {
        UserCenterMulChooseLoginActivity activity = open(false);

        NavHostFragment nav = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_main);
        assertEquals(R.id.fragment_mul_login_main, nav.getNavController().getCurrentDestination().getId());
        // no SIM to read (no phone-state permission): the one-key chain ends in the full login page
        Intent full = shadowOf(app).getNextStartedActivity();
        assertNotNull("the full login is opened", full);
        assertEquals(AccountLoginActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("1", full.getStringExtra("fromMulChooseType"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyHalfLoginWithoutSimCancelsInsteadOfTheFullLogin() throws InterruptedException {
        UserCenterMulChooseLoginActivity activity = open(true);

        NavHostFragment nav = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_main);
        assertTrue(nav.getChildFragmentManager().getPrimaryNavigationFragment() instanceof MulChooseLoginMainFragment);
        assertNull("no full login", shadowOf(app).getNextStartedActivity());
        int result = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.usercenter.action.receiver.account_login".equals(sent.getAction())) {
                result = UserEntity.fromJson(AcAesUtils.base64Decode(
                        sent.getStringExtra("extra_broadcast_action_userentity_key"))).getResult();
            }
        }
        assertEquals("the caller is told the login was cancelled", 30001004, result);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAccountOpensTheUserCentreHomeAndFinishes() throws InterruptedException {
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev 1/a", "ann@example.com", "1", "LOGIN", "", "", ""));
        String pkg = app.getPackageName();
        AcTokenDbManager.insertSecondaryToken(Collections.singletonList(new AcSecondaryTokenInfo("1001", pkg,
                AppInfoUtil2.getPackageSign(pkg, app), "s-token", "", "")));
        IAccountCoreProvider core = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
        for (int i = 0; i < 200 && !core.checkHasAccount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        UserCenterMulChooseLoginActivity activity = open(false);

        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull("the user centre home is opened", home);
        assertEquals(AcUserCenterActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
