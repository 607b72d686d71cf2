package com.platform.usercenter.ui.modifypwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Success page of ModifyPwdActivity's graph: the "other devices signed out" tip follows the scene the password page chose. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifySuccessFragmentTest {

    /** Reaches the page as ModifyPwdFragment does after a saved password, with the scene it set. */
    private View successPage(ModifyPwdActivity activity, String scene) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.out_container);
        // the password page already made the activity's view model; this only reads it back
        new ViewModelProvider(activity).get(SettingUserInfoViewModel.class).modifyPwdScene = scene;
        host.getNavController().navigate(R.id.action_modifyPwdFragment_to_modifySuccessFragment);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.modifySuccessFragment, host.getNavController().getCurrentDestination().getId());
        return host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    private ModifyPwdActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class)
                .putExtra("processToken", "pt-1").putExtra("passKey", "pk-1");
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void othersSignedOutShowsTheTipAndNextCloses() {
        ModifyPwdActivity activity = open();
        View page = successPage(activity, "");
        assertEquals(activity.getString(R.string.ac_userinfo_title_modify_pwd), ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.label_logout_other_devices_tip).getVisibility());
        page.findViewById(R.id.fragment_register_nextstep_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void othersKeptHidesTheTip() {
        View page = successPage(open(), "VIA_RESET_PASSWORD_REFRESH_TOKEN");
        assertEquals(View.GONE, page.findViewById(R.id.label_logout_other_devices_tip).getVisibility());
    }
}
