package com.jalrovik.family;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceGroup;

import com.heytap.usercenter.R;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.app.AppContext;
import com.platform.account.family.data.response.FamilyShareGetFamilyMembersResponse;
import com.platform.account.family.data.response.FamilyShareGetInviteListResponse;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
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
import java.util.Collections;

/** InviteListFragment: lists each pending invite by its inviter; someone already in a family is offered accept-and-switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InviteListFragmentTest {

    private static AcFamilyInviteMessagePreference openInvite(boolean inAFamily) {
        AppContext.context = RuntimeEnvironment.getApplication();
        Parcel parcel = Parcel.obtain();
        for (String s : new String[] {"msg-1", "ssoid-7", "Ann", "ann@example.com"}) {
            parcel.writeString(s);
        }
        parcel.writeByte((byte) 1);
        parcel.writeLong(42L);
        parcel.setDataPosition(0);
        FamilyShareGetInviteListResponse.InviteInfo invite = new FamilyShareGetInviteListResponse.InviteInfo(parcel);
        parcel.recycle();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyShareViewModel model = new ViewModelProvider(activity).get(FamilyShareViewModel.class);
        model.inviteList = new ArrayList<>(Collections.singletonList(invite));
        model.familyMembers = inAFamily
                ? new ArrayList<>(Collections.singletonList(new FamilyShareGetFamilyMembersResponse.FamilyMember()))
                : new ArrayList<>();
        InviteListFragment page = new InviteListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        InviteListFragment.InviteMessageFragment list =
                (InviteListFragment.InviteMessageFragment) page.getChildFragmentManager().findFragmentById(android.R.id.list);
        PreferenceGroup screen = list.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (screen.getPreference(i) instanceof PreferenceGroup
                    && ((PreferenceGroup) screen.getPreference(i)).getPreference(0) instanceof AcFamilyInviteMessagePreference) {
                return (AcFamilyInviteMessagePreference) ((PreferenceGroup) screen.getPreference(i)).getPreference(0);
            }
        }
        throw new AssertionError("no invite row");
    }

    @Test
    public void listsTheInviteByItsInviter() {
        AcFamilyInviteMessagePreference row = openInvite(false);
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(c.getString(R.string.ac_string_family_invite_title, "Ann"), row.getTitle().toString());
        assertEquals(c.getString(R.string.ac_string_family_invite_invitor_info, "Ann (ann@example.com)"), row.getSummary().toString());
        assertEquals(c.getString(R.string.ac_string_family_accept), row.getAssignment().toString());
        assertEquals(42L, row.timestamp);
    }

    @Test
    public void memberOfAFamilyIsOfferedAcceptAndSwitch() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ac_string_family_accept_and_switch),
                openInvite(true).getAssignment().toString());
    }
}
