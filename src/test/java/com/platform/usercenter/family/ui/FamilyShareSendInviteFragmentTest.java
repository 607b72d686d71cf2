package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.usercenter.family.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The invite screen refuses to send with nothing typed and asks for a correct account instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareSendInviteFragmentTest {

    @Test
    public void confirmWithEmptyInputAsksForAnAccount() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyShareSendInviteFragment page = new FamilyShareSendInviteFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.requireView().findViewById(R.id.btnConfirm).performClick();

        assertEquals(activity.getString(R.string.ac_family_share_invite_toast_please_input_correct_account),
                ShadowToast.getTextOfLatestToast());
    }
}
