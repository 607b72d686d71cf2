package com.platform.usercenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Gender picker (nav_setting_guild's dialog_select_gender): preselects the current gender, confirm posts the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectGenderFragmentTest {

    private AppCompatActivity activity;

    private AlertDialog show(String gender) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SelectGenderFragment dialog = new SelectGenderFragment();
        Bundle args = new Bundle();
        args.putString("gender", gender);
        dialog.setArguments(args);
        dialog.showNow(activity.getSupportFragmentManager(), "gender");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog.requireDialog();
    }

    private int confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return new ViewModelProvider(activity).get(SettingUserInfoViewModel.class).codeEvent.getValue();
    }

    @Test
    public void femalePreselectedThenMaleRowPicked() {
        AlertDialog dialog = show(RuntimeEnvironment.getApplication().getString(R.string.ac_userinfo_activity_user_profile_usertab_female));
        RadioButton male = dialog.findViewById(R.id.userinfo_select_gender_male);
        RadioButton female = dialog.findViewById(R.id.userinfo_select_gender_female);
        assertTrue(female.isChecked());
        assertFalse(male.isChecked());
        dialog.findViewById(R.id.userinfo_select_gender_male_layout).performClick();
        assertTrue(male.isChecked());
        assertFalse(female.isChecked());
        assertEquals(R.string.ac_userinfo_activity_user_profile_usertab_male, confirm(dialog));
    }

    @Test
    public void anyOtherValuePreselectsMale() {
        AlertDialog dialog = show("");
        assertTrue(((RadioButton) dialog.findViewById(R.id.userinfo_select_gender_male)).isChecked());
        assertEquals(R.string.ac_userinfo_activity_user_profile_usertab_male, confirm(dialog));
    }

}
