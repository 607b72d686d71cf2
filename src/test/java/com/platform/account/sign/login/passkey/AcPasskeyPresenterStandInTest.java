package com.platform.account.sign.login.passkey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.statfilter.StatFilter;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.init.StartApp;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.login.passkey.viewmodel.AcPasskeyViewModel;
import com.platform.account.sign.logout.AcLogoutStandInTest;
import com.platform.account.standin.AccountServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passkey sign-in as the second login page's chain runs it (AcPasskeyPresenter -> AcPasskeyViewModel -> the passkey
 * provider): the authentication options come from the account server stand-in and go to the FIDO2 SDK, whose
 * stand-in has no authenticator, so the sign-in ends as the code handles that answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcPasskeyPresenterStandInTest {

    private AccountServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new AccountServerStandIn(18080);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void passkeySignInGetsTheOptionsAndEndsWithTheSdkAnswer() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        StatFilter recorder = m -> {
            events.add(m.get("event_id") + ":" + m.get("result_id"));
            return m;
        };
        StatisticsTracker.Holder.INSTANCE.filters.add(recorder);
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Fragment page = new Fragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            AcPasskeyViewModel viewModel = new ViewModelProvider(page,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(AcPasskeyViewModel.class);
            viewModel.setStartParam(new LoginRegisterStartParam(true, new LoginRegisterSourceInfo(), "passkey", "passkey"));
            LoginRegisterChainError[] finished = new LoginRegisterChainError[1];

            new AcPasskeyPresenter().doHandle(new LoginRegisterContext(page), viewModel, error -> finished[0] = error);
            AcLogoutStandInTest.await(() -> finished[0] != null);

            assertEquals(true, events.contains("pk_auth_info_response:success"));   // the options reached the FIDO2 SDK
            assertEquals(LoginRegisterErrorConstants.PASSKEY_AUTH_FAIL, finished[0]);
        } finally {
            StatisticsTracker.Holder.INSTANCE.filters.remove(recorder);
        }
    }
}
