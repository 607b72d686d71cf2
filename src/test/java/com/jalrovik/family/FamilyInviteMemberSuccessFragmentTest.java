package com.jalrovik.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.usercenter.R;
import com.platform.account.family.ui.AcFamilyMainActivity;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** FamilyInviteMemberSuccessFragment: complete (through back) leaves the invite flow for the family home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyInviteMemberSuccessFragmentTest {

    @Test
    public void completeOpensTheFamilyHomeAndEndsTheFlow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyInviteMemberSuccessFragment page = new FamilyInviteMemberSuccessFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.requireView().findViewById(R.id.btn_complete).performClick();

        assertEquals(AcFamilyMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
