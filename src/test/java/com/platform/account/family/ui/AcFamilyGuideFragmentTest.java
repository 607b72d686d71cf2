package com.platform.account.family.ui;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.heytap.usercenter.R;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** AcFamilyGuideFragment: the start button moves the activity's family view model on to the invite-member page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcFamilyGuideFragmentTest {

    @Test
    public void startButtonLeadsToTheInviteMemberPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AcFamilyGuideFragment guide = new AcFamilyGuideFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        ShadowLooper.idleMainLooper();

        guide.requireView().findViewById(R.id.btn_start).performClick();

        FamilyShareViewModel model = new ViewModelProvider(activity).get(FamilyShareViewModel.class);
        assertEquals(AcFamilyInviteMemberFragment.class, model.getFragmentClass().getValue());
    }
}
