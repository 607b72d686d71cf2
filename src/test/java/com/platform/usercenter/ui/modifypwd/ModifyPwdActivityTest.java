package com.platform.usercenter.ui.modifypwd;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Change-password screen: forwards token and key to the password page only when both are given; a recreated screen
 * stays on the page it had reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifyPwdActivityTest {

    private Bundle startArgs(String processToken, String passKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class)
                .putExtra("processToken", processToken).putExtra("passKey", passKey);
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.out_container);
        assertEquals(R.id.modifyPwdFragment, host.getNavController().getCurrentDestination().getId());
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return page.requireArguments();
    }

    @Test
    public void bothCredentialsReachThePasswordPage() {
        Bundle args = startArgs("pt-1", "pk-1");
        assertEquals("pt-1", args.getString("processToken"));
        assertEquals("pk-1", args.getString("passKey"));
    }

    @Test
    public void oneMissingCredentialForwardsNeither() {
        Bundle args = startArgs("pt-1", "");
        assertEquals("", args.getString("processToken"));
        assertEquals("", args.getString("passKey"));
    }

    @Test
    public void recreationKeepsTheReachedPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class)
                .putExtra("processToken", "pt-1").putExtra("passKey", "pk-1");
        ActivityController<ModifyPwdActivity> controller = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.out_container))
                .getNavController().navigate(R.id.action_modifyPwdFragment_to_modifySuccessFragment);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.out_container);
        assertEquals(R.id.modifySuccessFragment, host.getNavController().getCurrentDestination().getId());
    }
}
