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

/** CenterDialogFragment: the web page's centre dialog shows its texts, only the buttons given, and reports the pressed one (or a cancel) to the host. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CenterDialogFragmentTest {

    private final List<String> events = new ArrayList<>();

    private AlertDialog show(FragmentActivity host) {
        DialogParam param = new DialogParam();
        param.setTitle("Leave?");
        param.setMessage("Changes will be lost");
        param.setPositiveBtnText("Leave");
        param.setNegativeBtnText("Stay");
        Bundle args = new Bundle();
        args.putParcelable("fragment_bundle_param_key", param);
        host.getSupportFragmentManager().setFragmentResultListener("fragment_correspond_request_key", host,
                (key, result) -> events.add(result.getString("clickEvent")));
        DialogFragment dialog = CenterDialogFragment.newInstance(args);
        dialog.show(host.getSupportFragmentManager(), "center");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void positiveButtonIsReportedToTheHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertDialog dialog = show(host);
        assertEquals("Changes will be lost", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("no neutral text given, no neutral button", View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("btnPositive", events.get(0));
        assertEquals(1, events.size());
    }

    @Test
    public void goingAwayWithoutAButtonReportsCancel() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(host);
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().findFragmentByTag("center")).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("btnCancel", events.get(0));
    }
}
