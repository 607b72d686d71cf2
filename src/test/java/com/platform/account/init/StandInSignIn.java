package com.platform.account.init;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.token.bean.TicketLoginBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.login.repository.AccountLoginRepo;
import com.platform.account.standin.AccountServerStandIn;
import com.platform.account.token.manager.AcTokenManager;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;

/**
 * Signs "13800000000" (Ada) in for tests that need a signed-in account: the password sign-in steps of the login
 * repository (check, validate, complete, ticket for token) against the account server stand-in, started on
 * StartApp's server port; the caller stops the returned server.
 */
public final class StandInSignIn {

    private StandInSignIn() {
    }

    public static AccountServerStandIn signIn(Application app) throws Exception {
        AccountServerStandIn server = new AccountServerStandIn(18080);
        server.start();
        server.addAccount("13800000000", "secret-1", "Ada", "CN");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        AccountLoginRepo repo = new AccountLoginRepo();
        LoginRegisterStartParam start = new LoginRegisterStartParam(true, new LoginRegisterSourceInfo(), "phone", "password");
        start.setAccountId("13800000000");
        LoginRegisterCheckBean check = new LoginRegisterCheckBean();
        check.setAccountId("13800000000");
        check.setCountryCallingCode("+86");
        check.setDeviceToken("{}");
        String processToken = repo.check("duid-1", start, "phone", "password", check).getProcessToken();
        LoginRegisterValidResult valid = repo.valid(start, "phone", "password", new LoginRegisterValidBean(processToken,
                new LoginValidatePwdContent("secret-1"), new ArrayList<>()));
        repo.complete(start, new LoginRegisterCompleteBean(processToken, valid.getTicket(), false));
        repo.ticket2Token(app, start, "phone", new TicketLoginBean(processToken, valid.getTicket()));
        assertTrue(AcTokenManager.getInstance().isLogin());
        return server;
    }
}
