/*
 * Shows StatementDialogFragment with a DialogParam passed in its arguments and checks what appears
 * on screen and what is reported back. The host listens for fragment results under
 * "fragment_correspond_request_key" and records the "clickEvent" string of each result. Tapping
 * the negative button text must produce exactly one "btnNegative" event. Views are found by their
 * text through a walk of the dialog window's view tree, so the test does not depend on view ids.
 */
package com.jalrovik.dialog4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** StatementDialogFragment: a statement page in a bottom sheet; the page's choice goes back to the host once. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StatementDialogFragmentTest {

    /**
     * Depth-first search that checks a view before its children and the children in index order,
     * returning the first TextView whose text equals the string, or null when none does.
     * contentEquals accepts any CharSequence, so styled text still matches.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheStatementAndReportsTheExitChoice() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Because the activity is the lifecycle owner, results are delivered only while it is at
        // least STARTED, a state that setup() has already reached.
        activity.getSupportFragmentManager().setFragmentResultListener("fragment_correspond_request_key", activity,
                (key, result) -> events.add(result.getString("clickEvent")));
        DialogParam param = new DialogParam();
        param.setTitle("Privacy");
        param.setMessage("We keep your data safe.");
        param.setPositiveBtnText("Agree");
        param.setNegativeBtnText("Not now");
        param.setBackCancel(true);
        Bundle args = new Bundle();
        // The parameter travels in the arguments as a Parcelable under the key the fragment reads.
        args.putParcelable("fragment_bundle_param_key", param);
        StatementDialogFragment fragment = new StatementDialogFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "statement");
        ShadowLooper.idleMainLooper();

        // The decor view is the root of the whole dialog window, so the search reaches every text
        // the fragment added, whatever container holds it.
        View content = fragment.requireDialog().getWindow().getDecorView();
        assertNotNull(withText(content, "We keep your data safe."));
        assertNotNull(withText(content, "Agree"));
        // Clicking the negative text and then idling the looper lets both the click handling and
        // the result delivery run before the event list is checked.
        withText(content, "Not now").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("btnNegative"), events);
    }
}
