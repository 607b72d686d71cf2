/*
 * Runs before the next draw: unless the layout listener has flagged a re-initialisation, it stores
 * the controller's page id as the boot registration page when the stored one differs, then calls
 * the controller's setPreDrawListener with FALSE.
 */
package com.jalrovik.transition;

import android.view.ViewTreeObserver;

import com.jalrovik.log.AnimationLog;
import kotlin.jvm.internal.Intrinsics;

public final class SignPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final TransitionAnimationController owner;

    public SignPreDrawListener(TransitionAnimationController transitionAnimationController) {
        this.owner = transitionAnimationController;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        TransitionAnimationController owner = this.owner;
        AnimationLog.log(owner.logTag, "preDrawListener.onPreDraw");
        // Restore the initial state unless the screen width changed meanwhile
        if (!owner.isRepeatInit
                && !Intrinsics.areEqual(BootRegPageUtils.INSTANCE.getBootRegPage(owner.activity), owner.pageId)) {
            BootRegPageUtils.INSTANCE.setBootRegPage(owner.activity, owner.pageId);
        }
        owner.setPreDrawListener(owner.activity, Boolean.FALSE);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
