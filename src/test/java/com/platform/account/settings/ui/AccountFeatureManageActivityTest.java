package com.platform.account.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.init.StartApp;
import com.platform.account.settings.entity.AccountFeatureEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Feature management: signed out, the server's feature list is empty; a listed feature that is on is turned off
 * only after the confirmation, and the choice is stored under the feature's key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountFeatureManageActivityTest {

    @Test
    public void turningAFeatureOffAsksFirstAndStoresTheChoice() {
        FragmentActivity activity = Robolectric.buildActivity(AccountFeatureManageActivity.class).setup().get();
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        AccountFeatureManageActivity.AccountFeatureManageFragment page = (AccountFeatureManageActivity.AccountFeatureManageFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(0, page.categoryPreference.getPreferenceCount());

        AccountFeatureEntity scan = new AccountFeatureEntity();
        scan.setKey("t5Feature");
        scan.setTitle("Scan");
        scan.setChecked(true);
        page.addFeaturePreferences(List.of(scan));
        COUISwitchPreference toggle = (COUISwitchPreference) page.categoryPreference.getPreference(0);

        page.onPreferenceClick(toggle);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("asks before turning off", toggle.isChecked());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(toggle.isChecked());
        assertFalse(SPreferenceCommonHelper.get(activity, "t5Feature", true));
    }

    @Test
    public void localFeatureListBuiltOnTheWorkThreadReachesThePage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(AccountFeatureManageActivity.class).setup().get();
        runMainTasks();
        AccountFeatureManageActivity.AccountFeatureManageFragment page = (AccountFeatureManageActivity.AccountFeatureManageFragment)
                activity.getSupportFragmentManager().getFragments().get(0);

        MutableLiveData local = page.viewModel.getLocalFeatures();
        for (int i = 0; i < 500 && local.getValue() == null; i++) {
            Thread.sleep(10);
            runMainTasks();
        }

        List<?> features = (List<?>) local.getValue();
        assertNotNull("the list is delivered from the work thread", features);
        assertEquals("scanStatus", ((AccountFeatureEntity) features.get(0)).getKey());
    }

    private static void runMainTasks() {
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }
}
