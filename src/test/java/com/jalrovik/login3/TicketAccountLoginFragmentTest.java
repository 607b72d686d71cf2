package com.jalrovik.login3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.heytap.usercenter.R;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The ticket login page shows the user its ticket resolved to; login waits for a password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TicketAccountLoginFragmentTest {

    private TicketAccountLoginFragment open(String ssoid, String userName) {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        LoginUserInfoResponse info = new LoginUserInfoResponse();
        info.ssoid = ssoid;
        info.userName = userName;
        LoginRegisterViewModel.obtain(activity).userInfo.setValue(info);
        TicketAccountLoginFragment page = new TicketAccountLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return page;
    }

    @Test
    public void showsTheTicketUserAndEnablesLoginWithAPassword() {
        TicketAccountLoginFragment page = open("1234567", "Alice");
        assertEquals("Alice", page.tvUserName.getText().toString());
        assertFalse(page.loginButton.isEnabled());
        page.passwordInput.getEditText().setText("secret-1");
        assertTrue(page.loginButton.isEnabled());
        assertEquals(page.getString(R.string.ac_string_ui_activity_login_button_login), page.loginButton.getText().toString());
    }

    @Test
    public void aUserWithoutSsoidIsNotShown() {
        assertEquals("", open("", "Alice").tvUserName.getText().toString());
    }
}
