package com.jalrovik.thirdbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The third-party bind page: QQ, WeChat and WAuth bind a phone number, other types an email; binding waits for a sent code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdBindFragmentTest {

    private ThirdBindFragment open(String thirdType) {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        ThirdBindFragment page = new ThirdBindFragment();
        Bundle args = new Bundle();
        args.putString("extra_third_type", thirdType);
        args.putString("extra_check_extend_info", "info");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return page;
    }

    @Test
    public void weChatBindsAPhoneAndWaitsForASentCode() {
        ThirdBindFragment page = open("wechat");
        assertEquals(page.getString(R.string.ac_string_facebook_setting_account_toast1), page.tipsText.getText().toString());
        assertEquals(page.getString(R.string.ac_string_input_phone_hint), page.accountInput.getEditText().getHint().toString());
        assertEquals(page.getString(R.string.ac_string_ui_activity_user_profile_bind), page.loginButton.getText().toString());
        page.accountInput.getEditText().setText("13800000000");
        page.codeInput.getEditText().setText("123456");
        assertFalse(page.loginButton.isEnabled());
    }

    @Test
    public void googleBindsAnEmail() {
        ThirdBindFragment page = open("google");
        assertEquals(page.getString(R.string.ac_string_please_bind_email), page.tipsText.getText().toString());
        assertEquals(page.getString(R.string.ac_string_input_email_hint), page.accountInput.getEditText().getHint().toString());
    }
}
