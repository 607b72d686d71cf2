package com.platform.usercenter.ui.onkey.loginhalf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Half-screen password + birthday for a new account: a picked date is shown with slashes; back hands control back to the one-key check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HalfSetPdBirthdayFragmentTest {

    private AppCompatActivity activity;
    private HalfSetPdBirthdayFragment page;
    private Dialog sheet;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page = new HalfSetPdBirthdayFragment();
        Bundle args = new Bundle();
        args.putString("from", "register");
        args.putString("process_token", "token-1");
        args.putString("ui_type", "B");
        args.putBoolean("new_register", true);
        page.setArguments(args);
        page.showNow(activity.getSupportFragmentManager(), "half_birthday");
        sheet = page.requireDialog();
    }

    @Test
    public void pickedDateIsShownWithSlashes() {
        Bundle picked = new Bundle();
        picked.putString("SELECT_DATE_RESULT", "1990-5-3");
        activity.getSupportFragmentManager().setFragmentResult("SELECT_DATE_RESULT", picked);
        ShadowLooper.idleMainLooper();
        assertEquals("1990/5/3", ((TextView) sheet.findViewById(R.id.tv_birthday_result)).getText().toString());
    }

    @Test
    public void backResumesTheOneKeyCheck() {
        sheet.findViewById(R.id.iv_back).performClick();
        assertTrue(new ViewModelProvider(activity, page.viewModelFactory).get(OneKeyViewModel.class).checkingState.getValue());
    }
}
