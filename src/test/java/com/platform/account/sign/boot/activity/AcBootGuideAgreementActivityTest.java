package com.platform.account.sign.boot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The boot-guide agreement page fills its text with the app name and two clickable links (privacy policy, user license). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcBootGuideAgreementActivityTest {

    @Test
    public void agreementTextNamesTheAppAndLinksPrivacyAndLicense() {
        AcBootGuideAgreementActivity activity = Robolectric.buildActivity(AcBootGuideAgreementActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.agreement_content);
        CharSequence text = content.getText();
        System.out.println("Agreement: " + text);
        String appName = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
        assertTrue(text.toString().contains(appName));
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals(activity.getString(R.string.ac_string_boot_strength_service_title), activity.getTitle().toString());
    }
}
