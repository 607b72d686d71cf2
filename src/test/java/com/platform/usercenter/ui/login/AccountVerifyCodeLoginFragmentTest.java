package com.platform.usercenter.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowLooper;

/** SMS-code login dialog: tells where the code goes (mailbox for an email, WhatsApp when asked); login opens at six digits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountVerifyCodeLoginFragmentTest {

    private AppCompatActivity activity;

    /** The login page leaves the account (countryCode) and its calling code (sessionCode) in the session. */
    private Dialog open(String account, String callingCode, String panel) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountLoginSecondaryFragment probe = new AccountLoginSecondaryFragment();
        EventRegistry.getInstance().register(probe);
        SessionViewModel session = new ViewModelProvider(activity, probe.getMFactory()).get(SessionViewModel.class);
        session.countryCode = account;
        session.sessionCode = callingCode;
        session.phoneNumber = "process-token";
        AccountVerifyCodeLoginFragment dialog = new AccountVerifyCodeLoginFragment();
        Bundle args = new Bundle();
        args.putString("KEY_RESET_LOGIN_PANEL", panel);
        dialog.setArguments(args);
        dialog.showNow(activity.getSupportFragmentManager(), "code");
        ShadowLooper.idleMainLooper();
        return dialog.requireDialog();
    }

    private static String tip(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_username)).getText().toString();
    }

    @Test
    public void emailGetsTheMailboxTipAndLoginOpensAtSixDigits() {
        Dialog dialog = open("someone@example.com", "", "SMS");
        assertEquals(activity.getString(R.string.ac_ui_mailbox_send_tip, "someone@example.com"), tip(dialog));
        Button login = dialog.findViewById(R.id.account_login_business_btn);
        VerificationCodeInputView code = dialog.findViewById(R.id.verifyCode_et);
        code.getEditText().setText("12345");
        assertFalse(login.isEnabled());
        code.getEditText().setText("123456");
        assertTrue(login.isEnabled());
    }

    @Test
    public void whatsAppPanelNamesTheNumber() {
        Dialog dialog = open("13800138000", "+86", "WHATSAPP");
        assertEquals(activity.getString(R.string.ac_ui_whatsapp_send_label,
                AccountUtil.joinMobileCountryCallingCode("13800138000", "+86")), tip(dialog));
    }
}
