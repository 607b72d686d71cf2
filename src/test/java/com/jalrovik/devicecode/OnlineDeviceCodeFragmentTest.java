package com.jalrovik.devicecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.heytap.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** OnlineDeviceCodeFragment: shows the code sent to a signed-in device, or that there is none; closing it ends the page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OnlineDeviceCodeFragmentTest {

    private static Dialog shown(AppCompatActivity activity) {
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ShowOnlineDeviceCodeFragment")).getDialog();
    }

    @Test
    public void showsTheCodeForTheDeviceAndClosingEndsThePage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OnlineDeviceCodeFragment.show(activity, "MODIFY_PASSWORD", "Watch", "5555");
        AlertDialog dialog = (AlertDialog) shown(activity);
        assertEquals("5555", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Watch"));
        assertTrue(message, message.contains(activity.getString(R.string.ac_string_userinfo_activity_set_loginpwd_title)));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerCodeReplacesTheShownOneAndThePageStays() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OnlineDeviceCodeFragment.show(activity, "LOGIN", "Watch", "1111");
        shown(activity);
        OnlineDeviceCodeFragment.show(activity, "LOGIN", "Watch", "2222");
        AlertDialog dialog = (AlertDialog) shown(activity);
        assertFalse(activity.isFinishing());
        assertEquals("2222", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void withoutACodeTheNoticeSaysThereIsNone() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OnlineDeviceCodeFragment.show(activity, "LOGIN", "Watch", null);
        AlertDialog dialog = (AlertDialog) shown(activity);
        assertNull(dialog.findViewById(R.id.content));
        assertEquals(activity.getString(R.string.ac_string_diff_uc_validate_dialog_empty_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
