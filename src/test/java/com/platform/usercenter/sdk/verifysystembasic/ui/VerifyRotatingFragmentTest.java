package com.platform.usercenter.sdk.verifysystembasic.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Verify progress spinner: back closes it only when it was opened as cancellable. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifyRotatingFragmentTest {

    private AppCompatActivity activity;

    private Dialog show(boolean isCancel) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VerifyRotatingFragment fragment = VerifyRotatingFragment.Companion.newInstance(android.R.string.ok, isCancel);
        fragment.show(activity.getSupportFragmentManager(), VerifyRotatingFragment.Companion.getTAG());
        ShadowLooper.idleMainLooper();
        return fragment.getDialog();
    }

    @Test
    public void cancellableSpinnerClosesOnBack() {
        Dialog dialog = show(true);
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(VerifyRotatingFragment.Companion.getTAG()));
    }

    @Test
    public void fixedSpinnerStaysOnBack() {
        Dialog dialog = show(false);
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
    }
}
