package com.platform.usercenter.ui.onkey.loginhalf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.env.EnvConfig;
import com.platform.account.init.StartApp;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.R;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.VerificationCodeInputView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Half-screen code entry: for login it is titled for login, names the masked number, login opens with input, back
 * closes; for a third-party register it sends the typed code with the register process token (to a server played on
 * localhost:18141).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HalfLoginInputCodFragmentTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
            EnvConfig.setInstance(null);
            pointServerAt("http://localhost:18080/");
        }
    }

    private static void pointServerAt(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences(AccountUrlManager.PREFS_NAME, 0).edit()
                .putString(AccountUrlManager.KEY_SERVER_URL, url).commit();
        AccountUrlManager.init(RuntimeEnvironment.getApplication(), AccountUrlManager.isOfficialPackage());
    }

    private static HalfLoginInputCodFragment show(AppCompatActivity activity, String nextStep) {
        HalfLoginInputCodFragment page = new HalfLoginInputCodFragment();
        Bundle args = new Bundle(); // as the half-screen SMS page passes them after sending the code
        args.putString("next_step", nextStep);
        args.putString("third_token", "");
        args.putString("account", "13812345678");
        args.putInt("length", 6);
        page.setArguments(args);
        page.showNow(activity.getSupportFragmentManager(), "code");
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void loginEntryNamesTheMaskedNumberAndBackCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog dialog = show(activity, "verify_code_auto_login").requireDialog();

        assertEquals(activity.getString(R.string.ac_ui_mul_choose_account_login), ((Toolbar) dialog.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tvLoginMessage)).getText().toString().contains("138****5678"));
        VerificationCodeInputView code = dialog.findViewById(R.id.waitTimeView);
        code.getEditText().setText("12");
        assertTrue(dialog.findViewById(R.id.tvOnekeyLogin).isEnabled());
        code.getEditText().setText("");
        assertFalse(dialog.findViewById(R.id.tvOnekeyLogin).isEnabled());

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thirdPartyRegisterSendsTheTypedCodeAndTheProcessToken() throws Exception {
        List<String> checks = new CopyOnWriteArrayList<>();
        EnvConfig.setInstance(new EnvConfig() {
            @Override public int getEnvType() { return 3; }
            @Override public boolean isTestEnv() { return true; }
            @Override public boolean isVerboseLog() { return false; }
        });
        server = HttpServer.create(new InetSocketAddress("localhost", 18141), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().endsWith("/api/third-party/v8.1/check-register-validate-code")) {
                checks.add(body);
            }
            byte[] answer = "{\"code\":200,\"success\":false,\"error\":{\"code\":1100,\"message\":\"wrong code\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        pointServerAt("http://localhost:18141/");

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog dialog = show(activity, "third_account_register").requireDialog();
        // the half-screen pages keep the register process token in the session's phoneNumber
        new ViewModelProvider(activity).get(SessionViewModel.class).phoneNumber = "register-process-token";
        ((VerificationCodeInputView) dialog.findViewById(R.id.waitTimeView)).getEditText().setText("123456");
        dialog.findViewById(R.id.tvOnekeyLogin).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertEquals(1, checks.size());
        assertTrue(checks.get(0), checks.get(0).contains("\"processToken\":\"register-process-token\"")
                && checks.get(0).contains("\"validateCode\":\"123456\""));
    }
}
