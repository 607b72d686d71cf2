package com.jalrovik.privacy;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.avatar.CallbackDispatcher;
import com.platform.account.cta.AcCtaUiManager;

/**
 * Click on the user agreement link of the consent message: opens the user agreement page ("1003").
 */
public final class AgreementSpanAction extends ConsentPageSpanAction {

    public AgreementSpanAction(AcCtaUiManager ctaManager, FragmentActivity activity, String positiveText,
            String negativeText, CallbackDispatcher agreementListener) {
        super("1003", ctaManager, activity, positiveText, negativeText, agreementListener);
    }
}
