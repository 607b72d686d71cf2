package com.platform.usercenter.ui.disable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Account-unavailable screen asked for as a panel: the panel page with its confirm button shows in a bottom sheet; a home press closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountDisablePanelFragmentTest {

    private static AccountDisablePanelFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof AccountDisablePanelFragment) return (AccountDisablePanelFragment) f;
            AccountDisablePanelFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void panelShowsConfirmAndHomeResultCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDisableContainerActivity.class)
                .putExtra("isPanel", true);
        AccountDisableContainerActivity activity =
                Robolectric.buildActivity(AccountDisableContainerActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AccountDisablePanelFragment panel = find(activity.getSupportFragmentManager());
        assertNotNull(panel);
        assertNotNull(panel.requireView().findViewById(R.id.nbtn_confirm));

        Bundle home = new Bundle();
        home.putBoolean("home_result", true);
        panel.getParentFragmentManager().setFragmentResult("home_result", home);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
