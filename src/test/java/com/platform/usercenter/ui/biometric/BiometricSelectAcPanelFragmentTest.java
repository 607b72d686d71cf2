package com.platform.usercenter.ui.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.EventRegistry;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** "Change account" on the biometric sheet with two records opens the titled choose-account panel; back returns to the login panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BiometricSelectAcPanelFragmentTest {

    private static BiometricBatchQueryBind.Response record(String name) {
        return new BiometricBatchQueryBind.Response(name, "", "enc", "Someone", name, true, "13800000000", "+86");
    }

    @Test
    public void changeAccountOpensTitledChooserAndBackReturns() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BiometricMainPanelFragment probe = new BiometricMainPanelFragment();
        EventRegistry.getInstance().register(probe);
        OneKeyViewModel oneKey = new ViewModelProvider(activity, probe.getMFactory()).get(OneKeyViewModel.class);
        oneKey.biometricBindLiveData.setValue(Arrays.asList(record("first"), record("second")));
        BiometricNearBottomSheetDialogFragment sheet = new BiometricNearBottomSheetDialogFragment();
        sheet.showNow(activity.getSupportFragmentManager(), "biometric");
        ShadowLooper.idleMainLooper();
        Fragment login = sheet.getMainPanelFragment().getChildFragmentManager().findFragmentByTag("BiometricMainPanelFragment");

        login.requireView().findViewById(R.id.update_txt).performClick();
        ShadowLooper.idleMainLooper();
        int content = sheet.getContentLayout().getContentContainer().getId();
        BiometricSelectAcPanelFragment chooser = (BiometricSelectAcPanelFragment) sheet.getChildFragmentManager().findFragmentById(content);
        assertEquals(activity.getString(R.string.ac_ui_update_title), chooser.getToolbar().getTitle().toString());
        assertTrue(chooser.getChildFragmentManager().findFragmentById(chooser.getContentResId()) instanceof BiometricSelectAcFragment);

        sheet.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.getChildFragmentManager().findFragmentById(content) instanceof BiometricMainPanelFragment);
    }
}
