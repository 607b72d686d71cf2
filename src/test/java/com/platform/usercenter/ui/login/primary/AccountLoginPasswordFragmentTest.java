package com.platform.usercenter.ui.login.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.EventRegistry;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Password login page for the mobile entry (hosted alone: its container, AccountContainerFragment, injects the old
 * IAccountProvider, not reachable yet): login opens with name and password; a malformed number is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginPasswordFragmentTest {

    @Test
    public void needsBothFieldsAndRefusesAMalformedNumber() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountLoginSecondaryFragment probe = new AccountLoginSecondaryFragment();
        EventRegistry.getInstance().register(probe);
        ComponentConfigViewModel config = new ViewModelProvider(activity, probe.getMFactory()).get(ComponentConfigViewModel.class);
        config.refreshConfig(); // the container's built-in config: the mobile entry first
        config.selectPd();
        AccountLoginPasswordFragment page = new AccountLoginPasswordFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        View view = page.requireView();
        Button login = view.findViewById(R.id.account_login_business_btn);

        ((AccountUserNameEditText) view.findViewById(R.id.account_login_username)).getUsernameEdit().setText("12345");
        assertFalse(login.isEnabled());
        ((AccountPassWordEditText) view.findViewById(R.id.account_login_password_edit)).getPasswordEdit().setText("secret1");
        assertTrue(login.isEnabled());
        login.performClick();
        assertEquals(activity.getString(R.string.ac_ui_mobile_format_error_tip), ShadowToast.getTextOfLatestToast());
    }
}
