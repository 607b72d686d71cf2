package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.usercenter.family.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The family role picker lists adult and child; picking one sends its role code to the parent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareSelectRoleFragmentTest {

    @Test
    public void pickingChildSendsTheChildRole() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> roles = new ArrayList<>();
        activity.getSupportFragmentManager().setFragmentResultListener("role_fragment_request_key", activity,
                (key, result) -> roles.add(result.getString("role_fragment_result_role_key")));
        FamilyShareSelectRoleFragment fragment =
                FamilyShareSelectRoleFragment.newInstance(activity.getString(R.string.ac_userinfo_adult), true);
        fragment.show(activity.getSupportFragmentManager(), "role");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = ((AlertDialog) fragment.getDialog()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("CHILD"), roles);
    }
}
