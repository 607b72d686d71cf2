package com.platform.account.credentialmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.callbacks.ResultCallback;
import com.platform.account.api.ICredentialProvider;
import com.platform.account.init.StartApp;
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
 * The passkey provider (route /credential/passkey) asks the account server for the registration options; the
 * account server stand-in serves none, so the registration is refused with code -318079.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ICredentialProviderImplTest {

    private AccountServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new AccountServerStandIn(18080);
        server.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registerPasskeyFailsWhenTheServerGivesNoOptions() throws Exception {
        ICredentialProvider provider = new ICredentialProviderImpl();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> failures = new CopyOnWriteArrayList<>();
        provider.registerPasskey(null, activity, "login", "ssoid-1", "token-1", new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                failures.add("success");
            }

            @Override
            public void onFailure(int code, String message) {
                failures.add(code + " " + message);
            }
        });
        AcLogoutStandInTest.await(() -> !failures.isEmpty());
        assertEquals(List.of("-318079 requestRegisterPasskey fial!"), failures);
    }
}
