package com.heytap.usercenter.cta.full.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.usercenter.cta.full.R;
import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.base.BizAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Full-package CTA texts (/ctaContent/cta_content): the consent text names the privacy policy and links it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IFullCtaContentProviderImplTest {

    @Test
    public void ctaContentLinksThePrivacyPolicy() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.Holder.INSTANCE.context = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "cta").commitNow();
        IFullCtaContentProviderImpl provider = new IFullCtaContentProviderImpl();
        provider.init(activity);

        Spanned text = (Spanned) provider.getCtaContent().outputContent(page);

        String policy = activity.getString(R.string.privacy_agreement_policy_link);
        int at = text.toString().indexOf(policy);
        assertTrue(text.toString(), at >= 0);
        ClickableSpan[] links = text.getSpans(at, at + policy.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(at, text.getSpanStart(links[0]));
    }
}
