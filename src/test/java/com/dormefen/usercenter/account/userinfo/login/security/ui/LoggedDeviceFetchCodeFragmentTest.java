package com.dormefen.usercenter.account.userinfo.login.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.platform.account.init.StartApp;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.verification.UserVerificationDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Code for a signed-in device: the page asks for the code and opens the verification dialog with what it got. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoggedDeviceFetchCodeFragmentTest {

    @Test
    public void fetchingWithoutAnAnswerStillOpensTheVerificationDialog() {
        // The account start (AccountInit) sets up the component client the view model asks for its account provider.
        HtClient.get().init(new HtClientConfig.Builder(RuntimeEnvironment.getApplication()).create());
        // Its host (LoginSecurityActivity) is not in the build; ManageLoginInfoActivity lacks its module line.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoggedDeviceFetchCodeFragment fragment = new LoggedDeviceFetchCodeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.requireView();
        assertEquals(activity.getString(R.string.ac_userinfo_uc_validate_online_device_verify),
                ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the click guard's 600 ms
        page.findViewById(R.id.btn_fetch_online_device_code).performClick();
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("the verification dialog is opened", started);
        assertEquals(UserVerificationDialogActivity.class.getName(), started.getComponent().getClassName());
    }
}
