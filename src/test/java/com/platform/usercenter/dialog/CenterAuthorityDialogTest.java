/*
 * Tests CenterAuthorityDialog's key handling. A Back release reports to the host through a
 * fragment result keyed "center_authority_dialog_back" and closes the dialog, while a release of
 * another key does neither. The title and content are passed in as arguments. The host listens
 * with setFragmentResultListener, which delivers only while the activity is at least STARTED,
 * which setup ensures.
 */
package com.platform.usercenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** CenterAuthorityDialog: the centred permission dialog; Back closes it and tells the host. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CenterAuthorityDialogTest {

    @Test
    public void backReleaseReportsToTheHostAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        // The listener records each key it receives so the test can count reports, with the
        // activity as the lifecycle owner.
        activity.getSupportFragmentManager().setFragmentResultListener("center_authority_dialog_back", activity,
                (key, bundle) -> results.add(key));
        CenterAuthorityDialog fragment = new CenterAuthorityDialog();
        Bundle args = new Bundle();
        args.putString("authority_title", "Location");
        args.putString("authority_content", "Allow the app to read the location");
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "authority");
        ShadowLooper.idleMainLooper();
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());

        // another key is left to the dialog
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        // No result was sent for volume up.
        assertTrue(results.isEmpty());

        // A Back release sets the result, and idling lets the result delivery and the dismissal
        // run.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertFalse(dialog.isShowing());
    }
}
