package com.platform.usercenter.ui.onkey.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.EventRegistry;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** One-key login progress dialog: showing it sends the chosen SIM's code by SMS; back ends the attempt silently; offline it sends nothing and says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OneKeyLoginFragmentTest {

    private OneKeyLoginFragment progress;
    private OneKeyViewModel oneKey;

    private void show(boolean online) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        if (!online) {
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        progress = new OneKeyLoginFragment();
        EventRegistry.getInstance().register(progress);
        oneKey = new ViewModelProvider(activity, progress.viewModelFactory).get(OneKeyViewModel.class);
        SimCardInfoBean sim = new SimCardInfoBean(); // the SIM the host chose
        sim.mRandCode = "rand-1";
        sim.mCountryCallingCode = "+86";
        sim.mNumber = "10690000";
        oneKey.simCards.add(sim);
        oneKey.checkingState.setValue(false);
        progress.showNow(activity.getSupportFragmentManager(), "one_key");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showingSendsTheRandCodeFromTheChosenSim() {
        show(true);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10690000", sms.getDestinationAddress());
        assertEquals("rand-1", sms.getText());
    }

    @Test
    public void backEndsTheAttemptWithoutNote() {
        show(true);
        progress.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(oneKey.checkingState.getValue());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowSendsNothingAndSaysSo() {
        show(false);
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertTrue(oneKey.checkingState.getValue());
        assertEquals(progress.getString(R.string.ac_ui_network_status_tips_no_connect), ShadowToast.getTextOfLatestToast());
    }
}
