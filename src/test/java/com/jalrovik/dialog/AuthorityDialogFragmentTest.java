package com.jalrovik.dialog;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** AuthorityDialogFragment: explains a permission; the host learns whether it was acknowledged (1) or just closed (0). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthorityDialogFragmentTest {

    private final List<Integer> results = new ArrayList<>();
    private AuthorityDialogFragment fragment;

    @Before
    public void setUp() {
        AppContextHolder.Holder.INSTANCE.context = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().setFragmentResultListener("authority_request_key", activity,
                (key, result) -> results.add(result.getInt("authority_bundle_key_type")));
        fragment = AuthorityDialogFragment.newInstance("The camera is needed to scan codes.");
        fragment.show(activity.getSupportFragmentManager(), "authority");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void acknowledgingReportsConfirmed() {
        fragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1), results);
    }

    @Test
    public void closingWithoutAButtonReportsUntouched() {
        fragment.dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(0), results);
    }
}
