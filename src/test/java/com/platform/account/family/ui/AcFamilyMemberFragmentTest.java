package com.platform.account.family.ui;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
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

/** AcFamilyMemberFragment: the selected member's page offers its role and removal; a pending member offers revoking the invite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcFamilyMemberFragmentTest {

    private static List<String> openTitles(boolean accepted) {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyShareGetFamilyMembers.FamilyMember me = new FamilyShareGetFamilyMembers.FamilyMember();
        me.memberSsoid = "1001";
        me.accountName = "Ann";
        me.myself = true;
        me.manager = true;
        me.status = true;
        FamilyShareGetFamilyMembers.FamilyMember bob = new FamilyShareGetFamilyMembers.FamilyMember();
        bob.memberSsoid = "2002";
        bob.accountName = "Bob";
        bob.status = accepted;
        FamilyShareViewModel model = new ViewModelProvider(activity).get(FamilyShareViewModel.class);
        model.setMemberList(new ArrayList<>(Arrays.asList(me, bob)));
        model.setSelectedMemberIndex(1);

        AcFamilyMemberFragment page = new AcFamilyMemberFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) page.getChildFragmentManager().findFragmentById(android.R.id.list);
        List<String> titles = new ArrayList<>();
        collect(list.getPreferenceScreen(), titles);
        return titles;
    }

    private static void collect(PreferenceGroup group, List<String> titles) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p.getTitle() != null) titles.add(p.getTitle().toString());
            if (p instanceof PreferenceGroup) collect((PreferenceGroup) p, titles);
        }
    }

    @Test
    public void acceptedMemberOffersRoleAndRemoval() {
        List<String> titles = openTitles(true);
        android.content.Context c = RuntimeEnvironment.getApplication();
        assertTrue(titles.toString(), titles.contains("Bob"));
        assertTrue(titles.contains(c.getString(R.string.ac_string_userinfo_role)));
        assertTrue(titles.contains(c.getString(R.string.ac_string_userinfo_remove_member_from_family, "Bob")));
    }

    @Test
    public void pendingMemberOffersRevokingTheInvite() {
        List<String> titles = openTitles(false);
        assertTrue(titles.contains(RuntimeEnvironment.getApplication().getString(R.string.ac_string_family_revoke_family_share_invite)));
    }
}
