package com.platform.usercenter.vip.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.usercenter.R;
import com.jalrovik.region.RegionPrefs;
import com.platform.account.init.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The unsupported-region sheet: it names the app, its remove button forgets the region and closes, change opens settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LauncherDialogFragmentTest {

    private AppCompatActivity activity;
    private Dialog dialog;

    @Before
    public void showSheet() {
        RegionPrefs.saveRegion("IN");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LauncherDialogFragment sheet = LauncherDialogFragment.newInstance();
        sheet.show(activity.getSupportFragmentManager(), "VipLauncherObserver");
        shadowOf(Looper.getMainLooper()).idle();
        dialog = sheet.getDialog();
    }

    @After
    public void tearDown() {
        RegionPrefs.reset();
    }

    @Test
    public void removeRegionForgetsTheRegionAndFinishes() {
        assertTrue(dialog.isShowing());
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        TextView content = dialog.findViewById(R.id.tv_launcher_dialog_content);
        assertTrue(content.getText().toString(), content.getText().toString().contains(appName));

        dialog.findViewById(R.id.tv_remove_region_bt).performClick();
        assertEquals("", RegionPrefs.getSavedRegion());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeRegionOpensSystemSettingsAndKeepsThePage() {
        dialog.findViewById(R.id.tv_change_region_bt).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, started.getAction());
        assertEquals("com.android.settings", started.getPackage());
        assertTrue(!activity.isFinishing());
    }
}
