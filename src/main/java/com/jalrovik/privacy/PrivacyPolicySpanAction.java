package com.jalrovik.privacy;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.avatar.CallbackDispatcher;
import com.platform.account.base.utils.AcStatementHelper;
import com.platform.account.cta.AcCtaUiManager;

/**
 * Click on the privacy policy link of the consent message: once the network permission is confirmed (or
 * was confirmed before), the privacy policy page ("1001") is opened.
 */
public final class PrivacyPolicySpanAction implements AcStatementHelper.OnSpanClickListener {

    private final AcCtaUiManager ctaManager;
    private final FragmentActivity activity;
    private final String positiveText;
    private final String negativeText;
    private final CallbackDispatcher agreementListener;

    public PrivacyPolicySpanAction(AcCtaUiManager ctaManager, FragmentActivity activity, String positiveText,
            String negativeText, CallbackDispatcher agreementListener) {
        this.ctaManager = ctaManager;
        this.activity = activity;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.agreementListener = agreementListener;
    }

    @Override
    public void onSpanClick() {
        Log.w("", "onSpanClick 1001");
        ctaManager.checkNetWorkPermission(activity, positiveText, negativeText,
                () -> agreementListener.onItemClick("1001"));
    }
}
