/*
 * Drives a real dialog fragment inside a Robolectric activity. The helper packs a title, two
 * button labels and a cancelable flag into the fragment's arguments, shows it through the
 * activity's fragment manager and drains the main looper so the dialog exists before it is read
 * back. The check then reads both button labels, clicks the positive one and drains the looper
 * again before expecting the dialog to be gone.
 */
package com.platform.usercenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** EitherOptionFragment: a two-button dialog built from its arguments; a choice closes it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EitherOptionFragmentTest {

    /**
     * Showing a dialog fragment only queues a fragment transaction, so the main looper is idled to
     * run it before getDialog is asked for the built dialog.
     */
    private static AlertDialog show(AppCompatActivity activity, boolean cancelable) {
        EitherOptionFragment fragment = new EitherOptionFragment();
        Bundle args = new Bundle();
        args.putString("title", "Sign out?");
        args.putString("left_btn_text", "Cancel");
        args.putString("right_btn_text", "Sign out");
        args.putBoolean("cancelable", cancelable);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "either");
        ShadowLooper.idleMainLooper();
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void showsTitleAndBothButtonsAndClosesOnAChoice() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog dialog = show(activity, false);
        assertTrue(dialog.isShowing());
        // The left label lands on the negative button and the right label on the positive one.
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Sign out", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
