package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertTrue;


import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Family-sharing screen: opens its graph on the home page, which shows the start guide when no members can be fetched; back closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareActivityTest {

    @Test
    public void opensHomeWhichFallsBackToTheGuide() {
        FamilyShareActivity activity = Robolectric.buildActivity(FamilyShareActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment home = null;
        Fragment child = null;
        // The members fetch answers from another thread (no server here: an error); wait a bounded time for it.
        for (int i = 0; i < 300 && child == null; i++) {
            ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
            if (main.isIdle()) {
                sleep();
            } else {
                main.runOneTask();
            }
            home = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (home != null && !home.getChildFragmentManager().getFragments().isEmpty()) {
                child = home.getChildFragmentManager().getFragments().get(0);
            }
        }
        assertTrue(home instanceof FamilyShareHomeFragment);
        assertTrue(String.valueOf(child), child instanceof FamilyShareStartGuideFragment);

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
