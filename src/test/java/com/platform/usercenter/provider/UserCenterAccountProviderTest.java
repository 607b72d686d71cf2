package com.platform.usercenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.api.provider.IUserCenterAccountProvider;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.webview.NewConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;
import java.util.List;

/**
 * Exit account (/acUserCenter/AccountProvider): it reads the signed-in account through the old IAccountProvider at
 * /account/user_profile (the newer UserCenterProvider, handing the member to the old AccountProvider) and, with an
 * account, removes it and tells the apps by the logout broadcast; without one it does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterAccountProviderTest {

    private static long logoutBroadcasts(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.stream().filter(i -> NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT.equals(i.getAction())).count();
    }

    private static void exit(Application app) throws InterruptedException {
        IUserCenterAccountProvider provider = (IUserCenterAccountProvider) ARouter.getInstance()
                .build("/acUserCenter/AccountProvider").navigation();
        provider.exitAccount(app, app.getPackageName());
        for (int i = 0; i < 50 && logoutBroadcasts(app) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
    public void exitWithAnAccountSendsTheLogoutBroadcast() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenDbManager.insertSecondaryToken(Collections.singletonList(new AcSecondaryTokenInfo("1001",
                app.getPackageName(), AppInfoUtil2.getPackageSign(app.getPackageName(), app), "s-token", "", "")));
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        for (int i = 0; i < 200 && core.account() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the account core sees the account", core.account() != null);
        exit(app);
        assertEquals(1, logoutBroadcasts(app));
    }

    @Test
    public void exitWithoutAccountDoesNothing() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        exit(app);
        assertEquals(0, logoutBroadcasts(app));
    }
}
