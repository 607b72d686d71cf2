package com.platform.account.sign.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The password login page, placed in the login main page's container: login is offered once account and password are typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountPwdLoginChildFragmentTest {

    private AccountPwdLoginChildFragment openPage() {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        AccountPwdLoginChildFragment page = new AccountPwdLoginChildFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ((AccountCardSingleInputView) page.requireView().findViewById(R.id.input_account)).getEditText().setText("13800000000");
        return page;
    }

    @Test
    public void accountAndPasswordEnableLogin() {
        AccountPwdLoginChildFragment page = openPage();
        page.mInputPassword.getEditText().setText("secret-1");
        TextView button = page.requireView().findViewById(R.id.btn_login);
        assertEquals(page.getString(R.string.ac_string_ui_activity_login_button_login), button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void accountWithoutPasswordKeepsLoginDisabled() {
        AccountPwdLoginChildFragment page = openPage();
        assertFalse(page.requireView().findViewById(R.id.btn_login).isEnabled());
    }
}
