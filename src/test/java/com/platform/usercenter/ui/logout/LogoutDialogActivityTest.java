package com.platform.usercenter.ui.logout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.platform.account.init.StartApp;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.dialog.AccountDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** External logout: while the find-phone check runs a spinner shows; closing it before the check answers leaves the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutDialogActivityTest {

    @Before
    public void initLegacyClient() {
        HtClient.get().init(new HtClientConfig.Builder(RuntimeEnvironment.getApplication()).create());
    }

    @After
    public void dropLegacyClient() {
        HtClient.tearDown();
    }

    @Test
    public void closingTheSpinnerBeforeTheCheckAnswersFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoutDialogActivity.class)
                .putExtra("acName", "Ann").putExtra("isClearData", false);
        // The find-phone check starts 50 ms after the spinner; the clock is not advanced, so it has not answered.
        LogoutDialogActivity activity = Robolectric.buildActivity(LogoutDialogActivity.class, intent).setup().get();
        AccountDialogFragment spinner = (AccountDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(AccountDialogFragment.TAG);
        assertTrue(spinner.requireDialog().isShowing());
        assertFalse(activity.isFinishing());

        spinner.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
