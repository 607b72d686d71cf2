package com.platform.usercenter.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.EventRegistry;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Set a password after Google-email sign-up: the header names the account and without the signed-up user the page closes its host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginSetPwdFragmentTest {

    private AppCompatActivity activity;

    private AccountLoginSetPwdFragment open(UserInfo user, String from) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountLoginSetPwdFragment page = new AccountLoginSetPwdFragment();
        if (user != null) {
            EventRegistry.getInstance().register(page);
            new ViewModelProvider(activity, page.viewModelFactory).get(SessionViewModel.class).loginRegisterInfo =
                    new LoginRegisterBean("half_login_google_email_bind", user);
        }
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putBoolean("show_skip", true);
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void emailBindShowsTheAccount() {
        UserInfo user = new UserInfo();
        user.accountName = "someone@example.invalid";
        View root = open(user, "half_login_google_email_bind").requireView();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, root.findViewById(R.id.v_head_parent).getVisibility());
        assertEquals("someone@example.invalid", ((TextView) root.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void withoutTheSignedUpUserTheHostCloses() {
        open(null, "half_login_third_bind");
        assertTrue(activity.isFinishing());
    }
}
