package com.platform.account.sign.third.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The third-party bind page asks a domestic device for a phone number; binding waits for a sent code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountThirdBindFragmentTest {

    @Test
    public void asksForAPhoneAndWaitsForASentCode() {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        AccountThirdBindFragment page = new AccountThirdBindFragment();
        Bundle args = new Bundle();
        args.putString("extra_third_type", "google");
        args.putString("extra_check_extend_info", "info");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(activity.getString(R.string.ac_string_facebook_setting_account_toast1),
                ((TextView) page.requireView().findViewById(R.id.tv_bind_account_tips)).getText().toString());
        AccountCardSingleInputView account = page.requireView().findViewById(R.id.input_account);
        assertEquals(activity.getString(R.string.ac_string_input_phone_hint), account.getEditText().getHint().toString());
        TextView bind = page.requireView().findViewById(R.id.btn_login);
        assertEquals(activity.getString(R.string.ac_string_ui_activity_user_profile_bind), bind.getText().toString());
        account.getEditText().setText("13800000000");
        ((VerificationCodeCardSingleInputView) page.requireView().findViewById(R.id.input_verification_code))
                .getEditText().setText("123456");
        assertFalse(bind.isEnabled());
    }
}
