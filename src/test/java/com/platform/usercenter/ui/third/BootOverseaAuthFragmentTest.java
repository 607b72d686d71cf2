package com.platform.usercenter.ui.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The boot guide's "start login" event opens Google sign-in from the routed page; a cancelled sign-in is reported as a login failure broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootOverseaAuthFragmentTest {

    @Test
    public void startLoginEventOpensGoogleSignInAndCancelIsReportedAsFailure() {
        Bundle meta = new Bundle(); // the meta-data GGThirdParty reads (see GGLoginFragmentTest)
        meta.putString("google_app_key", "1234-test.apps.googleusercontent.com");
        meta.putInt("com.google.android.gms.version", 12451000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build("/third_login/boot_third_fragment").navigation();
        assertTrue(page instanceof BootOverseaAuthFragment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        LiveEventBus.get("thirdEventStartLogin", String.class).post("start");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("Google sign-in opened", started);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", started.getComponent().getClassName());

        assertFalse("nothing reported yet", failureReported());
        shadowOf(host).receiveResult(started, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("login failure broadcast", failureReported());
    }

    private static boolean failureReported() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> i.hasExtra("extra_broadcast_action_userentity_key"));
    }
}
