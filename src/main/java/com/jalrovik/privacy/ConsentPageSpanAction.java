package com.jalrovik.privacy;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.avatar.CallbackDispatcher;
import com.platform.account.base.utils.AcStatementHelper;
import com.platform.account.cta.AcCtaUiManager;

/**
 * Click on a page link of the consent message: once the network permission is confirmed (or was confirmed
 * before), the page with the given id is opened.
 */
abstract class ConsentPageSpanAction implements AcStatementHelper.OnSpanClickListener {

    private final String pageId;
    private final AcCtaUiManager ctaManager;
    private final FragmentActivity activity;
    private final String positiveText;
    private final String negativeText;
    private final CallbackDispatcher agreementListener;

    ConsentPageSpanAction(String pageId, AcCtaUiManager ctaManager, FragmentActivity activity, String positiveText,
            String negativeText, CallbackDispatcher agreementListener) {
        this.pageId = pageId;
        this.ctaManager = ctaManager;
        this.activity = activity;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.agreementListener = agreementListener;
    }

    @Override
    public void onSpanClick() {
        Log.w("", "onSpanClick " + pageId);
        ctaManager.checkNetWorkPermission(activity, positiveText, negativeText,
                () -> agreementListener.onItemClick(pageId));
    }
}
