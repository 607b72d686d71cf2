package com.platform.account.acwebview.executor.showdialog.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.acwebview.executor.showdialog.DialogParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** BottomDialogFragment: the web page's bottom dialog shows its message with neutral/negative buttons only, and reports the pressed one to the host. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BottomDialogFragmentTest {

    private final List<String> events = new ArrayList<>();

    private AlertDialog show(FragmentActivity host) {
        DialogParam param = new DialogParam();
        param.setTitle("Leave?");
        param.setMessage("Changes will be lost");
        param.setPositiveBtnText("Leave");   // the bottom dialog has no positive button
        param.setNeutralBtnText("Later");
        param.setNegativeBtnText("Stay");
        Bundle args = new Bundle();
        args.putParcelable("fragment_bundle_param_key", param);
        host.getSupportFragmentManager().setFragmentResultListener("fragment_correspond_request_key", host,
                (key, result) -> events.add(result.getString("clickEvent")));
        DialogFragment dialog = BottomDialogFragment.newInstance(args);
        dialog.show(host.getSupportFragmentManager(), "bottom");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void neutralButtonIsReportedToTheHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertDialog dialog = show(host);
        assertEquals("Changes will be lost", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("btnNeutral", events.get(0));
        assertEquals(1, events.size());
    }
}
