package com.platform.usercenter.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/** Logout confirmation panel: with no password needed, "log out and clear data" finishes with OK and isClearData=true. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutFragmentTest {

    private static LogoutFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof LogoutFragment) return (LogoutFragment) f;
            LogoutFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void noPasswordNeededFinishesWithTheClearChoice() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(LogoutRemindParentFragment.acNameKey, "Ann");
        args.putBoolean(LogoutRemindParentFragment.needPdKey, false);
        LogoutRemindParentFragment.LogoutParentFragment panel = new LogoutRemindParentFragment.LogoutParentFragment();
        panel.setArguments(args);
        NearBottomSheetDialogFragment sheet = new NearBottomSheetDialogFragment();
        sheet.setMainPanelFragment(panel);
        sheet.show(activity.getSupportFragmentManager(), "logout");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        LogoutFragment page = find(activity.getSupportFragmentManager());
        assertNotNull(page);
        page.requireView().findViewById(R.id.btn_exit_selected).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("isClearData", false));
    }
}
