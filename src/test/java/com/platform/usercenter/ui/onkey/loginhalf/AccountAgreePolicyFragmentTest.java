package com.platform.usercenter.ui.onkey.loginhalf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.ModeMenuContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Login agreement line: the traffic variant appends the operator's terms linking to its page; the set-password variant swaps its two links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountAgreePolicyFragmentTest {

    private AppCompatActivity activity;

    private TextView open(String protocol) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountAgreePolicyFragment page = AccountAgreePolicyFragment.newInstance(protocol, "Operator terms", "https://terms.invalid/op");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.requireView().findViewById(R.id.tv_account_privacy_statement);
    }

    private static void click(TextView text, String part) {
        int at = text.getText().toString().lastIndexOf(part);
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(at, at + part.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(text);
    }

    @Test
    public void trafficTermsAreAppendedAndOpenTheOperatorPage() {
        TextView text = open("PROTOCOL_HALF_LOGIN_TRAFFIC");
        assertTrue(text.getText().toString().endsWith(" & Operator terms"));
        click(text, "Operator terms");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.platform.usercenter.intent.action.acount_web_loading", web.getAction());
        assertEquals("https://terms.invalid/op", web.getStringExtra("extra_key_param"));
    }

    @Test
    public void setPasswordVariantLinksItsFirstTitleToThePrivacyPolicy() {
        TextView text = open("PROTOCOL_SET_P");
        String first = activity.getString(R.string.facebook_private_term);
        assertEquals(String.format(activity.getString(R.string.ac_ui_third_set_pwd_head_read_agree), first,
                activity.getString(R.string.account_use_protocal)), text.getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        ModeMenuContainerActivity.startPrivacyPolicy(app);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        click(text, first);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ModeMenuContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(privacy.getAction(), opened.getAction());
    }
}
