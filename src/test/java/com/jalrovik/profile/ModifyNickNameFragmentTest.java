package com.jalrovik.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.edittext.COUIInputView;
import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The profile nickname dialog: a restricted account sees the restriction notice; Confirm closes the host; an all-digit name is refused and can be corrected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifyNickNameFragmentTest {

    private AppCompatActivity activity;

    private AlertDialog open(DialogFragment fragment, String key, String value) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void restrictedAccountSeesTheRestrictionNotice() {
        AlertDialog dialog = open(new ModifyNickNameFragment(), "open_userinfo_item_argument",
                "{\"allowUpdate\":false,\"updateNameRestrictMsg\":\"Once a year\",\"nextDateMsg\":\"Next: 2027-01-01\","
                        + "\"nickName\":\"Ann\"}");
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Once a year\nNext: 2027-01-01", message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allDigitNicknameIsRefusedAndCanBeCorrected() throws InterruptedException {
        AlertDialog dialog = open(new ModifyNickNameFragment(), "open_userinfo_item_argument",
                "{\"allowUpdate\":true,\"nickName\":\"Ann\"}");
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        COUIInputView input = dialog.findViewById(R.id.ac_nx_input);
        input.getEditText().setText("123456");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ac_string_userinfo_activity_register_username_pure_no_error),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
