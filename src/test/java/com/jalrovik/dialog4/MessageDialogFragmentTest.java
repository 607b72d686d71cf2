package com.jalrovik.dialog4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.acwebview.executor.showdialog.DialogParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** MessageDialogFragment: a web page's message dialog; the button pressed goes back to the host by name. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageDialogFragmentTest {

    @Test
    public void showsTheMessageAndReportsTheNeutralButton() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        activity.getSupportFragmentManager().setFragmentResultListener("fragment_correspond_request_key", activity,
                (key, result) -> events.add(result.getString("clickEvent")));
        DialogParam param = new DialogParam();
        param.setMessage("Network is slow");
        param.setNeutralBtnText("Got it");
        param.setNegativeBtnText("Cancel");
        param.setBackCancel(false);
        Bundle args = new Bundle();
        args.putParcelable("fragment_bundle_param_key", param);
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "message");
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) fragment.requireDialog();
        assertEquals("Got it", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("btnNeutral"), events);
    }
}
