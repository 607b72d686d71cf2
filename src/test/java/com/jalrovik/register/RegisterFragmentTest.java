package com.jalrovik.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The register page: the code field opens once an account is typed; registering needs a sent code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegisterFragmentTest {

    @Test
    public void anAccountOpensTheCodeFieldButRegisterWaitsForASentCode() {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountRegisterMainActivity activity = Robolectric.buildActivity(AccountRegisterMainActivity.class, open).setup().get();
        RegisterFragment page = new RegisterFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(page.getString(R.string.ac_string_ui_activity_login_button_register), page.loginButton.getText().toString());
        assertFalse(page.codeInput.isEnabled());
        page.accountInput.getEditText().setText("13800000000");
        assertTrue(page.codeInput.isEnabled());
        page.codeInput.getEditText().setText("123456");
        assertFalse(page.loginButton.isEnabled());
    }
}
