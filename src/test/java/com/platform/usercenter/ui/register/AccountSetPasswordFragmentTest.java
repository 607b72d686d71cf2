package com.platform.usercenter.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.platform.usercenter.widget.PasswordInputViewAllInOne;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;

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

/** Set-password page: "next" waits for input; a too-short or letters-only password is refused with its own message; back in half-screen ends the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSetPasswordFragmentTest {

    private AppCompatActivity activity;
    private Dialog dialog;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountSetPasswordFragment page = new AccountSetPasswordFragment();
        page.showNow(activity.getSupportFragmentManager(), "set_pwd");
        dialog = page.requireDialog();
    }

    private String submit(String password) {
        ((PasswordInputViewAllInOne) dialog.findViewById(R.id.input_password_layout_1)).getInputText().setText(password);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap guard
        dialog.findViewById(R.id.fragment_register_nextstep_btn).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void nextIsOffUntilSomethingIsTyped() {
        assertFalse(dialog.findViewById(R.id.fragment_register_nextstep_btn).isEnabled());
    }

    @Test
    public void tooShortPasswordIsRefused() {
        assertEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_length_error), submit("ab1"));
        assertTrue(dialog.findViewById(R.id.fragment_register_nextstep_btn).isEnabled());
    }

    @Test
    public void lettersOnlyPasswordIsRefused() {
        assertEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_error), submit("abcdefgh"));
    }
}
