/*
 * Tests AccountDialogFragment, a dialog fragment created through newInstance with a string
 * resource and a boolean, whose dialog closes on a key release and calls its listener. The
 * listener counts calls with an AtomicInteger, so the test can check that it fires exactly once.
 */
package com.platform.usercenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

/** AccountDialogFragment: the "signing in" spinner; any key release closes it and the host hears of it once. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountDialogFragmentTest {

    @Test
    public void keyReleaseClosesTheSpinnerAndTellsTheListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // android.R.string.ok serves only as a string resource that resolves.
        AccountDialogFragment fragment = AccountDialogFragment.newInstance(android.R.string.ok, false);
        AtomicInteger dismissed = new AtomicInteger();
        fragment.setListener(dismissed::incrementAndGet);
        fragment.show(activity.getSupportFragmentManager(), AccountDialogFragment.TAG);
        ShadowLooper.idleMainLooper();
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());

        // A key press alone leaves the dialog open, because closing happens on ACTION_UP.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(dialog.isShowing());
        // Volume down is used to show that the reaction is not limited to Back.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // One dismissal gives exactly one listener call.
        assertEquals(1, dismissed.get());
    }
}
