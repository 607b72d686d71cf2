package com.platform.account.sign.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.token.bean.TicketLoginBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.login.repository.AccountLoginRepo;
import com.platform.account.standin.AccountServerStandIn;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.manager.AcUserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;

/**
 * Password sign-in against the account server stand-in (stubs/, on the port StartApp's server setting names): the
 * login repository's check, password validation, completion and ticket exchange, as the password login chain joins
 * them; the tokens and user info the app then stores; and the user-info query made with the stored token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PasswordSignInStandInTest {

    private static final String PHONE = "13800000000";
    private AccountServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new AccountServerStandIn(18080);
        server.start();
        server.addAccount(PHONE, "secret-1", "Ada", "CN");
        // The device is online: the active network reaches the internet.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @After
    public void signOutAndStopServer() throws InterruptedException {
        // The app's own local sign-out: its stores outlive the test app, so the next test starts signed out.
        AcTokenManager.getInstance().deleteOnLogout(null, "test");
        server.stop();
        AccountCore.awaitSignedOut();
    }

    @Test
    public void passwordSignInStoresTheIssuedTokensAndUserInfo() {
        AccountLoginRepo repo = new AccountLoginRepo();
        LoginRegisterStartParam start = new LoginRegisterStartParam(true, new LoginRegisterSourceInfo(), "phone", "password");
        start.setAccountId(PHONE);
        LoginRegisterCheckBean checkBean = new LoginRegisterCheckBean();
        checkBean.setAccountId(PHONE);
        checkBean.setCountryCallingCode("+86");
        // The attestation verdict the view model would add; this host has no attestation service.
        checkBean.setDeviceToken("{}");
        LoginRegisterCheckResult check = repo.check("duid-1", start, "phone", "password", checkBean);
        assertTrue(check.getLoginRegisterChainError().toString(), check.isSuccess());
        String processToken = check.getProcessToken();

        LoginRegisterValidResult wrong = repo.valid(start, "phone", "password", new LoginRegisterValidBean(processToken,
                new LoginValidatePwdContent("secret-2"), new ArrayList<>()));
        assertFalse(wrong.isSuccess());
        assertEquals(AccountServerStandIn.CODE_VALIDATE_FAIL, wrong.getLoginRegisterChainError().getServerErrorCode());

        LoginRegisterValidResult valid = repo.valid(start, "phone", "password", new LoginRegisterValidBean(processToken,
                new LoginValidatePwdContent("secret-1"), new ArrayList<>()));
        assertTrue(valid.getLoginRegisterChainError().toString(), valid.isSuccess());
        assertTrue(valid.isRegistered());
        LoginRegisterCompleteResult complete = repo.complete(start,
                new LoginRegisterCompleteBean(processToken, valid.getTicket(), false));
        assertTrue(complete.getLoginRegisterChainError().toString(), complete.getLoginRegisterChainError().isSuccess());
        assertTrue(complete.getCompletionUrl() == null || complete.getCompletionUrl().isEmpty());
        LoginRegisterChainError signIn = repo.ticket2Token(RuntimeEnvironment.getApplication(), start, "phone",
                new TicketLoginBean(processToken, valid.getTicket())).getLoginRegisterChainError();
        assertTrue(signIn.toString(), signIn.isSuccess());

        // Signed in: the app's token store holds what the server issued, and the user info it fetched.
        AccountServerStandIn.Session issued = server.lastSession(PHONE);
        assertTrue(AcTokenManager.getInstance().isLogin());
        assertEquals(issued.accessToken, AcTokenManager.getInstance().getAccountToken().getAccessToken());
        assertEquals(issued.primaryToken, AcTokenManager.getInstance().getPrimaryToken().getPrimaryToken());
        assertEquals("Ada", AcUserInfoManager.getInstance().queryUserInfo().getUserName());

        AcSourceInfo source = new LoginRegisterSourceInfo().getSourceInfo();
        AcNetResponse<AcUserInfo, Object> userInfo = AcUserInfoManager.getInstance().requestUserInfo("test", source);
        assertTrue(String.valueOf(userInfo), userInfo.isSuccess());
        assertEquals(issued.ssoid, userInfo.getData().getSsoid());
        assertEquals("Ada", userInfo.getData().getUserName());
    }
}
