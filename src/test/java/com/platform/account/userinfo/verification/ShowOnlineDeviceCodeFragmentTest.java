/*
 * Tests that ShowOnlineDeviceCodeFragment.show attaches a dialog fragment to a bare activity,
 * shows the given code and device name, and finishes the host when the positive button is pressed.
 * The main looper is idled after show and after the click because the fragment transaction and the
 * dismissal run as posted work.
 */
package com.platform.account.userinfo.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** ShowOnlineDeviceCodeFragment (user info): shows the code for the device; the host goes when the dialog does. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowOnlineDeviceCodeFragmentTest {

    @Test
    public void showsTheCodeAndFinishesTheHostWhenDismissed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The first argument is not checked here, while the device name and the code are.
        ShowOnlineDeviceCodeFragment.show(activity, "BIND_EMAIL", "Tablet", "9090");
        ShadowLooper.idleMainLooper();
        ShowOnlineDeviceCodeFragment fragment = (ShowOnlineDeviceCodeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShowOnlineDeviceCodeFragment.TAG);
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // The code sits in its own content view, and the device name appears inside the dialog
        // message text.
        assertEquals("9090", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Tablet"));

        // The host is finishing only after the looper has run the work that the click posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
