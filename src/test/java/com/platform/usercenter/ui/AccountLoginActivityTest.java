package com.platform.usercenter.ui;

import static com.platform.usercenter.OldGenerationServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;
import com.heytap.webpro.common.CommonResponse;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.OldGenerationServer;
import com.platform.usercenter.ac.init.UwsGetTokenInterceptorIm;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Full-screen login, as the half-screen login hands over to it: the login container is the start page of its
 * navigation graph (with the activity's extras), the login pages move on through the graph's actions, and cancelling
 * on the start page closes the activity. Signing in with a code talks to an account server played on localhost:18141
 * and stores the account with its secondary token as the old account storage, the account core and the account web
 * pages see it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginActivityTest {

    /** The account server's registered phone accounts: number, ssoid, name. */
    private static final String[][] ACCOUNTS = {{"13800138000", "2002", "Bea"}, {"13900139000", "3003", "Cid"}};

    private Application app;
    private HttpServer server;

    @Before
    public void passConsent() {
        app = RuntimeEnvironment.getApplication();
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(app);
    }

    @After
    public void signOutAndStopServer() throws InterruptedException {
        if (server != null) {
            // the account storage outlives the test app, so the next test starts signed out
            for (String[] user : ACCOUNTS) {
                signOut(user[1]);
            }
            OldGenerationServer.stop(server);
        }
    }

    private static void signOut(String ssoid) throws InterruptedException {
        StorageRepositoryModule.get(RuntimeEnvironment.getApplication()).deleteAccountById(ssoid);
        AccountCore.awaitSignedOut();
    }

    /** The account server's code login of the known phone accounts (OldGenerationServer.codeLogin). */
    private List<String> startServer() throws Exception {
        List<String> paths = new CopyOnWriteArrayList<>();
        server = OldGenerationServer.start(OldGenerationServer.codeLogin(ACCOUNTS, app.getPackageName(), paths));
        return paths;
    }

    private AccountLoginActivity open() throws InterruptedException {
        Intent intent = new Intent(app, AccountLoginActivity.class).putExtra("fromMulChooseType", "1");
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static AccountContainerFragment container(AccountLoginActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return (AccountContainerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theContainerStartsTheGraphAndTheCodeLoginIsReachedThroughIt() throws InterruptedException {
        AccountLoginActivity activity = open();
        AccountContainerFragment container = container(activity);
        assertEquals("1", container.requireArguments().getString("fromMulChooseType"));

        // as the container's primary page does once the server knows the account (AccountLoginMainFragment.goToVerifyCodeLogin)
        NavController nav = NavHostFragment.findNavController(container);
        Bundle args = new Bundle();
        args.putString("KEY_RESET_LOGIN_PANEL", "SMS");
        nav.navigate(R.id.action_fragment_login_to_fragment_verify_code_login, args);
        assertEquals(AccountVerifyCodeLoginFragment.class.getName(),
                ((DialogFragmentNavigator.Destination) nav.getCurrentDestination()).getClassName());
    }

    @Test
    public void cancellingOnTheStartPageClosesTheLogin() throws InterruptedException {
        AccountLoginActivity activity = open();
        container(activity).cancelLogin();
        assertTrue(activity.isFinishing());
    }

    private static <T extends Fragment> T shown(AccountLoginActivity activity, Class<T> type) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static NavController openRegisterSms(AccountLoginActivity activity) {
        // as the container's primary page does for an account the server does not know
        // (AccountLoginMainFragment.onRegisterStatusResult)
        SessionViewModel session = new ViewModelProvider(activity).get(SessionViewModel.class);
        session.countryCode = "13800138000";
        session.sessionCode = "+86";
        session.phoneNumber = "register-process-token";
        NavController nav = NavHostFragment.findNavController(container(activity));
        Bundle args = new Bundle();
        args.putString("KEY_RESET_LOGIN_PANEL", "SMS");
        nav.navigate(R.id.action_fragment_login_to_register_sms_fragment, args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        return nav;
    }

    @Test
    public void theRegisterPagesPasswordButtonOpensThePasswordLogin() throws InterruptedException {
        AccountLoginActivity activity = open();
        NavController nav = openRegisterSms(activity);
        shown(activity, AccountRegisterSmsFragment.class).requireDialog()
                .findViewById(R.id.btn_outline_login_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.fragment_password_login, nav.getCurrentDestination().getId());
        assertTrue(shown(activity, AccountLoginPasswordFragment.class).isResumed());
    }

    @Test
    public void cancellingTheSetPasswordPageReturnsToTheLogin() throws InterruptedException {
        AccountLoginActivity activity = open();
        NavController nav = openRegisterSms(activity);
        // the code page's web step reports an account without a password
        shown(activity, AccountRegisterSmsFragment.class).getChildFragmentManager()
                .setFragmentResult("H5_GOTO_NO_PASSWORD_KEY", new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        AccountSetPasswordFragment setPassword = shown(activity, AccountSetPasswordFragment.class);

        ((AccountLoginHeadView) setPassword.requireDialog().findViewById(R.id.account_login_head_view))
                .getBackView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.fragment_login, nav.getCurrentDestination().getId());
        assertFalse(setPassword.isAdded());
    }

    @Test
    public void aCodeLoginStoresTheAccountAndItsSecondaryTokenAndAWrongCodeNone() throws Exception {
        List<String> paths = startServer();
        IStorageRepository storage = StorageRepositoryModule.get(app);
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        for (String[] user : ACCOUNTS) {
            paths.clear();
            ShadowToast.reset();
            shadowOf(app).clearBroadcastIntents();
            AccountLoginActivity activity = open();
            NearAutoCompleteTextView account = activity.findViewById(R.id.account_login_username_input_edit);
            account.setText(user[0]);
            ((CheckBox) activity.findViewById(R.id.cb_account_privacy)).setChecked(true);
            activity.findViewById(R.id.account_login_business_btn).performClick();
            // a code typed before the page has the send answer is not checked, so the test waits for its toast
            String sent = activity.getString(R.string.ac_ui_common_str_sms_code_sent_please_check);
            await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
            AccountVerifyCodeLoginFragment codePage = shown(activity, AccountVerifyCodeLoginFragment.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            VerificationCodeInputView code = codePage.requireDialog().findViewById(R.id.verifyCode_et);

            code.getEditText().setText("111111");
            await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            assertNull(storage.syncDefaultQueryInfo("1"));
            assertFalse(core.checkHasAccount());
            assertNull(core.account());

            code.getEditText().setText("246810");
            await(activity::isFinishing);
            assertTrue(activity.isFinishing());
            assertTrue("login result broadcast", shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(i -> i.hasExtra("extra_broadcast_action_userentity_key")));
            AccountInfo alive = storage.syncDefaultQueryInfo("1");
            assertEquals(Arrays.asList(user[1], "tk-" + user[1], user[2]),
                    Arrays.asList(alive.getSsoid(), alive.getPrimaryToken(), alive.getUserName()));
            await(core::checkHasAccount);
            assertEquals(user[1], core.getSSOID());
            // the answer's secondary token is stored beside the row, so the core and the account web pages see it
            await(() -> core.account() != null && user[1].equals(core.account().getAccountInfo().getSsoid()));
            assertEquals(Arrays.asList(user[1], app.getPackageName(), "st-" + user[1]), Arrays.asList(
                    core.account().getAccountInfo().getSsoid(), core.account().getSecondaryTokenInfo().getPkg(),
                    core.account().getSecondaryTokenInfo().getSecondaryToken()));
            LiveData<CommonResponse<JSONObject>> entity = new UwsGetTokenInterceptorIm().getUserEntity(app);
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject web = entity.getValue().data;
            assertEquals(Arrays.asList(true, user[1], "tk-" + user[1], "st-" + user[1]), Arrays.asList(
                    web.optBoolean("isLogin"), web.optString("ssoid"), web.optString("authToken"),
                    web.optString("secondaryToken")));
            signOut(user[1]);
        }
    }
}
