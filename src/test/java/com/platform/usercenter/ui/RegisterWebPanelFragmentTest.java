package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Registration terms as a panel (ModeMenuContainerActivity, panel mode): titled, holds the terms page; its menu item and back close the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegisterWebPanelFragmentTest {

    private ModeMenuContainerActivity activity;

    private RegisterWebPanelFragment open() {
        Application app = RuntimeEnvironment.getApplication();
        ModeMenuContainerActivity.startUserAgreement(app, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(ModeMenuContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        NearBottomSheetDialogFragment sheet = (NearBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ModeMenuContainerActivity");
        return (RegisterWebPanelFragment) sheet.getMainPanelFragment();
    }

    @Test
    public void showsTheTermsAndTheMenuItemCloses() {
        RegisterWebPanelFragment panel = open();
        assertEquals(activity.getString(R.string.ac_activity_registration_title), panel.getToolbar().getTitle().toString());
        assertTrue(panel.getChildFragmentManager().findFragmentById(panel.getContentResId()) instanceof RegitserTermWebFragment);
        panel.getToolbar().getMenu().performIdentifierAction(panel.getToolbar().getMenu().getItem(0).getItemId(), 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyCloses() {
        RegisterWebPanelFragment panel = open();
        panel.getDialogOnKeyListener().onKey(null, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
