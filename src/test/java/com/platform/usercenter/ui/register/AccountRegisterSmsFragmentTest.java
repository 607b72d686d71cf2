package com.platform.usercenter.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.EventRegistry;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.VerificationCodeInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register-by-SMS dialog: sends a code on opening; when the send is refused (no answer) it shows the reason and starts no countdown; register needs all six digits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountRegisterSmsFragmentTest {

    @Test
    public void refusedSendShowsTheReasonWithoutCountdown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountRegisterSmsFragment dialog = new AccountRegisterSmsFragment();
        EventRegistry.getInstance().register(dialog);
        SessionViewModel session = new ViewModelProvider(activity, dialog.viewModelFactory).get(SessionViewModel.class);
        session.countryCode = "13800138000"; // the login page before this one fills these (AccountLoginMainFragment)
        session.sessionCode = "+86";
        session.phoneNumber = "process-token-1";
        dialog.showNow(activity.getSupportFragmentManager(), "register_sms");
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNotEquals(activity.getString(R.string.ac_ui_common_str_sms_code_sent_please_check), ShadowToast.getTextOfLatestToast());
        TextView tip = dialog.requireDialog().findViewById(R.id.tv_username);
        assertEquals(activity.getString(R.string.ac_ui_sms_send_tip, AccountUtil.joinMobileCountryCallingCode("13800138000", "+86")),
                tip.getText().toString());
        assertTrue(dialog.requireDialog().findViewById(R.id.send_verify_code_tv).isEnabled());

        VerificationCodeInputView code = dialog.requireDialog().findViewById(R.id.verifyCode_et);
        code.setCode("12345");
        assertFalse(dialog.requireDialog().findViewById(R.id.btn_register).isEnabled());
        code.setCode("123456");
        assertTrue(dialog.requireDialog().findViewById(R.id.btn_register).isEnabled());
    }
}
