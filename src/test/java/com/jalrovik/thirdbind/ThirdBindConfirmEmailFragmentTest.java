package com.jalrovik.thirdbind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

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

/** The third-party bind page that confirms the email: it names the masked email. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdBindConfirmEmailFragmentTest {

    @Test
    public void namesTheMaskedEmailToBind() {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        ThirdBindConfirmEmailFragment page = new ThirdBindConfirmEmailFragment();
        Bundle args = new Bundle();
        args.putString("extra_email", "alice@example.com");
        args.putString("extra_mask_email", "a***e@example.com");
        args.putString("extra_verify_code", "123456");
        args.putString("extra_third_type", "google");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(activity.getString(R.string.ac_string_current_bind_email, "a***e@example.com"),
                ((TextView) page.requireView().findViewById(R.id.tv_current_bind_email)).getText().toString());
    }
}
