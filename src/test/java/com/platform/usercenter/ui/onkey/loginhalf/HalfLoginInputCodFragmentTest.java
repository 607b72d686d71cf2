package com.platform.usercenter.ui.onkey.loginhalf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.widget.VerificationCodeInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Half-screen code entry for login: titled for login, names the masked number, login opens with input, back closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HalfLoginInputCodFragmentTest {

    @Test
    public void loginEntryNamesTheMaskedNumberAndBackCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HalfLoginInputCodFragment page = new HalfLoginInputCodFragment();
        Bundle args = new Bundle(); // as the half-screen SMS page passes them after sending the code
        args.putString("next_step", "verify_code_auto_login");
        args.putString("third_token", "");
        args.putString("account", "13812345678");
        args.putInt("length", 6);
        page.setArguments(args);
        page.showNow(activity.getSupportFragmentManager(), "code");
        ShadowLooper.idleMainLooper();
        Dialog dialog = page.requireDialog();

        assertEquals(activity.getString(R.string.ac_ui_mul_choose_account_login), ((Toolbar) dialog.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tvLoginMessage)).getText().toString().contains("138****5678"));
        VerificationCodeInputView code = dialog.findViewById(R.id.waitTimeView);
        code.getEditText().setText("12");
        assertTrue(dialog.findViewById(R.id.tvOnekeyLogin).isEnabled());
        code.getEditText().setText("");
        assertFalse(dialog.findViewById(R.id.tvOnekeyLogin).isEnabled());

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
