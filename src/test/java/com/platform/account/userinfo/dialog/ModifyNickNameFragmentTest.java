package com.platform.account.userinfo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.edittext.COUIInputView;
import com.platform.account.init.StartApp;
import com.platform.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The nickname dialog: a restricted account sees the restriction notice; an all-digit or empty name is refused and can be corrected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifyNickNameFragmentTest {

    private AppCompatActivity activity;

    private AlertDialog open(String argument) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ModifyNickNameFragment.showFragment(activity.getSupportFragmentManager(), "nick", argument);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((ModifyNickNameFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("nick")).getDialog();
    }

    @Test
    public void restrictedAccountSeesTheRestrictionNotice() {
        AlertDialog dialog = open("{\"allowUpdate\":false,\"updateNameRestrictMsg\":\"Once a year\","
                + "\"nextDateMsg\":\"Next: 2027-01-01\",\"nickName\":\"Ann\"}");
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Once a year\nNext: 2027-01-01", message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allDigitOrEmptyNicknameIsRefusedAndCanBeCorrected() {
        AlertDialog dialog = open("{\"allowUpdate\":true,\"nickName\":\"Ann\"}");
        COUIInputView input = dialog.findViewById(R.id.ac_nx_input);
        input.getEditText().setText("123456");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ac_string_userinfo_activity_register_username_pure_no_error),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.getEditText().setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_account),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
