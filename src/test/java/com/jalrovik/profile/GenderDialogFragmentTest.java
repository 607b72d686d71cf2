package com.jalrovik.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioButton;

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

/** The profile gender dialog pre-checks the current gender; picking it again closes the dialog and its host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GenderDialogFragmentTest {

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
    public void currentGenderIsCheckedAndPickingItAgainClosesTheHost() {
        AlertDialog dialog = open(new GenderDialogFragment(), "gender", "0");
        RadioButton female = dialog.findViewById(R.id.userinfo_select_gender_female);
        assertTrue(female.isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.userinfo_select_gender_male)).isChecked());

        female.setChecked(false);
        female.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
