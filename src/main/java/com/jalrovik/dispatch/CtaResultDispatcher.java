package com.jalrovik.dispatch;

import android.view.View;

import androidx.lifecycle.Observer;

import com.jalrovik.log.Logger2;
import com.jalrovik.ui3.WindowUtils;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

/**
 * Receives the privacy consent (CTA) result of the user-center entrance. Consent builds the user
 * center; a refusal shows the no-authority view (with its apply button) in magic-window mode and
 * otherwise closes the page.
 */
public final class CtaResultDispatcher implements Observer<Boolean> {
    private static final String TAG = "AcUserCenterActivity";

    public final int kind;
    public final AcUserCenterActivity activity;

    public CtaResultDispatcher(int kind, AcUserCenterActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean agreed) {
        if (Boolean.TRUE.equals(agreed)) {
            activity.initUserCenter();
            return;
        }
        Logger2.info(TAG, "cta not agreed");
        if (WindowUtils.isMagicWindow(activity)) {
            activity.ctaView.setVisibility(View.VISIBLE);
            activity.ctaView.noAuthorityLayout.setVisibility(View.VISIBLE);
        } else {
            activity.finish();
        }
    }
}
