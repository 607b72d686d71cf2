package com.platform.usercenter.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.platform.account.init.StartApp;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Logout password sheet from LogoutDialogActivity: with no account stored it counts as logged out and closes with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifyLogoutFragmentTest {

    @Before
    public void initLegacyClient() {
        HtClient.get().init(new HtClientConfig.Builder(RuntimeEnvironment.getApplication()).create());
    }

    @After
    public void dropLegacyClient() {
        HtClient.tearDown();
    }

    @Test
    public void noStoredAccountClosesAsLoggedOut() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoutDialogActivity.class)
                .putExtra("acName", "Ann").putExtra("isClearData", false);
        ActivityController<LogoutDialogActivity> controller = Robolectric.buildActivity(LogoutDialogActivity.class, intent);
        List<Fragment> shown = new ArrayList<>();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                shown.add(f);
            }
        }, true);
        LogoutDialogActivity activity = controller.setup().get();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) { // the find-phone check answers after 50 ms
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the password sheet was shown", shown.stream().anyMatch(f -> f instanceof VerifyLogoutFragment));
        assertTrue(activity.isFinishing());
        assertTrue("logout announced", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> String.valueOf(i.getAction()).endsWith("account_logout")));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
