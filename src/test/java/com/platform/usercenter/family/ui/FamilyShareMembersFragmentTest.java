package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceCategory;

import com.jalrovik.injection.FamilyShareInjector;
import com.platform.account.init.StartApp;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers.FamilyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** Members page: lists the family's members with the manager first; only a manager may add members or stop sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareMembersFragmentTest {

    private static FamilyMember member(String name, boolean manager, boolean myself) {
        FamilyMember m = new FamilyMember();
        m.memberSsoid = name;
        m.accountName = name;
        m.manager = manager;
        m.myself = myself;
        m.status = true;
        return m;
    }

    private FamilyShareMembersFragment open(AppCompatActivity activity, boolean iManage) {
        FamilyShareMembersFragment page = new FamilyShareMembersFragment();
        FamilyShareInjector.getInstance().inject(page);
        List<FamilyMember> members = new ArrayList<>();
        members.add(member("Bob", false, !iManage));
        members.add(member("Ann", true, iManage));
        new ViewModelProvider(activity, page.viewModelFactory).get(FamilyShareViewModel.class).setFamilyMembers(members);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void managerSeesManagerFirstAndMayAdd() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyShareMembersFragment page = open(activity, true);
        PreferenceCategory list = page.findPreference("key_preference_family_share_member_list");
        assertEquals(3, list.getPreferenceCount());
        assertEquals("Ann" + activity.getString(R.string.ac_family_string_in_brackets, activity.getString(R.string.ac_family_me)),
                list.getPreference(0).getTitle().toString());
        assertEquals(activity.getString(R.string.ac_family_mamager), list.getPreference(0).getSummary().toString());
        assertEquals("Bob", list.getPreference(1).getTitle().toString());
        assertTrue(list.getPreference(2).isEnabled());
        assertEquals(activity.getString(R.string.ac_userinfo_stop_family_share),
                page.findPreference("key_button_stop_family_share").getTitle().toString());
    }

    @Test
    public void memberMayNotAddAndCanOnlyQuit() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyShareMembersFragment page = open(activity, false);
        PreferenceCategory list = page.findPreference("key_preference_family_share_member_list");
        assertFalse(list.getPreference(2).isEnabled());
        assertEquals(activity.getString(R.string.ac_family_quit_family_share),
                page.findPreference("key_button_stop_family_share").getTitle().toString());
    }
}
