package com.platform.usercenter.ui.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.EventRegistry;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * Biometric login page: with the agreement box unticked, "full login" asks for the agreement first; back from the
 * account chooser it shows the account picked there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BiometricLoginFragmentTest {

    @Test
    public void fullLoginWithoutAgreementAsksForIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BiometricMainPanelFragment probe = new BiometricMainPanelFragment();
        EventRegistry.getInstance().register(probe);
        OneKeyViewModel oneKey = new ViewModelProvider(activity, probe.getMFactory()).get(OneKeyViewModel.class);
        oneKey.biometricBindLiveData.setValue(Collections.singletonList(
                new BiometricBatchQueryBind.Response("13800138000", "", "enc", "Someone", "u1", true, "13800000000", "+86")));
        oneKey.checkingState.setValue(false);
        BiometricNearBottomSheetDialogFragment sheet = new BiometricNearBottomSheetDialogFragment();
        sheet.showNow(activity.getSupportFragmentManager(), "biometric");
        ShadowLooper.idleMainLooper();
        BiometricLoginFragment login = (BiometricLoginFragment) ((BiometricMainPanelFragment) sheet.getMainPanelFragment())
                .getChildFragmentManager().findFragmentByTag("BiometricMainPanelFragment");
        Dialog before = ShadowDialog.getLatestDialog();

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        login.requireView().findViewById(R.id.full_login_btn).performClick();
        ShadowLooper.idleMainLooper();

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        assertTrue(agreement != before && agreement.isShowing());
    }

    @Test
    public void accountPickedInTheChooserIsShownOnReturn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BiometricMainPanelFragment probe = new BiometricMainPanelFragment();
        EventRegistry.getInstance().register(probe);
        OneKeyViewModel oneKey = new ViewModelProvider(activity, probe.getMFactory()).get(OneKeyViewModel.class);
        oneKey.biometricBindLiveData.setValue(Arrays.asList(
                new BiometricBatchQueryBind.Response("13800138000", "", "enc", "Someone", "u1", true, "13800000000", "+86"),
                new BiometricBatchQueryBind.Response("13900139000", "", "enc", "Someone", "u2", true, "13800000000", "+86")));
        BiometricNearBottomSheetDialogFragment sheet = new BiometricNearBottomSheetDialogFragment();
        sheet.showNow(activity.getSupportFragmentManager(), "biometric");
        ShadowLooper.idleMainLooper();
        BiometricMainPanelFragment panel = (BiometricMainPanelFragment) sheet.getMainPanelFragment();
        panel.getChildFragmentManager().findFragmentByTag("BiometricMainPanelFragment").requireView()
                .findViewById(R.id.update_txt).performClick();
        ShadowLooper.idleMainLooper();

        // the chooser records the tapped second account, then goes back to the login panel
        oneKey.selectedSimIndex = 1;
        sheet.backToFirstPanel();
        ShadowLooper.idleMainLooper();

        BiometricLoginFragment login = (BiometricLoginFragment) panel.getChildFragmentManager().findFragmentByTag("BiometricMainPanelFragment");
        assertEquals(AccountUtil.rtlString(MaskUtil.maskMobile("13900139000")),
                ((TextView) login.requireView().findViewById(R.id.account_name_txt)).getText().toString());
    }
}
