package com.platform.account.sign.logout.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.cloudsync.CallbackDispatcher;
import com.jalrovik.logout2.RemindStep;
import com.platform.account.init.StartApp;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The logout remind page: its list reports that it cannot load with nobody signed in; the logout button moves the flow on (and locks); the close button stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLogoutRemindFragmentTest {

    private final List<Integer> codes = new ArrayList<>();
    private final RemindStep step = new RemindStep();
    private AcLogoutRemindFragment remind;

    @Before
    public void setUp() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        remind = new AcLogoutRemindFragment();
        // As the remind step wires it: the step's callback as payload, the step as target.
        remind.listener = new CallbackDispatcher(7, (ResponseCallback<AcLogoutStepResult>) r -> codes.add(r.getCode()), step);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, remind).commitNow();
        // The remind list loads in the background; with nobody signed in it has nothing to show and says so.
        for (int i = 0; i < 100 && codes.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(-322042), codes);
        codes.clear();
    }

    @Test
    public void logoutButtonAdvancesTheFlow() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the 1 s double-tap guard
        remind.logoutButton.performClick();
        assertEquals(List.of(-322040), codes);
        assertEquals(1, step.state);
        assertFalse("locked while the flow goes on", remind.logoutButton.isClickable());
    }

    @Test
    public void closeButtonStopsTheFlow() {
        findNavigation((ViewGroup) remind.requireView()).performClick();
        assertEquals(List.of(-322041), codes);
        assertEquals(2, step.state);
    }

    private static View findNavigation(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageButton) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findNavigation((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
