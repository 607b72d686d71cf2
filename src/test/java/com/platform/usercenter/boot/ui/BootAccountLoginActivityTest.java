package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.env.EnvConfig;
import com.jalrovik.event.SessionEvent;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.boot.beans.BootNotifyResult;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.VerificationCodeInputView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

/**
 * Boot account login screen: the boot session's outcome is handed back to the setup wizard as a notify result. Signing
 * in with a code talks to an account server played on localhost:18141.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootAccountLoginActivityTest {

    private BootAccountLoginActivity activity;
    private HttpServer server;

    @After
    public void signOutAndStopServer() throws InterruptedException {
        if (server != null) {
            // the account storage outlives the test app, so the next test starts signed out
            StorageRepositoryModule.get(RuntimeEnvironment.getApplication()).deleteAccountById("4004");
            AccountCore.awaitSignedOut();
            server.stop(0);
            EnvConfig.setInstance(null);
            pointServerAt("http://localhost:18080/");
        }
    }

    private static void pointServerAt(String url) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AccountUrlManager.PREFS_NAME, 0).edit()
                .putString(AccountUrlManager.KEY_SERVER_URL, url).commit();
        AccountUrlManager.init(app, AccountUrlManager.isOfficialPackage());
    }

    /** The account server of a known phone account: its register check, code sending and code login. */
    private void startServer() throws Exception {
        EnvConfig.setInstance(new EnvConfig() {
            @Override public int getEnvType() { return 3; }
            @Override public boolean isTestEnv() { return true; }
            @Override public boolean isVerboseLog() { return false; }
        });
        server = HttpServer.create(new InetSocketAddress("localhost", 18141), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String data = "{}";
            if (path.endsWith("/api/register/v8.24/check-register")) {
                data = "{\"registered\":true,\"nextProcessToken\":\"pt-check\"}";
            } else if (path.endsWith("/api/login/v8.2/send-login-validate-code")) {
                data = "{\"codeLength\":6,\"nextProcessToken\":\"pt-code\"}";
            } else if (path.endsWith("/api/login/v8.2/verify-login-validate-code")) {
                data = "{\"ssoid\":\"4004\",\"primaryToken\":\"tk-4004\",\"userName\":\"Dag\",\"accountName\":\"dag\","
                        + "\"secondaryTokenMap\":{\"com.example.wizard\":\"st-4004\"}}";
            }
            byte[] answer = ("{\"code\":200,\"success\":true,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        pointServerAt("http://localhost:18141/");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private BootAccountSessionViewModel open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BootAccountLoginActivity.class)
                .putExtra("extra_package_name", "com.example.wizard");
        activity = Robolectric.buildActivity(BootAccountLoginActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return new ViewModelProvider(activity, activity.viewModelFactory).get(BootAccountSessionViewModel.class);
    }

    private String notifyResult() {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getStringExtra("notifyResult");
    }

    @Test
    public void skipWithoutAccountReportsSkip() {
        open().resultLiveData.setValue(SessionEvent.skip());
        assertEquals(BootNotifyResult.skip().toString(), notifyResult());
    }

    @Test
    public void successWithoutTokensReportsFailure() {
        open().resultLiveData.setValue(SessionEvent.success(new UserInfo()));
        assertEquals(BootNotifyResult.fail("token null").toString(), notifyResult());
    }

    @Test
    public void signedOutTheScreenOpensOnTheCodeLoginPage() {
        open();
        androidx.fragment.app.Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(host instanceof androidx.navigation.fragment.NavHostFragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof BootVerifyMainLoginFragment);
    }

    @Test
    public void aCodeLoginStoresTheAccountAndEndsWithTheSuccess() throws Exception {
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(RuntimeEnvironment.getApplication());
        startServer();
        open();
        ((AccountUserNameEditText) activity.findViewById(R.id.account_login_username)).getUsernameEdit()
                .setText("13800138000");
        ((CheckBox) activity.findViewById(R.id.cb_account_privacy)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        // the code page says so once the server has sent the code
        String sent = activity.getString(R.string.half_screen_receive_sms_auto_login);
        await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        ((VerificationCodeInputView) activity.findViewById(R.id.verifyCode_et)).getEditText().setText("246810");
        await(activity::isFinishing);

        String result = notifyResult();
        assertTrue(result, result.contains("\"successSkipCloud\"") && result.contains("\"st-4004\""));
        IAccountCoreProvider core = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
        await(core::checkHasAccount);
        assertEquals("4004", core.getSSOID());
        AccountInfo alive = CompletableFuture.supplyAsync(() ->
                StorageRepositoryModule.get(RuntimeEnvironment.getApplication()).syncDefaultQueryInfo("1")).get();
        assertNotNull("no alive account row", alive);
        assertEquals("4004", alive.getSsoid());
        assertEquals("tk-4004", alive.getPrimaryToken());
        assertEquals("Dag", alive.getUserName());
    }
}
