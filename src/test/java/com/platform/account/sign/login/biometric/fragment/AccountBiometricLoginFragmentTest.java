package com.platform.account.sign.login.biometric.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/**
 * The biometric login page loads the accounts bound on this device (the local bind records, completed by the server's
 * binding status) behind a loading state and selects the first. With no server answer here, the record it selects
 * carries no account name, so the page must say the name failed to load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountBiometricLoginFragmentTest {

    /** The bind store outlives a test in this JVM. */
    @After
    public void removeTheBinding() {
        AcBiometricDbManager.removeBiometricBindData("300000456", "biometrics");
    }

    @Test
    public void selectsTheLocalBindingAndShowsTheNameFailedWithoutTheServer() throws InterruptedException {
        AcBiometricDbManager.insertBiometricBindInfo(new AcBiometricBindData("300000456", "biometrics", new byte[16], "key"));
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        AccountBiometricLoginFragment page = new AccountBiometricLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        TextView state = page.requireView().findViewById(R.id.tv_load_state);
        View anim = page.requireView().findViewById(R.id.status_anim);
        assertEquals(activity.getString(R.string.ac_string_user_name_is_loading), state.getText().toString());

        // The list is queried on the network executor and posted to the main looper.
        for (int i = 0; i < 200 && anim.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(activity.getString(R.string.ac_string_user_name_load_failed), state.getText().toString());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.tv_user_name).getVisibility());
    }
}
