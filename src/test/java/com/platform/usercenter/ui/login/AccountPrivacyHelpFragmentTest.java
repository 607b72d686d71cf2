package com.platform.usercenter.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.app.AppContext;
import com.jalrovik.so.PreferenceUtil;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.ModeMenuContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Login privacy line: the agreement link opens the terms and reports the click; the box follows a saved choice once, else the config default. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountPrivacyHelpFragmentTest {

    private AppCompatActivity activity;
    private final boolean[] reported = new boolean[1];

    private AccountPrivacyHelpFragment open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", activity, (k, b) -> reported[0] = true);
        AccountPrivacyHelpFragment page = new AccountPrivacyHelpFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void agreementLinkOpensTermsAndReports() {
        TextView statement = open().requireView().findViewById(R.id.tv_account_privacy_statement);
        String agreement = activity.getString(R.string.ac_ui_activity_registration_title);
        assertEquals(activity.getString(R.string.ac_ui_read_privacy, agreement, activity.getString(R.string.ac_ui_privacy_tip)),
                statement.getText().toString());
        int at = statement.getText().toString().indexOf(agreement);
        ((Spanned) statement.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(statement);
        ShadowLooper.idleMainLooper();
        assertTrue(reported[0]);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ModeMenuContainerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void savedChoiceIsAppliedOnce() {
        PreferenceUtil.setString(AppContext.context, "privacy", "true");
        assertTrue(open().privacyCheckBox.isChecked());
        assertEquals("", PreferenceUtil.getString(AppContext.context, "privacy"));
    }

    @Test
    public void withoutSavedChoiceTheDefaultLeavesItUnchecked() {
        assertFalse(open().privacyCheckBox.isChecked());
    }
}
