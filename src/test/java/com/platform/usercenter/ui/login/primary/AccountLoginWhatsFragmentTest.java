package com.platform.usercenter.ui.login.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.widget.AccountUserNameEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * WhatsApp login page (hosted alone: its container, AccountContainerFragment, injects the old IAccountProvider, not
 * reachable yet): labelled for WhatsApp; the button opens only for a phone number of 6+ digits or an email.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginWhatsFragmentTest {

    private AppCompatActivity activity;
    private Button button;
    private EditText input;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountLoginWhatsFragment page = new AccountLoginWhatsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        View view = page.requireView();
        button = view.findViewById(R.id.account_login_business_btn);
        input = ((AccountUserNameEditText) view.findViewById(R.id.account_login_username_edit)).getUsernameEdit();
    }

    @Test
    public void labelledForWhatsAppAndOpensForAPhoneNumber() {
        assertEquals(activity.getString(R.string.ac_ui_whats_app_login), button.getText().toString());
        input.setText("13800138000");
        assertTrue(button.isEnabled());
    }

    @Test
    public void shortNumberOrPlainTextKeepsItClosedEmailOpens() {
        input.setText("12345");
        assertFalse(button.isEnabled());
        input.setText("someone");
        assertFalse(button.isEnabled());
        input.setText("someone@example.com");
        assertTrue(button.isEnabled());
    }
}
