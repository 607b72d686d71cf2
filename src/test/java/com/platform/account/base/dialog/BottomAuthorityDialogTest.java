/*
 * Opens BottomAuthorityDialog through newInstance in a Robolectric activity and collects every
 * result bundle posted under its request key. The tests check the boolean and the type carried for
 * confirm, for the negative button and for a cancel.
 */
package com.platform.account.base.dialog;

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

import java.util.ArrayList;
import java.util.List;

/** BottomAuthorityDialog: the permission dialog reports once how it was closed: confirm, cancel or neither. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BottomAuthorityDialogTest {

    private final List<Bundle> results = new ArrayList<>();

    private AlertDialog show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Each show builds a fresh activity with its own listener, but all listeners add to the
        // same list, so results keeps the order in which the dialogs were closed.
        activity.getSupportFragmentManager().setFragmentResultListener(BottomAuthorityDialog.REQUEST_KEY, activity,
                (key, bundle) -> results.add(bundle));
        BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance("Camera", "Scan the code", "Allow", "Deny");
        dialog.show(activity.getSupportFragmentManager(), BottomAuthorityDialog.TAG);
        // Runs the pending show transaction so getDialog returns the created AlertDialog.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void confirmIsReportedAsTypeOne() {
        AlertDialog dialog = show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertTrue(results.get(0).getBoolean(BottomAuthorityDialog.BUNDLE_KEY));
        assertEquals(1, results.get(0).getInt(BottomAuthorityDialog.BUNDLE_KEY_TYPE));
    }

    @Test
    public void cancelAndCloseWithoutAButtonAreToldApart() {
        show().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        show().cancel();
        ShadowLooper.idleMainLooper();
        // Two closes yield two bundles. The negative button reports false with type -1, and a
        // cancel without a button also reports false but with type 0, so only the type tells them
        // apart.
        assertEquals(2, results.size());
        assertFalse(results.get(0).getBoolean(BottomAuthorityDialog.BUNDLE_KEY));
        assertEquals(-1, results.get(0).getInt(BottomAuthorityDialog.BUNDLE_KEY_TYPE));
        assertFalse(results.get(1).getBoolean(BottomAuthorityDialog.BUNDLE_KEY));
        assertEquals(0, results.get(1).getInt(BottomAuthorityDialog.BUNDLE_KEY_TYPE));
    }
}
