package com.platform.account.sign.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.token.bean.TicketLoginBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.login.repository.AccountLoginRepo;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.standin.AccountServerStandIn;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Logout as the user centre opens it (/logout/main, logout_from=userCenter), signed in against the account server
 * stand-in: the steps run in turn, the remind page's logout button sends the logout request, and the account is gone
 * (or, refused by the server, kept with the server's message shown).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLogoutStandInTest {

    public static final String PHONE = "13800000000";
    private AccountServerStandIn server;

    @Before
    public void signIn() throws Exception {
        server = new AccountServerStandIn(18080);
        server.start();
        server.addAccount(PHONE, "secret-1", "Ada", "CN");
        signIn(PHONE, "secret-1");
        // Frames only when the looper's clock reaches them: the logout button's loading dots repeat for as long as it loads.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void signOutAndStopServer() throws InterruptedException {
        AcTokenManager.getInstance().deleteOnLogout(null, "test");
        server.stop();
        AccountCore.awaitSignedOut();
    }

    /** Signs the account in with its password through the login repository, as the password login chain does. */
    public static void signIn(String accountId, String password) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        AccountLoginRepo repo = new AccountLoginRepo();
        LoginRegisterStartParam start = new LoginRegisterStartParam(true, new LoginRegisterSourceInfo(), "phone", "password");
        start.setAccountId(accountId);
        LoginRegisterCheckBean check = new LoginRegisterCheckBean();
        check.setAccountId(accountId);
        check.setCountryCallingCode("+86");
        check.setDeviceToken("{}");
        String processToken = repo.check("duid-1", start, "phone", "password", check).getProcessToken();
        LoginRegisterValidResult valid = repo.valid(start, "phone", "password", new LoginRegisterValidBean(processToken,
                new LoginValidatePwdContent(password), new ArrayList<>()));
        repo.complete(start, new LoginRegisterCompleteBean(processToken, valid.getTicket(), false));
        repo.ticket2Token(app, start, "phone", new TicketLoginBean(processToken, valid.getTicket()));
        assertTrue(AcTokenManager.getInstance().isLogin());
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {   // steps and requests run on the background pools
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private AcLogoutMainActivity openFromUserCentre() {
        Postcard card = ARouter.getInstance().build("/logout/main");
        LogisticsCenter.completion(card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), card.getDestination());
        intent.putExtra("logout_from", "userCenter");
        return Robolectric.buildActivity(card.getDestination().asSubclass(AcLogoutMainActivity.class), intent).setup().get();
    }

    private void tapLogoutOnTheRemindPage(AcLogoutMainActivity activity) throws InterruptedException {
        AcLogoutRemindFragment[] remind = new AcLogoutRemindFragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AcLogoutRemindFragment && f.isResumed()
                        && ((AcLogoutRemindFragment) f).logoutLayout.getVisibility() == View.VISIBLE) {
                    remind[0] = (AcLogoutRemindFragment) f;
                }
            }
            return remind[0] != null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // past the button's double-tap guard
        remind[0].logoutButton.performClick();
    }

    @Test
    public void logoutSignsTheAccountOut() throws Exception {
        AccountServerStandIn.Session session = server.lastSession(PHONE);
        AcLogoutMainActivity activity = openFromUserCentre();
        tapLogoutOnTheRemindPage(activity);
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(server.isSignedIn(session));
        await(() -> !AcTokenManager.getInstance().isLogin());
    }

    @Test
    public void refusedLogoutShowsTheServerMessageAndKeepsTheAccount() throws Exception {
        server.refuseLogouts(PHONE, "Logout is held while the account is reviewed");
        AccountServerStandIn.Session session = server.lastSession(PHONE);
        AcLogoutMainActivity activity = openFromUserCentre();
        tapLogoutOnTheRemindPage(activity);
        await(() -> "Logout is held while the account is reviewed".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertTrue(server.isSignedIn(session));
        assertTrue(AcTokenManager.getInstance().isLogin());
    }
}
