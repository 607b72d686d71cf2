package com.platform.account.family.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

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

import java.util.Arrays;

/** AcFamilyMemberListFragment: lists the family; the manager opening another member's row leads to that member's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcFamilyMemberListFragmentTest {

    private static FamilyShareGetFamilyMembers.FamilyMember member(String ssoid, String name, boolean me, boolean manager) {
        FamilyShareGetFamilyMembers.FamilyMember m = new FamilyShareGetFamilyMembers.FamilyMember();
        m.memberSsoid = ssoid;
        m.accountName = name;
        m.myself = me;
        m.manager = manager;
        m.status = true;
        return m;
    }

    @Test
    public void managerOpensAnotherMembersPage() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyShareViewModel model = new ViewModelProvider(activity).get(FamilyShareViewModel.class);
        model.setMemberList(Arrays.asList(member("1001", "Ann", true, true), member("2002", "Bob", false, false)));

        AcFamilyMemberListFragment page = new AcFamilyMemberListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) page.getChildFragmentManager().findFragmentById(android.R.id.list);

        Preference me = list.findPreference("1001");
        assertTrue(me.getTitle().toString().startsWith("Ann"));
        assertEquals("Bob", list.findPreference("2002").getTitle().toString());

        list.findPreference("2002").performClick();
        assertEquals(AcFamilyMemberFragment.class, model.getFragmentClass().getValue());
        assertEquals(1, model.getSelectedMemberIndex());
    }

    @Test
    public void managerWhoHandedTheRoleOnIsNoLongerTheManager() {
        FamilyShareViewModel model = new FamilyShareViewModel();
        model.setMemberList(Arrays.asList(member("1001", "Ann", true, true), member("2002", "Bob", false, false)));
        model.setMemberList(Arrays.asList(member("1001", "Ann", true, false), member("2002", "Bob", false, true)));
        assertFalse(model.isCurrentManager());
    }
}
