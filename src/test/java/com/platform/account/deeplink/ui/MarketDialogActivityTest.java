package com.platform.account.deeplink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** MarketDialogActivity: asks the user to update the app; "update" opens the store page of this app, "cancel" just closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MarketDialogActivityTest {

    private AlertDialog open(MarketDialogActivity[] out) {
        out[0] = Robolectric.buildActivity(MarketDialogActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void updateOpensTheStorePageOfThisAppAndCloses() {
        MarketDialogActivity[] a = new MarketDialogActivity[1];
        AlertDialog dialog = open(a);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(a[0]).getNextStartedActivity();
        assertEquals("oaps", started.getScheme());
        assertEquals("oaps://mk/dt?pkg=" + a[0].getPackageName(), started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(a[0].isFinishing());
    }

    @Test
    public void cancelClosesWithoutOpeningTheStore() {
        MarketDialogActivity[] a = new MarketDialogActivity[1];
        AlertDialog dialog = open(a);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(a[0]).getNextStartedActivity());
        assertTrue(a[0].isFinishing());
    }
}
