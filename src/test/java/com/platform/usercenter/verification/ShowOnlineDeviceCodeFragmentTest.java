/*
 * Opens the code dialog through its static show2 entry on a bare activity, finds the fragment by
 * its simple class name used as tag, and reads the built AlertDialog. With a code, the custom
 * content view shows it and the message names the device and the login action. With an empty code,
 * the content view is absent and the message is the empty notice. Either way, closing the dialog
 * finishes the host activity, through the positive button or a back key.
 */
package com.platform.usercenter.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** ShowOnlineDeviceCodeFragment: the code and the device it was sent for, or a notice that there is no code. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowOnlineDeviceCodeFragmentTest {

    private static AlertDialog shown(AppCompatActivity activity) {
        // Drained first so a pending show transaction has run before the fragment is looked up by
        // tag.
        ShadowLooper.idleMainLooper();
        ShowOnlineDeviceCodeFragment fragment = (ShowOnlineDeviceCodeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShowOnlineDeviceCodeFragment.class.getSimpleName());
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void codeDialogNamesDeviceAndActionAndConfirmClosesTheHost() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The arguments are action type, device name and code, in the order the assertions below
        // check them.
        ShowOnlineDeviceCodeFragment.show2(activity, "LOGIN", "Pixel", "4711");
        AlertDialog dialog = shown(activity);
        assertEquals("4711", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Pixel"));
        assertTrue(message, message.contains(activity.getString(R.string.ac_userinfo_uc_validate_dialog_login)));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noCodeGivesTheEmptyNoticeAndBackClosesTheHost() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShowOnlineDeviceCodeFragment.show2(activity, "LOGIN", "Pixel", "");
        AlertDialog dialog = shown(activity);
        assertEquals(null, dialog.findViewById(R.id.content));
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals(activity.getString(R.string.ac_diff_uc_validate_dialog_empty_content), message);

        // Only the key-up event is sent, and it is enough for the host to start finishing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
