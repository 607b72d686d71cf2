package com.platform.account.sign.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/** The sign-in provider, found by its route as callers do: it starts the login/register pages and builds logout intents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcSignInProviderTest {

    private static IAcSignInProvider provider() {
        IAcSignInProvider p = (IAcSignInProvider) ARouter.getInstance().build("/sign_in/provider").navigation();
        assertNotNull("provider found through its route", p);
        return p;
    }

    private static AcLoginExtra extra() {
        return new AcLoginExtra(new AcLoginExtra.SourceExtra(new BizAppInfo("com.caller", "1.0", "", "", "")));
    }

    @Test
    public void signInFromAppContextStartsLoginPageInNewTaskWithSource() {
        Application app = RuntimeEnvironment.getApplication();
        provider().startSignIn(app, extra(), 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountLoginMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(started.getStringExtra("extra_biz_app_info_key").contains("com.caller"));
    }

    @Test
    public void registerFromActivityStartsRegisterPageForResult() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        provider().startRegisterActivity(caller, extra());
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(AccountRegisterMainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(118001, started.requestCode);
        assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void frozenLogoutIntentOpensLogoutPageWithFrozenFlag() {
        Application app = RuntimeEnvironment.getApplication();
        Intent frozen = provider().getFrozenLogoutIntent(app, true);
        assertEquals(AcLogoutMainActivity.class.getName(), frozen.getComponent().getClassName());
        assertTrue(frozen.getBooleanExtra("KEY_FROZEN_ACCOUNT", false));
        assertFalse(provider().getFrozenLogoutIntent(app, false).getBooleanExtra("KEY_FROZEN_ACCOUNT", true));
    }
}
