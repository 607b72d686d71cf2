package com.platform.account.userinfo.ui.modifypwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Change password: save is enabled once all three fields are filled; a mismatch shows the error, a match asks about other devices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcModifyPasswordActivityTest {

    private static AcModifyPasswordActivity fill(String oldPwd, String newPwd, String confirm) {
        AcModifyPasswordActivity activity = Robolectric.buildActivity(AcModifyPasswordActivity.class).setup().get();
        activity.oldPasswordInput.getEditText().setText(oldPwd);
        activity.newPasswordInput.getEditText().setText(newPwd);
        assertFalse("confirm still empty", activity.saveButton.isEnabled());
        activity.confirmPasswordInput.getEditText().setText(confirm);
        assertTrue(activity.saveButton.isEnabled());
        activity.saveButton.performClick();
        return activity;
    }

    @Test
    public void mismatchedNewPasswordsShowTheError() {
        AcModifyPasswordActivity activity = fill("old-1", "newPass1", "newPass2");
        assertEquals(View.VISIBLE, activity.confirmPasswordInput.getErrorView().getVisibility());
        assertEquals(activity.getString(R.string.ac_string_userinfo_activity_local_pwd_same_error),
                activity.confirmPasswordInput.getErrorView().getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void matchingNewPasswordsAskAboutOtherDevices() {
        AcModifyPasswordActivity activity = fill("old-1", "newPass1", "newPass1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(activity.confirmPasswordInput.getErrorView().getVisibility() != View.VISIBLE);
    }
}
