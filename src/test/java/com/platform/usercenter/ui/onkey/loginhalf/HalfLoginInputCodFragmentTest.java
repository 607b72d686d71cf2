package com.platform.usercenter.ui.onkey.loginhalf;

import static com.platform.usercenter.OldGenerationServer.answer;
import static com.platform.usercenter.OldGenerationServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.OldGenerationServer;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.support.widget.GetVoiceCodeTextView;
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

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Half-screen code entry: for login it is titled for login, names the masked number, login opens with input, back
 * closes; a voice-code timer that runs out offers the voice code again; a code login signs the account in; for a
 * third-party register it sends the typed code with the register process token (to a server played on
 * localhost:18141).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HalfLoginInputCodFragmentTest {

    /** The server's phone accounts: number, ssoid. */
    private static final String[][] ACCOUNTS = {{"13812345678", "5005"}, {"13987654321", "5006"}};

    private HttpServer server;

    @After
    public void signOutAndStopServer() throws InterruptedException {
        if (server != null) {
            // the account storage outlives the test app, so the next test starts signed out
            for (String[] account : ACCOUNTS) {
                StorageRepositoryModule.get(RuntimeEnvironment.getApplication()).deleteAccountById(account[1]);
            }
            AccountCore.awaitSignedOut();
            OldGenerationServer.stop(server);
        }
    }

    /** The alive account row, read off the main thread as the storage requires. */
    private static AccountInfo alive() throws Exception {
        return CompletableFuture.supplyAsync(() ->
                StorageRepositoryModule.get(RuntimeEnvironment.getApplication()).syncDefaultQueryInfo("1")).get();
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
    public void aVoiceCodeTimerThatRunsOutOffersTheVoiceCodeAgain() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog dialog = show(activity, "verify_code_auto_login").requireDialog();
        GetVoiceCodeTextView voice = dialog.findViewById(R.id.tvVoiceCode);

        voice.startTimer(60); // as the page starts it once a voice code is sent
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);

        assertFalse(voice.isCounting());
        assertTrue(voice.isClickable());
        assertEquals(activity.getString(R.string.uc_voice_code_get_the_voice_verification_code), voice.getText().toString());
    }

    @Test
    public void aCodeLoginStoresEachAccountAndAWrongCodeNothing() throws Exception {
        AccountCore.restartRouter();
        // the server's code login: it takes the code 246810 on the process token sent for a known number
        server = OldGenerationServer.start(exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String[] account = Arrays.stream(ACCOUNTS).filter(a -> body.contains("\"processToken\":\"pt-" + a[0] + "\""))
                    .findFirst().orElse(null);
            if (account == null || !body.contains("\"validateCode\":\"246810\"")) {
                answer(exchange, "{\"code\":200,\"success\":false,\"error\":{\"code\":1100,\"message\":\"wrong code\"}}");
                return;
            }
            answer(exchange, "{\"code\":200,\"success\":true,\"data\":{\"ssoid\":\"" + account[1] + "\",\"primaryToken\":\"tk-"
                    + account[1] + "\",\"userName\":\"U" + account[1] + "\"}}");
        });
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);

        for (String[] account : ACCOUNTS) {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            show(activity, "verify_code_auto_login").dismiss(); // makes the activity's session, as the pages before do
            // as the half-screen SMS page leaves the session after sending the code: the account, its calling code and
            // the code's process token
            SessionViewModel session = new ViewModelProvider(activity).get(SessionViewModel.class);
            session.countryCode = account[0];
            session.sessionCode = "+86";
            session.phoneNumber = "pt-" + account[0];
            Dialog dialog = show(activity, "verify_code_auto_login").requireDialog();
            VerificationCodeInputView code = dialog.findViewById(R.id.waitTimeView);

            ShadowToast.reset();
            code.getEditText().setText("111111");
            dialog.findViewById(R.id.tvOnekeyLogin).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.ac_account_resign, "wrong code"), ShadowToast.getTextOfLatestToast());
            assertNull("a refused code stores nothing", alive());

            code.getEditText().setText("246810");
            dialog.findViewById(R.id.tvOnekeyLogin).performClick();
            await(() -> Boolean.TRUE.equals(session.verifyStateLiveData.getValue()) && account[1].equals(core.getSSOID()));

            AccountInfo stored = alive();
            assertEquals(account[1], stored.getSsoid());
            assertEquals("tk-" + account[1], stored.getPrimaryToken());
            assertEquals("U" + account[1], stored.getUserName());
            assertTrue("the account core sees the account", core.checkHasAccount());
            assertEquals(account[1], core.getSSOID());
            assertEquals(account[1], session.loginRegisterInfo.mUserInfo.ssoid);

            // signing out before the next account, as the @After does
            StorageRepositoryModule.get(RuntimeEnvironment.getApplication()).deleteAccountById(account[1]);
            AccountCore.awaitSignedOut();
        }
    }

    @Test
    public void thirdPartyRegisterSendsTheTypedCodeAndTheProcessToken() throws Exception {
        List<String> checks = new CopyOnWriteArrayList<>();
        server = OldGenerationServer.start(exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().endsWith("/api/third-party/v8.1/check-register-validate-code")) {
                checks.add(body);
            }
            answer(exchange, "{\"code\":200,\"success\":false,\"error\":{\"code\":1100,\"message\":\"wrong code\"}}");
        });

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog dialog = show(activity, "third_account_register").requireDialog();
        // the half-screen pages keep the register process token in the session's phoneNumber
        new ViewModelProvider(activity).get(SessionViewModel.class).phoneNumber = "register-process-token";
        ((VerificationCodeInputView) dialog.findViewById(R.id.waitTimeView)).getEditText().setText("123456");
        dialog.findViewById(R.id.tvOnekeyLogin).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertEquals(1, checks.size());
        assertTrue(checks.get(0), checks.get(0).contains("\"processToken\":\"register-process-token\"")
                && checks.get(0).contains("\"validateCode\":\"123456\""));
    }
}
