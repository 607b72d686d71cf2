package com.platform.account.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.heytap.usercenter.R;
import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The self-upgrade page: a check that finds no newer version says so, clears the offered version and closes. */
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
    public void checkWithoutUpgradeSaysLatestAndCloses() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("p.last.upgrade.version", 812).commit();
        AcUpgradeActivity activity = open(new Intent().putExtra("extra.is.cmd", 1));
        assertEquals(activity.getString(R.string.ac_upgrade_update_already), ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("p.last.upgrade.version", -1));
        assertTrue(activity.isFinishing());
    }
}
