package com.platform.account.verify.verifysystembasic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** VerifyRotatingFragment: the waiting dialog shows the given title; when cancelable, cancelling removes it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifyRotatingFragmentTest {

    @Test
    public void showsTheTitleAndCancelRemovesIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VerifyRotatingFragment fragment = VerifyRotatingFragment.Companion.newInstance(R.string.ac_string_ui_cancel, true);
        fragment.show(host.getSupportFragmentManager(), VerifyRotatingFragment.Companion.getTAG());
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(host.getString(R.string.ac_string_ui_cancel), title.getText().toString());

        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(VerifyRotatingFragment.Companion.getTAG()));
    }
}
