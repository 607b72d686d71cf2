package com.jalrovik.account;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.platform.account.init.StartApp;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.OldGenerationServer;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The old logout after the password check: the server's answer reaches the page as an AcApiResponse's JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutAfterVerifyPwdTaskTest {

    private HttpServer server;

    @After
    public void stopServer() {
        RuntimeEnvironment.getApplication().getSharedPreferences(AccountUrlManager.PREFS_NAME, 0).edit()
                .remove(AccountUrlManager.KEY_ENV).commit();
        if (server != null) {
            OldGenerationServer.stop(server);
        }
    }

    @Test
    public void aSuccessWithoutDataIsAnsweredAsAnError() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The development environment (3), whose requests go over plain http.
        RuntimeEnvironment.getApplication().getSharedPreferences(AccountUrlManager.PREFS_NAME, 0).edit()
                .putInt(AccountUrlManager.KEY_ENV, 3).commit();
        server = OldGenerationServer.start(exchange -> {
            exchange.getRequestBody().readAllBytes();
            OldGenerationServer.answer(exchange, "{\"code\":200,\"success\":true,\"message\":\"ok\"}");
        });
        MutableLiveData<String> answer = new MutableLiveData<>();

        new LogoutAfterVerifyPwdTask(new AcOldLogoutRepository(), "ticket-1", 1,
                RuntimeEnvironment.getApplication().getPackageName(), answer).run();
        ShadowLooper.idleMainLooper();
        AcApiResponse<?> response = new Gson().fromJson(answer.getValue(), AcApiResponse.class);
        assertFalse(response.isSuccess());
    }
}
