package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The boot code-login page tells where the code was sent: a phone joined with its calling code, or an email as is. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootVerifyCodeLoginFragmentTest {

    /** Opens the page once to reach the activity-scoped session, fills it, then opens the page again over it. */
    private String explainFor(String account, String callingCode) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BootVerifyCodeLoginFragment first = new BootVerifyCodeLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        BootAccountSessionViewModel session =
                new ViewModelProvider(activity, first.viewModelFactory).get(BootAccountSessionViewModel.class);
        session.countryCode = account;
        session.userName = callingCode;
        BootVerifyCodeLoginFragment page = new BootVerifyCodeLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        return ((TextView) page.requireView().findViewById(R.id.explain_tv)).getText().toString();
    }

    private static String expected(String account) {
        Context c = RuntimeEnvironment.getApplication();
        return c.getString(R.string.ac_account_boot_send_code_explain, account, c.getString(R.string.ac_account_boot_send_change));
    }

    @Test
    public void phoneAccountIsShownWithItsCallingCode() {
        assertEquals(expected(AccountUtil.joinMobileCountryCallingCode("13800138000", "+86")),
                explainFor("13800138000", "+86"));
    }

    @Test
    public void emailAccountIsShownAsIs() {
        assertEquals(expected("bob@example.com"), explainFor("bob@example.com", "+86"));
    }
}
