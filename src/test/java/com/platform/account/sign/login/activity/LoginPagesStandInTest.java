package com.platform.account.sign.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.usercenter.R;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.standin.AccountServerStandIn;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in and registration from the login page, as a user does them from the start (README, "Start"): the launcher's
 * user centre, the privacy consent, the login page it opens, then the page's own inputs and buttons, against the account
 * server stand-in (stubs/, on the port StartApp's server setting names).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginPagesStandInTest {

    private static final String ADA = "13800000000";
    private static final String BOB = "13900000000";
    private AccountServerStandIn server;
    private ActivityController<AcUserCenterActivity> home;

    @Before
    public void startServer() throws Exception {
        server = new AccountServerStandIn(18080);
        server.start();
        server.addAccount(ADA, "secret-1", "Ada", "CN");
        server.addAccount(BOB, "secret-2", "Bob", "CN");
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
    public void passwordSignInWithTwoAccounts() throws Exception {
        for (String[] user : new String[][]{{ADA, "secret-1", "Ada"}, {BOB, "secret-2", "Bob"}}) {
            AccountLoginMainActivity page = openLoginPage();
            type(page, R.id.input_account, user[0]);
            type(page, R.id.input_password, user[1]);
            click(page, R.id.btn_login);
            answer(DialogInterface.BUTTON_POSITIVE);

            assertSignedIn(page, user[0], user[2]);
            AcTokenManager.getInstance().deleteOnLogout(null, "test");
            AccountCore.awaitSignedOut();
        }
    }

    @Test
    public void wrongPasswordShowsTheErrorAndSignsNobodyIn() throws Exception {
        AccountLoginMainActivity page = openLoginPage();
        type(page, R.id.input_account, ADA);
        type(page, R.id.input_password, "secret-2");
        click(page, R.id.btn_login);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(AcTokenManager.getInstance().isLogin());
        assertNull(server.lastSession(ADA));
        assertFalse(page.isFinishing());
    }

    @Test
    public void smsCodeSignIn() throws Exception {
        AccountLoginMainActivity page = openLoginPage();
        click(page, R.id.tv_switch_valid_type);
        assertFalse("Get code needs a phone number", page.findViewById(R.id.tv_request).isEnabled());
        type(page, R.id.input_account, ADA);
        click(page, R.id.tv_request);
        String code = server.issuedCode(ADA);
        assertNotNull("the stand-in issued a code", code);
        type(page, R.id.input_verification_code, code);
        click(page, R.id.btn_login);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertSignedIn(page, ADA, "Ada");
    }

    @Test
    public void registeringANewNumberSignsItIn() throws Exception {
        String phone = "13700000000";
        AccountLoginMainActivity page = openLoginPage();
        click(page, R.id.tv_switch_valid_type);
        type(page, R.id.input_account, phone);
        click(page, R.id.tv_request);
        type(page, R.id.input_verification_code, server.issuedCode(phone));
        click(page, R.id.btn_login);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(server.account(phone));
        // The number is not registered: the page offers to register it.
        answer(DialogInterface.BUTTON_POSITIVE);

        assertNotNull("the stand-in holds the new account", server.account(phone));
        assertSignedIn(page, phone, server.account(phone).userName);
    }

    /** The start: the launcher's user centre, the consent given, the login page it opens for a signed-out user. */
    private AccountLoginMainActivity openLoginPage() throws InterruptedException {
        home = Robolectric.buildActivity(AcUserCenterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        run(4);
        Intent login = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(AccountLoginMainActivity.class.getName(), login.getComponent().getClassName());
        AccountLoginMainActivity page = Robolectric.buildActivity(AccountLoginMainActivity.class, login).setup().get();
        run(30);
        return page;
    }

    private void assertSignedIn(AccountLoginMainActivity page, String accountId, String userName)
            throws InterruptedException {
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            run(1);
        }
        AccountServerStandIn.Session issued = server.lastSession(accountId);
        assertNotNull("signed in on the stand-in", issued);
        assertTrue(AcTokenManager.getInstance().isLogin());
        assertEquals(issued.accessToken, AcTokenManager.getInstance().getAccountToken().getAccessToken());
        assertEquals(issued.primaryToken, AcTokenManager.getInstance().getPrimaryToken().getPrimaryToken());
        assertTrue("the login page closes with its result", page.isFinishing());
        // Back on the home screen, which shows the signed-in account.
        home.pause().resume();
        run(20);
        List<String> texts = new ArrayList<>();
        collectTexts(home.get().getWindow().getDecorView(), texts);
        System.out.println("Home, signed in: " + texts);
        assertTrue(texts.toString(), texts.contains(userName));
    }

    /** Answers the dialog the page shows (the agreement to its terms before a first sign-in, a question). */
    private static void answer(int button) throws InterruptedException {
        run(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(button).performClick();
            run(10);
        }
    }

    private static void type(Activity page, int id, String text) throws InterruptedException {
        firstEdit(page.findViewById(id)).setText(text);
        run(2);
    }

    private static void click(Activity page, int id) throws InterruptedException {
        page.findViewById(id).performClick();
        run(20);
    }

    /** Lets the page's background work and the main looper run for a while. */
    private static void run(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText edit = firstEdit(((ViewGroup) view).getChildAt(i));
            if (edit != null) {
                return edit;
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
