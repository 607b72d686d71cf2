package com.jalrovik.family;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.heytap.usercenter.R;
import com.platform.account.family.data.response.FamilyShareGetInviteListResponse;
import com.jalrovik.account2.FamilyShareViewModel;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** FamilyAcceptSuccessFragment: names the inviter of the accepted invite, the activity view model's current invite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyAcceptSuccessFragmentTest {

    @Test
    public void namesTheInviterOfTheAcceptedInvite() {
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
        new ViewModelProvider(activity).get(FamilyShareViewModel.class).currentInvite = invite;
        FamilyAcceptSuccessFragment page = new FamilyAcceptSuccessFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        TextView summary = page.requireView().findViewById(android.R.id.summary);
        assertEquals(activity.getString(R.string.ac_string_userinfo_join_family_share_complete_explain,
                "Ann (ann@example.com)"), summary.getText().toString());
    }
}
