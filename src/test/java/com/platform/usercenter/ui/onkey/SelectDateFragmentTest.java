package com.platform.usercenter.ui.onkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The birthday picker opens on the given birthday and Save hands the picked date back as the fragment result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectDateFragmentTest {

    @Test
    public void saveReturnsThePickedDate() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        activity.getSupportFragmentManager().setFragmentResultListener("SELECT_DATE_RESULT", activity,
                (key, result) -> results.add(result.getString("SELECT_DATE_RESULT")));
        SelectDateFragment fragment = new SelectDateFragment();
        Bundle args = new Bundle();
        args.putString("birthday", "2001-03-05");
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "date");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2001-3-5"), results);
        assertFalse(dialog.isShowing());
    }
}
