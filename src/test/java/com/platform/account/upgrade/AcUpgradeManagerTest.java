package com.platform.account.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** AcUpgradeManager.hasUpgrade, as the settings page calls it: compares the last found version with the installed one. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUpgradeManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
    }

    @Test
    public void noVersionFoundByACheckMeansNoUpgrade() {
        assertFalse(AcUpgradeManager.getInstance().hasUpgrade(context));
    }

    @Test
    public void aFoundVersionOtherThanTheInstalledOneMeansUpgrade() throws Exception {
        int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("p.last.upgrade.version", installed + 1).commit();
        assertTrue(AcUpgradeManager.getInstance().hasUpgrade(context));

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("p.last.upgrade.version", installed).commit();
        assertFalse(AcUpgradeManager.getInstance().hasUpgrade(context));
    }
}
