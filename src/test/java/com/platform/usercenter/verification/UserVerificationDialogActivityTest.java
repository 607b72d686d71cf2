/*
 * Starts the activity with an intent carrying a code, a device name and an action type, then reads
 * the code shown by the dialog fragment added under that fragment's simple class name. Delivering
 * a second intent through the controller must change the shown code without leaving two added code
 * fragments. The positive button of the current dialog then finishes the activity.
 */
package com.platform.usercenter.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.platform.usercenter.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** UserVerificationDialogActivity: shows the code it is started with; a newer code replaces the shown one. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserVerificationDialogActivityTest {

    private static Intent codeIntent(String code) {
        return new Intent(RuntimeEnvironment.getApplication(), UserVerificationDialogActivity.class)
                .putExtra("EXTRA_VALIDATECODE", code)
                .putExtra("EXTRA_DEVICENAME", "Pad")
                .putExtra("EXTRA_VALEDATE_TYPE", "LOGIN");
    }

    private static String shownCode(UserVerificationDialogActivity activity) {
        // Each read drains the looper first, so a fragment added or replaced in response to the
        // latest intent is in place.
        ShadowLooper.idleMainLooper();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShowOnlineDeviceCodeFragment.class.getSimpleName());
        return ((TextView) ((AlertDialog) fragment.getDialog()).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void showsTheCodeAndANewerCodeReplacesIt() {
        ActivityController<UserVerificationDialogActivity> controller =
                Robolectric.buildActivity(UserVerificationDialogActivity.class, codeIntent("1234")).setup();
        UserVerificationDialogActivity activity = controller.get();
        assertEquals("1234", shownCode(activity));

        controller.newIntent(codeIntent("5678"));
        assertEquals("5678", shownCode(activity));
        // Counting added fragments of this type shows that the newer code replaced the old dialog
        // instead of stacking a second one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShowOnlineDeviceCodeFragment && f.isAdded()).count());

        // Looked up again, since after the new intent the dialog in place may not be the one first
        // read.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShowOnlineDeviceCodeFragment.class.getSimpleName())).getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
