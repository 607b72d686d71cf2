package com.jalrovik.signin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.heytap.usercenter.R;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.jalrovik.signin3.LoginMethodsFragment;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/** The password login page the login main page shows for the default config: login waits for both account and password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PwdLoginChildFragmentTest {

    private PwdLoginChildFragment open() throws InterruptedException {
        AcCtaManager.getInstance().forcePassCta(RuntimeEnvironment.getApplication());
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        LoginMethodsFragment main = (LoginMethodsFragment) activity.getSupportFragmentManager()
                .findFragmentById(activity.getContainerResId());
        // The config is fetched on a background executor and handed back to the main looper.
        for (int i = 0; i < 100 && main.isLoading(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return (PwdLoginChildFragment) main.getChildFragmentManager().findFragmentById(R.id.fl_main_content);
    }

    @Test
    public void accountAndPasswordEnableLogin() throws InterruptedException {
        PwdLoginChildFragment page = open();
        assertEquals(page.getString(R.string.ac_string_input_phone_hint), page.accountInputView.getEditText().getHint().toString());
        page.accountInputView.getEditText().setText("13800000000");
        assertFalse(page.loginButton.isEnabled());
        page.passwordInputView.getEditText().setText("secret-1");
        assertTrue(page.loginButton.isEnabled());
        assertEquals(page.getString(R.string.ac_string_ui_activity_login_button_login), page.loginButton.getText().toString());
    }

    @Test
    public void aRunningLoginDisablesTheButton() throws InterruptedException {
        PwdLoginChildFragment page = open();
        page.accountInputView.getEditText().setText("13800000000");
        page.passwordInputView.getEditText().setText("secret-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the double-tap guard
        assertTrue(page.loginButton.performClick());
        // The chain has started and waits at its agreement step.
        assertEquals(page.getString(R.string.ac_string_ui_onekey_login_dialog_ing), page.loginButton.getText().toString());
        assertFalse("a second tap must not start a second login", page.loginButton.isEnabled());
    }
}
