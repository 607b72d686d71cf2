package com.jalrovik.agreement;

import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.ui.third.BaseThirdPartyFragment;

/**
 * Hands the agreement check of a third-party login page back to that page.
 */
public final class AgreementResultHandler implements VerifyCallback<AgreementResult> {

    private final BaseThirdPartyFragment fragment;

    public AgreementResultHandler(BaseThirdPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(AgreementResult result) {
        BaseThirdPartyFragment.onAgreementResult(fragment, result);
    }
}
