package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.jalrovik.injection.FamilyShareInjector;
import com.platform.account.init.StartApp;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers.FamilyMember;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

/** Member details: the member picked by index is shown; a joined member can be removed, a pending one's invite revoked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareMemberInfoFragmentTest {

    private PreferenceFragmentCompat open(AppCompatActivity activity, boolean joined) {
        FamilyMember other = new FamilyMember();
        FamilyMember ann = new FamilyMember();
        ann.memberSsoid = "42";
        ann.realName = "Ann Lee";
        ann.accountName = "ann@example.com";
        ann.status = joined;
        FamilyShareMemberInfoFragment page = new FamilyShareMemberInfoFragment();
        FamilyShareInjector.getInstance().inject(page);
        new ViewModelProvider(activity, page.viewModelFactory).get(FamilyShareViewModel.class)
                .setFamilyMembers(Arrays.asList(other, ann));
        Bundle args = new Bundle();
        args.putInt("index", 1);
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Lee", ((Toolbar) page.requireView().findViewById(R.id.toolbar)).getTitle().toString());
        return (PreferenceFragmentCompat) page.getChildFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void joinedMemberShowsDetailsAndCanBeRemoved() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PreferenceFragmentCompat details = open(activity, true);
        assertEquals("Ann Lee", details.findPreference("key_preference_family_member_main_header").getTitle().toString());
        assertEquals("ann@example.com", details.findPreference("key_preference_family_member_main_header").getSummary().toString());
        assertEquals(activity.getString(R.string.ac_userinfo_remove_member_from_family, "Ann Lee"),
                details.findPreference("key_button_remove_member").getTitle().toString());
    }

    @Test
    public void pendingMemberOffersRevokingTheInvite() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PreferenceFragmentCompat details = open(activity, false);
        assertEquals(activity.getString(R.string.ac_family_revoke_family_share_invite),
                details.findPreference("key_button_remove_member").getTitle().toString());
    }
}
