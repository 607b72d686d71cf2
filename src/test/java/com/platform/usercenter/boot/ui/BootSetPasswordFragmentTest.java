package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.widget.AccountPassWordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Boot "set password" page: "continue" is enabled only while a password is typed; "back" leaves the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootSetPasswordFragmentTest {

    @Test
    public void continueFollowsThePasswordAndBackLeaves() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BootSetPasswordFragment page = new BootSetPasswordFragment();
        Bundle args = new Bundle();
        args.putString("processToken", "process-1");
        args.putString("from", "NO_PASS_LOGIN_SET_PD");
        args.putBoolean("new_register", false);
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        AccountPassWordEditText password = page.requireView().findViewById(R.id.account_login_password_edit);
        password.getPasswordEdit().setText("secret-1");
        assertTrue(page.requireView().findViewById(R.id.btn_login).isEnabled());
        password.getPasswordEdit().setText("");
        assertFalse(page.requireView().findViewById(R.id.btn_login).isEnabled());

        page.requireView().findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
