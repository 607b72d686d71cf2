package com.platform.usercenter.ui.login.qrcode;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The scanned-but-unconfirmed QR page shows the account name carried in "authorizeData". */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthorizeUserinfoFragmentTest {

    @Test
    public void showsTheScannedAccountName() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AuthorizeUserinfoFragment page = new AuthorizeUserinfoFragment();
        Bundle args = new Bundle();
        args.putString("authorizeData", "{\"accountName\":\"Bob Lee\",\"avatarUrl\":\"\"}");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        TextView name = page.requireView().findViewById(R.id.tv_user_full_name);
        assertEquals(String.format(activity.getString(R.string.ac_userinfo_home_area_tv_account_name),
                AccountUtil.rtlString("Bob Lee")), name.getText().toString());
    }
}
