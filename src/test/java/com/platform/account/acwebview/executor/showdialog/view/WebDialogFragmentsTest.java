/*
 * Shows the centre and bottom web dialogs inside a Robolectric activity and records the clickEvent
 * string each one posts as a fragment result. The tests check which buttons are visible and what
 * is reported for a button press and for a cancel. JUnit makes a new instance per test, so the
 * events list starts empty in each.
 */
package com.platform.account.acwebview.executor.showdialog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.platform.account.acwebview.executor.showdialog.DialogParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The dialogs a web page asks for: each reports the pressed button, or a cancel, once to the host. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebDialogFragmentsTest {

    private final List<String> events = new ArrayList<>();

    private AlertDialog show(DialogFragment fragment, DialogParam param) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The listener is tied to the activity's lifecycle and to the request key the fragments
        // post under, so only results sent with that key reach the list.
        activity.getSupportFragmentManager().setFragmentResultListener("fragment_correspond_request_key", activity,
                (key, result) -> events.add(result.getString("clickEvent")));
        Bundle args = new Bundle();
        // The dialog reads its DialogParam from the arguments under this key, so the arguments are
        // set before show.
        args.putParcelable("fragment_bundle_param_key", param);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "web_dialog");
        // show commits the fragment transaction asynchronously. Idling the main looper runs it, so
        // the dialog exists when getDialog is called.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void centerDialogReportsTheButtonPressedAndShowsOnlyButtonsWithText() {
        DialogParam param = new DialogParam();
        param.setTitle("Unbind");
        param.setMessage("Unbind this phone?");
        param.setPositiveBtnText("OK");
        param.setNegativeBtnText("Cancel");
        AlertDialog dialog = show(new CenterDialogFragment(), param);
        // No neutral text was set, so that button is GONE.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("btnNegative"), events);
    }

    @Test
    public void bottomDialogClosedWithoutAButtonReportsCancel() {
        DialogParam param = new DialogParam();
        param.setMessage("Choose");
        param.setNeutralBtnText("Later");
        param.setBackCancel(true);
        DialogFragment fragment = new BottomDialogFragment();
        Dialog dialog = show(fragment, param);
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertNull(fragment.getDialog());
        assertEquals(List.of("btnCancel"), events);
    }
}
