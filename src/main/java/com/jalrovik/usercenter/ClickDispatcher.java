package com.jalrovik.usercenter;

import android.view.View;

import com.jalrovik.dispatch.CtaResultDispatcher;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

/**
 * Click on the apply button of the consent (CTA) view of the user-center entrance: runs the
 * consent check again, and its result continues the flow as on first start.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final AcUserCenterActivity activity;

    public ClickDispatcher(int kind, AcUserCenterActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.signInProvider.checkCta(activity).observe(activity, new CtaResultDispatcher(8, activity));
    }
}
