package com.platform.usercenter.ui.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** Biometric sheet's main panel: shows the login page on the record of the current retry; closing it resets the retry and restarts the check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BiometricMainPanelFragmentTest {

    private static BiometricBatchQueryBind.Response record(String name, String user) {
        return new BiometricBatchQueryBind.Response(name, "", "enc", "Someone", user, true, "13800000000", "+86");
    }

    @Test
    public void showsCurrentRecordAndResetsRetryWhenClosed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BiometricMainPanelFragment probe = new BiometricMainPanelFragment();
        EventRegistry.getInstance().register(probe);
        OneKeyViewModel oneKey = new ViewModelProvider(activity, probe.getMFactory()).get(OneKeyViewModel.class);
        oneKey.biometricBindLiveData.setValue(Arrays.asList(record("13800138000", "u1"), record("13900139000", "u2")));
        oneKey.simRetryCount = 1;
        oneKey.checkingState.setValue(false);

        BiometricNearBottomSheetDialogFragment sheet = new BiometricNearBottomSheetDialogFragment();
        sheet.showNow(activity.getSupportFragmentManager(), "biometric");
        ShadowLooper.idleMainLooper();
        BiometricMainPanelFragment panel = (BiometricMainPanelFragment) sheet.getMainPanelFragment();
        BiometricLoginFragment login = (BiometricLoginFragment) panel.getChildFragmentManager().findFragmentByTag("BiometricMainPanelFragment");
        assertEquals(AccountUtil.rtlString(MaskUtil.maskMobile("13900139000")),
                ((TextView) login.requireView().findViewById(R.id.account_name_txt)).getText().toString());

        sheet.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(0, oneKey.simRetryCount);
        assertTrue(oneKey.checkingState.getValue());
    }
}
