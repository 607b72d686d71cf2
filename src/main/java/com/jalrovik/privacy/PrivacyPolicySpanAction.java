package com.jalrovik.privacy;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.avatar.CallbackDispatcher;
import com.platform.account.cta.AcCtaUiManager;

/**
 * Click on the privacy policy link of the consent message: opens the privacy policy page ("1001").
 */
public final class PrivacyPolicySpanAction extends ConsentPageSpanAction {

    public PrivacyPolicySpanAction(AcCtaUiManager ctaManager, FragmentActivity activity, String positiveText,
            String negativeText, CallbackDispatcher agreementListener) {
        super("1001", ctaManager, activity, positiveText, negativeText, agreementListener);
    }
}
