/*
 * Hides the loading cover when an animation ends or is cancelled, by removing its fragment and
 * setting the view to GONE. Start and repeat need no action.
 */
package com.platform.account.userinfo.widget;

import android.animation.Animator;
import android.view.View;

public final class HidingAnimatorListener implements Animator.AnimatorListener {

    public final AccountPageLoadingView view;

    public HidingAnimatorListener(AccountPageLoadingView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        AccountPageLoadingView.hideLoadingFragment(view);
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Animator.cancel calls onAnimationCancel and then onAnimationEnd, so hideLoadingFragment
        // can run twice. The second call finds a null fragment and does nothing.
        AccountPageLoadingView.hideLoadingFragment(view);
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
