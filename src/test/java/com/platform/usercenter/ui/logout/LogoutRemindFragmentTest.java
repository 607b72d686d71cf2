package com.platform.usercenter.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Logout reminder inside the logout sheet: with no reminder answer it shows the error view; "go on" moves the sheet to the logout step; close leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutRemindFragmentTest {

    private AppCompatActivity activity;
    private LogoutRemindParentFragment sheet;

    private LogoutRemindFragment open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sheet = new LogoutRemindParentFragment();
        Bundle args = new Bundle();
        args.putString(LogoutRemindParentFragment.acNameKey, "13800000000");
        args.putBoolean(LogoutRemindParentFragment.needPdKey, true);
        args.putBoolean(LogoutRemindParentFragment.oldCloudKey, false);
        sheet.setArguments(args);
        sheet.showNow(activity.getSupportFragmentManager(), "logout");
        for (int i = 0; i < 50; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        Fragment panel = sheet.getMainPanelFragment();
        return (LogoutRemindFragment) panel.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void withoutAnswerShowsErrorThenGoOnMovesToLogoutStep() {
        LogoutRemindFragment remind = open();
        View page = remind.requireView();
        for (int i = 0; i < 100 && page.findViewById(R.id.group).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertEquals(View.GONE, page.findViewById(R.id.rv_app_icons).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.group).getVisibility());

        page.findViewById(R.id.remind_m_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int content = sheet.getContentLayout().getContentContainer().getId();
        assertTrue(sheet.getChildFragmentManager().findFragmentById(content) instanceof LogoutRemindParentFragment.LogoutParentFragment);
    }

    @Test
    public void closeLeavesTheScreen() {
        open().requireView().findViewById(R.id.remind_iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
