package com.platform.usercenter.ui.onkey.loginhalf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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

/** Half-screen SMS-up login: titled for login; "other number" asks the host for account login, closing reports a cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HalfSmsUpFragmentTest {

    private AppCompatActivity activity;
    private Dialog dialog;
    private OneKeyViewModel oneKey;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HalfSmsUpFragment page = new HalfSmsUpFragment();
        page.showNow(activity.getSupportFragmentManager(), "smsup");
        ShadowLooper.idleMainLooper();
        dialog = page.requireDialog();
        oneKey = new ViewModelProvider(activity).get(OneKeyViewModel.class);
    }

    @Test
    public void otherNumberAsksForAccountLogin() {
        assertEquals(activity.getString(R.string.ac_ui_mul_choose_account_login),
                ((TextView) dialog.findViewById(R.id.tvLoginTitle)).getText().toString());
        dialog.findViewById(R.id.btnAccountLogin).performClick();
        assertTrue(oneKey.loadingState.getValue());
    }

    @Test
    public void closeReportsACancel() {
        dialog.findViewById(R.id.iBtnClose).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(oneKey.checkingState.getValue());
    }
}
