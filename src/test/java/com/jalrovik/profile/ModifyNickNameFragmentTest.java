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

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The profile nickname dialog: a restricted account sees the restriction notice; Confirm closes the host. */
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
}
