package com.jalrovik.cta;

import com.heytap.vip.sdk.mvvm.model.net.callback.VipAccountResultCallback;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.platform.account.base.cta.AcCtaManager;

/**
 * Answers the member card's request for privacy consent: the card loads its data again once the
 * user has agreed in the account app, so here the request is only noted with the current consent
 * state (1: agreed).
 */
public final class CtaHelper {

    private static final String TAG = "CtaHelper";

    private CtaHelper() {
    }

    public static void handleCta(VipAccountResultCallback callback) {
        Logger2.info(TAG, "vip card asks for cta, status = "
                + AcCtaManager.getInstance().getCtaStatus(AppContext.context));
    }
}
