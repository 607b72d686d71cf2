package com.jalrovik.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;
import com.platform.account.userinfo.widget.DateChangeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The profile birthday dialog opens its picker on the current birthday; Cancel finishes the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BirthdayDialogFragmentTest {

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
    public void pickerStartsOnTheBirthdayAndCancelFinishesTheHost() {
        AlertDialog dialog = open(new BirthdayDialogFragment(), "birthday", "2001-03-05");
        ViewGroup layout = dialog.findViewById(R.id.userinfo_select_birthday_layout);
        assertEquals("2001-3-5", ((DateChangeView) layout.getChildAt(layout.getChildCount() - 1)).getCurDate());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
