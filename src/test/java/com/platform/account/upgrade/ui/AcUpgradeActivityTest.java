package com.platform.account.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The self-upgrade page: with no upgrade server the check ends in the check-failure dialog and keeps the offered version. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUpgradeActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    private static AcUpgradeActivity open(Intent intent) {
        AcUpgradeActivity activity = Robolectric.buildActivity(AcUpgradeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void checkWithoutServerShowsTheCheckFailureAndKeepsTheOfferedVersion() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("p.last.upgrade.version", 812).commit();
        AcUpgradeActivity activity = open(new Intent().putExtra("extra.is.cmd", 1));
        assertEquals(1006, (int) shadowOf(activity).getLastShownDialogId());
        assertEquals(812, PreferenceManager.getDefaultSharedPreferences(activity).getInt("p.last.upgrade.version", -1));
        assertFalse(activity.isFinishing());
    }
}
