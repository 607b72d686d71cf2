package com.platform.usercenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.utils.ServerDeviceIdUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

/**
 * The old account core, found by its route as callers find it: it follows the token store's alive account and this
 * app's small (secondary) token, and answers SSOID, device id (URL-encoded) and the account status from them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StorageProviderTest {

    private static IAccountCoreProvider core() {
        return (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
    }

    private static IAccountCoreProvider signIn(String loginStatus) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev 1/a", "ann@example.com", "1", loginStatus, "", "", ""));
        String pkg = app.getPackageName();
        AcTokenDbManager.insertSecondaryToken(Collections.singletonList(new AcSecondaryTokenInfo("1001", pkg,
                AppInfoUtil2.getPackageSign(pkg, app), "s-token", "", "")));
        IAccountCoreProvider core = core();
        for (int i = 0; i < 200 && (!core.checkHasAccount() || core.account() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return core;
    }

    @Before
    public void freshRouter() {
        AccountCore.restartRouter();
    }

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AccountCore.awaitSignedOut();
    }

    @Test
    public void signedInAnswersTheAliveAccountAndThisAppsToken() throws InterruptedException {
        IAccountCoreProvider core = signIn("LOGIN");
        assertTrue(core.checkHasAccount());
        assertEquals("1001", core.getSSOID());
        assertEquals("has_user_data_and_small_token", core.accountStatus());
        assertEquals("dev+1%2Fa", core.getDeviceId());
        assertEquals("s-token", core.getSecondaryToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void failedLoginIsReportedWhateverTheToken() throws InterruptedException {
        assertEquals("has_user_data_and_login_fail", signIn("-1").accountStatus());
    }

    @Test
    public void signedOutAnswersNoUserAndTheServerDeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        ServerDeviceIdUtil.INSTANCE.saveDeviceId(app, "dev 2");
        IAccountCoreProvider core = core();
        assertFalse(core.checkHasAccount());
        assertNull(core.getSSOID());
        assertEquals("no_user_data", core.accountStatus());
        assertEquals("dev+2", core.getDeviceId());
    }
}
