package com.platform.usercenter.ui.disable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Account-unavailable screen (full-screen form): back is swallowed; a home press reported by its page closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountDisableContainerActivityTest {

    @Test
    public void backIsSwallowedAndHomeResultCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDisableContainerActivity.class);
        AccountDisableContainerActivity activity =
                Robolectric.buildActivity(AccountDisableContainerActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(
                com.platform.usercenter.account.apk.R.id.account_disable_container);
        assertTrue(page instanceof AccountDisableFragment);
        assertNotNull(page.requireView().findViewById(com.platform.usercenter.account.apk.R.id.nbtn_confirm));

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());

        Bundle home = new Bundle();
        home.putBoolean("home_result", true);
        page.getParentFragmentManager().setFragmentResult("home_result", home);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
