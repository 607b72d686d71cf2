package com.jalrovik.observer;

import androidx.lifecycle.Observer;

import com.jalrovik.guidance.GuidanceHelper;
import com.platform.account.credentialmanager.api.bean.AcGooglePasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Hands the answer of the Google passkey guidance query to the caller's listener: whether the
 * guidance should be shown. A failed or empty answer counts as "no guidance".
 */
public final class GuidanceResultObserver implements Observer<Object> {
    public final int kind;
    public final GuidanceHelper.Listener listener;

    public GuidanceResultObserver(int kind, GuidanceHelper.Listener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onChanged(Object obj) {
        if (listener == null) {
            return;
        }
        boolean needGuide = false;
        if (obj instanceof AcNetResponse) {
            AcNetResponse response = (AcNetResponse) obj;
            Object data = response.getData();
            needGuide = response.isSuccess() && data instanceof AcGooglePasskeyResponse
                    && ((AcGooglePasskeyResponse) data).isNeedGuide();
        }
        listener.onGuidanceResult(needGuide);
    }
}
