package com.platform.account.sign.login.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.usercenter.R;
import com.jalrovik.loginrecord.BiometricSelectAccountFragment;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The login-records page shows its title and hosts the account-choice list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcManagerAccountActivityTest {

    @Test
    public void showsTitleAndTheAccountChoiceList() {
        AcManagerAccountActivity activity = Robolectric.buildActivity(AcManagerAccountActivity.class).setup().get();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(activity.getString(R.string.ac_string_userinfo_history_manager_login_records), activity.getTitle().toString());
        BiometricSelectAccountFragment list = (BiometricSelectAccountFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BiometricSelectAccountFragment.class.getName());
        assertNotNull(list);
        assertNotNull(list.recyclerView.getAdapter());
        System.out.println("records: " + list.recyclerView.getAdapter().getItemCount() + " finishing=" + activity.isFinishing());
    }
}
