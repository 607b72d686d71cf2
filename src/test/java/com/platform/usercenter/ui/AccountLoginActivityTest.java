package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Full-screen login, as the half-screen login hands over to it: the login container is the start page of its
 * navigation graph (with the activity's extras), the login pages move on through the graph's actions, and cancelling
 * on the start page closes the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginActivityTest {

    private Application app;

    @Before
    public void passConsent() {
        app = RuntimeEnvironment.getApplication();
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(app);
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
}
