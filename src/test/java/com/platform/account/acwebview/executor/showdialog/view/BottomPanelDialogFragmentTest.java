package com.platform.account.acwebview.executor.showdialog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The bottom panel a web page asks for: shows the page's texts and reports the pressed button once. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BottomPanelDialogFragmentTest {

    @Test
    public void panelShowsTheStatementAndReportsTheExitButton() {
        List<String> events = new ArrayList<>();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().setFragmentResultListener("fragment_correspond_request_key", activity,
                (key, result) -> events.add(result.getString("clickEvent")));
        DialogParam param = new DialogParam();
        param.setTitle("Privacy");
        param.setMessage("We keep your data safe");
        param.setPositiveBtnText("Agree");
        param.setNegativeBtnText("Leave");
        param.setBackCancel(false);
        Bundle args = new Bundle();
        args.putParcelable("fragment_bundle_param_key", param);
        BottomPanelDialogFragment fragment = (BottomPanelDialogFragment) BottomPanelDialogFragment.newInstance(args);
        fragment.show(activity.getSupportFragmentManager(), "web_panel");
        ShadowLooper.idleMainLooper();

        Dialog dialog = fragment.getDialog();
        COUIFullPageStatement statement = findStatement(dialog.getWindow().getDecorView());
        assertEquals("We keep your data safe", statement.getAppStatement().getText().toString());
        ArrayList<View> exit = new ArrayList<>();
        statement.findViewsWithText(exit, "Leave", View.FIND_VIEWS_WITH_TEXT);
        dialog.cancel(); // back cancel is off: the panel stays
        assertFalse(events.contains("btnCancel"));

        exit.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("btnNegative"), events);
    }

    private static COUIFullPageStatement findStatement(View view) {
        if (view instanceof COUIFullPageStatement) {
            return (COUIFullPageStatement) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                COUIFullPageStatement found = findStatement(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
