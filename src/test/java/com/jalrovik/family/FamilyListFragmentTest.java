package com.jalrovik.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.heytap.usercenter.R;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.app.AppContext;
import com.platform.account.family.data.response.FamilyShareGetFamilyMembersResponse.FamilyMember;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** FamilyListFragment: the chosen member's page offers their role and removing them; a stale choice closes the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyListFragmentTest {

    private AppCompatActivity activity;

    private FamilyListFragment open(int chosen) {
        AppContext.context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyMember bob = new FamilyMember();
        bob.memberSsoid = "2002";
        bob.accountName = "Bob";
        bob.status = true;
        FamilyShareViewModel model = new ViewModelProvider(activity).get(FamilyShareViewModel.class);
        model.familyMembers = new ArrayList<>(Arrays.asList(new FamilyMember(), bob));
        model.tabIndex = chosen;
        FamilyListFragment page = new FamilyListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static void collect(PreferenceGroup group, List<String> titles) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p.getTitle() != null) titles.add(p.getTitle().toString());
            if (p instanceof PreferenceGroup) collect((PreferenceGroup) p, titles);
        }
    }

    @Test
    public void chosenMemberPageOffersRoleAndRemoval() {
        FamilyListFragment page = open(1);
        FamilyListFragment.MemberFragment member =
                (FamilyListFragment.MemberFragment) page.getChildFragmentManager().findFragmentById(android.R.id.list);
        List<String> titles = new ArrayList<>();
        collect(member.getPreferenceScreen(), titles);

        assertEquals("2002", member.member.memberSsoid);
        assertTrue(titles.toString(), titles.contains("Bob"));
        assertTrue(titles.contains(activity.getString(R.string.ac_string_userinfo_remove_member_from_family, "Bob")));
    }

    @Test
    public void staleChoiceClosesThePage() {
        open(5);
        assertTrue(activity.isFinishing());
    }
}
