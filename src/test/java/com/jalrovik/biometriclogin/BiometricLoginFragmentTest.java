package com.jalrovik.biometriclogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Fingerprint sign-in page: until a saved login record is selected it shows the user-name loading state, with the
 * user name and the switch-account link hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BiometricLoginFragmentTest {

    @Test
    public void withoutASelectedRecordTheUserNameIsLoading() {
        // Hosted in the sign-in screen, opened by a caller as the sign-in provider opens it.
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity host = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        BiometricLoginFragment page = new BiometricLoginFragment();
        host.getSupportFragmentManager().beginTransaction().replace(host.getContainerResId(), page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View root = page.requireView();
        TextView state = root.findViewById(R.id.tv_load_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(host.getString(R.string.ac_string_user_name_is_loading), state.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_user_name).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_switch_account).getVisibility());
    }
}
