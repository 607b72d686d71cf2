package com.platform.account.userinfo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The real-name dialog refuses to save empty names: it says so and stays open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifyFullNameFragmentTest {

    @Test
    public void saveWithEmptyNamesShowsTheErrorAndKeepsTheDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new ModifyFullNameFragment().show(activity.getSupportFragmentManager(), ModifyFullNameFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((ModifyFullNameFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ModifyFullNameFragment.TAG)).getDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_realname),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
