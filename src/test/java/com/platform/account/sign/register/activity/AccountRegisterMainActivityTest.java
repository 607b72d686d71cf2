package com.platform.account.sign.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.heytap.usercenter.R;
import com.jalrovik.signin3.RegisterMethodsFragment;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.StartApp;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Once the privacy consent is given, the register main page opens on the register-methods page, labelled with "other register methods". */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountRegisterMainActivityTest {

    @Test
    public void opensOnTheRegisterMethodsPage() {
        AcCtaManager.getInstance().forcePassCta(RuntimeEnvironment.getApplication());
        AccountRegisterMainActivity activity = Robolectric.buildActivity(AccountRegisterMainActivity.class).setup().get();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Fragment first = activity.getSupportFragmentManager().findFragmentById(activity.getContainerResId());
        assertTrue(String.valueOf(first), first instanceof RegisterMethodsFragment);
        TextView other = first.requireView().findViewById(R.id.tv_other_login_or_register_methods);
        assertEquals(activity.getString(R.string.ac_string_other_register_methods), other.getText().toString());
        assertEquals("RG", activity.getPageName());
    }
}
