package com.platform.account.userinfo.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The gender dialog pre-checks the current gender; picking it again closes the dialog and its host unsaved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifyGenderFragmentTest {

    @Test
    public void currentGenderIsCheckedAndPickingItAgainClosesTheHost() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ModifyGenderFragment.showFragment(activity.getSupportFragmentManager(), "0");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((ModifyGenderFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ModifyGenderFragment.TAG)).getDialog();

        RadioButton female = dialog.findViewById(R.id.userinfo_select_gender_female);
        RadioButton male = dialog.findViewById(R.id.userinfo_select_gender_male);
        assertTrue(female.isChecked());
        assertFalse(male.isChecked());

        female.setChecked(false);
        female.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
