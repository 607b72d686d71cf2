package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginSecurityActivity;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Biometric switches from LoginSecurityActivity ("biometric", secure lock screen): signed out, the page closes its host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserBiometricFragmentTest {

    @Test
    public void signedOutClosesTheHost() {
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginSecurityActivity.class).putExtra("dl_name", "biometric");
        LoginSecurityActivity activity = Robolectric.buildActivity(LoginSecurityActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UserBiometricFragment);
        assertTrue(activity.isFinishing());
    }
}
