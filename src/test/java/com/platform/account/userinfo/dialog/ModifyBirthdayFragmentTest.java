package com.platform.account.userinfo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.widget.DateChangeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The birthday dialog opens its picker on the current birthday; Cancel closes it and finishes the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifyBirthdayFragmentTest {

    @Test
    public void pickerStartsOnTheBirthdayAndCancelFinishesTheHost() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ModifyBirthdayFragment.showFragment(activity.getSupportFragmentManager(), "2001-03-05");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((ModifyBirthdayFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ModifyBirthdayFragment")).getDialog();

        ViewGroup layout = dialog.findViewById(R.id.userinfo_select_birthday_layout);
        DateChangeView picker = (DateChangeView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals("2001-3-5", picker.getCurDate());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
