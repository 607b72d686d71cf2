package com.platform.account.family.ui;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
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
import java.util.List;

/** AcFamilyInviteMessageFragment: lists each received invite by its inviter; a user already in a family is offered accept-and-switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcFamilyInviteMessageFragmentTest {

    private static AcFamilyInviteMessagePreference openInvite(boolean inAFamily) {
        AppContext.context = RuntimeEnvironment.getApplication();
        Parcel parcel = Parcel.obtain();
        for (String s : new String[] {"msg-1", "ssoid-7", "Ann", "ann@example.com"}) {
            parcel.writeString(s);
        }
        parcel.writeByte((byte) 1);
        parcel.writeLong(42L);
        parcel.setDataPosition(0);
        FamilyShareGetInviteList.InviteInfo invite = new FamilyShareGetInviteList.InviteInfo(parcel);
        parcel.recycle();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyShareViewModel model = new ViewModelProvider(activity).get(FamilyShareViewModel.class);
        model.setInviteList(new ArrayList<>(Collections.singletonList(invite)));
        if (inAFamily) {
            FamilyShareGetFamilyMembers.FamilyMember me = new FamilyShareGetFamilyMembers.FamilyMember();
            me.myself = true;
            model.setMemberList(new ArrayList<>(Collections.singletonList(me)));
        }
        AcFamilyInviteMessageFragment page = new AcFamilyInviteMessageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) page.getChildFragmentManager().findFragmentById(android.R.id.list);
        List<AcFamilyInviteMessagePreference> rows = new ArrayList<>();
        PreferenceGroup screen = list.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (screen.getPreference(i) instanceof PreferenceGroup) {
                PreferenceGroup g = (PreferenceGroup) screen.getPreference(i);
                for (int j = 0; j < g.getPreferenceCount(); j++) {
                    if (g.getPreference(j) instanceof AcFamilyInviteMessagePreference) rows.add((AcFamilyInviteMessagePreference) g.getPreference(j));
                }
            }
        }
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void listsTheInviteByItsInviter() {
        AcFamilyInviteMessagePreference row = openInvite(false);
        android.content.Context c = RuntimeEnvironment.getApplication();
        assertEquals(c.getString(R.string.ac_string_family_invite_title, "Ann"), row.getTitle().toString());
        assertEquals(c.getString(R.string.ac_string_family_invite_invitor_info, "Ann (ann@example.com)"), row.getSummary().toString());
        assertEquals(c.getString(R.string.ac_string_family_accept), row.getAssignment().toString());
    }

    @Test
    public void memberOfAFamilyIsOfferedAcceptAndSwitch() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ac_string_family_accept_and_switch),
                openInvite(true).getAssignment().toString());
    }
}
