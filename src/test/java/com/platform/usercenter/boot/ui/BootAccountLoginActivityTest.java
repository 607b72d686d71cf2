package com.platform.usercenter.boot.ui;

import static com.platform.usercenter.OldGenerationServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.SessionEvent;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.OldGenerationServer;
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

import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Boot account login screen: the boot session's outcome is handed back to the setup wizard as a notify result. Signing
 * in with a code stores each account, and a wrong code none, against an account server played on localhost:18141.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootAccountLoginActivityTest {

    private BootAccountLoginActivity activity;
    private HttpServer server;

    /** The server's phone accounts: number, ssoid, name. */
    private static final String[][] ACCOUNTS = {{"13800138000", "4004", "Dag"}, {"13900139000", "4005", "Eve"}};

    @After
    public void signOutAndStopServer() throws InterruptedException {
        if (server != null) {
            // the account storage outlives the test app, so the next test starts signed out
            for (String[] account : ACCOUNTS) {
                signOut(account[1]);
            }
            OldGenerationServer.stop(server);
        }
    }

    private static void signOut(String ssoid) throws InterruptedException {
        StorageRepositoryModule.get(RuntimeEnvironment.getApplication()).deleteAccountById(ssoid);
        AccountCore.awaitSignedOut();
    }

    /** The account server's code login of the known phone accounts (OldGenerationServer.codeLogin). */
    private void startServer() throws Exception {
        server = OldGenerationServer.start(
                OldGenerationServer.codeLogin(ACCOUNTS, "com.example.wizard", new CopyOnWriteArrayList<>()));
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
    public void skipWithTheSessionsAccountReportsThatAccount() {
        BootAccountSessionViewModel session = open();
        UserInfo user = new UserInfo();
        user.accountName = "Dag";
        user.secondaryTokenMap = Collections.singletonMap("com.example.wizard", "st-4004");
        session.userInfo = user;
        session.resultLiveData.setValue(SessionEvent.skip());
        assertEquals(BootNotifyResult.successSkipCloud(new BootNotifyResult.AccountData("Dag", "st-4004")).toString(),
                notifyResult());
    }

    @Test
    public void signedOutTheScreenOpensOnTheCodeLoginPage() {
        open();
        androidx.fragment.app.Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(host instanceof androidx.navigation.fragment.NavHostFragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof BootVerifyMainLoginFragment);
    }

    @Test
    public void aCodeLoginStoresEachAccountAndEndsWithTheSuccessAndAWrongCodeNothing() throws Exception {
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(RuntimeEnvironment.getApplication());
        startServer();
        IAccountCoreProvider core = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
        for (String[] account : ACCOUNTS) {
            open();
            ((AccountUserNameEditText) activity.findViewById(R.id.account_login_username)).getUsernameEdit()
                    .setText(account[0]);
            ((CheckBox) activity.findViewById(R.id.cb_account_privacy)).setChecked(true);
            ShadowToast.reset();
            activity.findViewById(R.id.btn_login).performClick();
            // the code page says so once the server has sent the code
            String sent = activity.getString(R.string.half_screen_receive_sms_auto_login);
            await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
            VerificationCodeInputView code = activity.findViewById(R.id.verifyCode_et);

            code.getEditText().setText("111111");
            await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            assertNull("a refused code stores nothing", alive());
            assertFalse(core.checkHasAccount());

            code.getEditText().setText("246810");
            await(activity::isFinishing);
            String result = notifyResult();
            assertTrue(result, result.contains("\"successSkipCloud\"") && result.contains("\"st-" + account[1] + "\""));
            await(core::checkHasAccount);
            assertEquals(account[1], core.getSSOID());
            AccountInfo alive = alive();
            assertNotNull("no alive account row", alive);
            assertEquals(account[1], alive.getSsoid());
            assertEquals("tk-" + account[1], alive.getPrimaryToken());
            assertEquals(account[2], alive.getUserName());

            signOut(account[1]);
        }
    }

    /** The alive account row, read off the main thread as the storage requires. */
    private static AccountInfo alive() throws Exception {
        return CompletableFuture.supplyAsync(() ->
                StorageRepositoryModule.get(RuntimeEnvironment.getApplication()).syncDefaultQueryInfo("1")).get();
    }
}
