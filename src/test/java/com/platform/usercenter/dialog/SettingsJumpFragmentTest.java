package com.platform.usercenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;
import com.platform.usercenter.account.userinfo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Settings jump dialog: shows the given title/message; OK opens the permission settings, cancel only closes. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsJumpFragmentTest {

    private FragmentActivity activity;
    private AlertDialog dialog;

    @Before
    public void show() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.Holder.INSTANCE.context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingsJumpFragment fragment = new SettingsJumpFragment();
        Bundle args = new Bundle();
        args.putInt("title", R.string.ac_account_boot_forget_pws);
        args.putInt("message", R.string.ac_account_boot_continue_with);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "jump");
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) fragment.getDialog();
    }

    @Test
    public void okOpensPermissionSettings() {
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.ac_account_boot_continue_with), message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelOnlyCloses() {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
