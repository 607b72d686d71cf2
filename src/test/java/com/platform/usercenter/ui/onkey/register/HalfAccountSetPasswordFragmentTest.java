package com.platform.usercenter.ui.onkey.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Half-screen set password: shows the account, refuses a too-short password, and close (half-screen host) ends the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HalfAccountSetPasswordFragmentTest {

    private AppCompatActivity activity;
    private Dialog sheet;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HalfAccountSetPasswordFragment page = new HalfAccountSetPasswordFragment();
        Bundle args = new Bundle();
        args.putString("userName", "someone@example.invalid");
        args.putString("avatarUrl", "");
        page.setArguments(args);
        page.showNow(activity.getSupportFragmentManager(), "half_set_pwd");
        sheet = page.requireDialog();
    }

    @Test
    public void showsTheAccountAndRefusesATooShortPassword() {
        assertEquals("someone@example.invalid", ((TextView) sheet.findViewById(R.id.tv_email)).getText().toString());
        AccountPassWordEditText input = sheet.findViewById(R.id.input_password_layout_1);
        input.getPasswordEdit().setText("ab1");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap guard
        sheet.findViewById(R.id.fragment_register_nextstep_btn).performClick();
        assertEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_length_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oneKeyRegisterTakesAValidPassword() {
        HalfAccountSetPasswordFragment page = (HalfAccountSetPasswordFragment) activity.getSupportFragmentManager().findFragmentByTag("half_set_pwd");
        new ViewModelProvider(activity, page.viewModelFactory).get(SessionViewModel.class).ticket = "free_pass_one_key_register";
        AccountPassWordEditText input = sheet.findViewById(R.id.input_password_layout_1);
        input.getPasswordEdit().setText("abcd1234");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap guard
        // The sheet has no fragment view, so observing the request with the view's owner threw here.
        sheet.findViewById(R.id.fragment_register_nextstep_btn).performClick();
        assertTrue(sheet.isShowing());
    }

    @Test
    public void closeEndsTheHalfScreenHost() {
        sheet.findViewById(R.id.iBtnClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
