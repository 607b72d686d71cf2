package com.platform.account.base.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** RotatingFragment: the spinner dialog, closed by a touch outside only when asked, and by any key release. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RotatingFragmentTest {

    private Dialog show(boolean isCancel) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RotatingFragment fragment = RotatingFragment.newInstance(android.R.string.ok, isCancel);
        fragment.show(activity.getSupportFragmentManager(), RotatingFragment.TAG);
        ShadowLooper.idleMainLooper();
        return fragment.getDialog();
    }

    @Test
    public void closedByATouchOutsideOnlyWhenAsked() {
        Dialog fixed = show(false);
        assertTrue(fixed.isShowing());
        assertFalse(shadowOf(fixed).isCancelableOnTouchOutside());
        assertTrue(shadowOf(show(true)).isCancelableOnTouchOutside());
    }

    @Test
    public void aKeyReleaseDismissesOnlyACancelableDialog() {
        Dialog fixed = show(false);
        fixed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(fixed.isShowing());
        Dialog cancelable = show(true);
        cancelable.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(cancelable.isShowing());
    }
}
