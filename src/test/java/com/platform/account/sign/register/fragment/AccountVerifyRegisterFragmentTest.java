package com.platform.account.sign.register.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.heytap.usercenter.R;
import android.content.Intent;

import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.init.StartApp;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The code-verification register page, placed in the register main page's container: its button offers registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountVerifyRegisterFragmentTest {

    private AccountVerifyRegisterFragment page;
    private String registerText;

    private void openPage() {
        // The extras the sign-in provider puts on the register page's intent.
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountRegisterMainActivity activity = Robolectric.buildActivity(AccountRegisterMainActivity.class, open).setup().get();
        page = new AccountVerifyRegisterFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        registerText = activity.getString(R.string.ac_string_ui_activity_login_button_register);
    }

    @Test
    public void buttonOffersRegistrationAndWaitsForInput() {
        openPage();
        TextView button = page.requireView().findViewById(R.id.btn_login);
        assertEquals(registerText, button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void typedAccountAndCodeDoNotEnableRegisterBeforeACodeWasSent() {
        openPage();
        ((AccountCardSingleInputView) page.requireView().findViewById(R.id.input_account)).getEditText().setText("13800000000");
        ((VerificationCodeCardSingleInputView) page.requireView().findViewById(R.id.input_verification_code)).getEditText().setText("123456");
        assertFalse(page.requireView().findViewById(R.id.btn_login).isEnabled());
    }
}
