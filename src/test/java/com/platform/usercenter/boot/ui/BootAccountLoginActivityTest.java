package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.SessionEvent;
import com.platform.account.init.StartApp;
import com.platform.usercenter.boot.beans.BootNotifyResult;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/** Boot account login screen: the boot session's outcome is handed back to the setup wizard as a notify result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootAccountLoginActivityTest {

    private BootAccountLoginActivity activity;

    private BootAccountSessionViewModel open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BootAccountLoginActivity.class)
                .putExtra("extra_package_name", "com.example.wizard");
        activity = Robolectric.buildActivity(BootAccountLoginActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return new ViewModelProvider(activity, activity.viewModelFactory).get(BootAccountSessionViewModel.class);
    }

    private String notifyResult() {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getStringExtra("notifyResult");
    }

    @Test
    public void skipWithoutAccountReportsSkip() {
        open().resultLiveData.setValue(SessionEvent.skip());
        assertEquals(BootNotifyResult.skip().toString(), notifyResult());
    }

    @Test
    public void successWithoutTokensReportsFailure() {
        open().resultLiveData.setValue(SessionEvent.success(new UserInfo()));
        assertEquals(BootNotifyResult.fail("token null").toString(), notifyResult());
    }

    @Test
    public void signedOutTheScreenOpensOnTheCodeLoginPage() {
        open();
        androidx.fragment.app.Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(host instanceof androidx.navigation.fragment.NavHostFragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof BootVerifyMainLoginFragment);
    }
}
