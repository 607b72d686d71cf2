/*
 * Before each draw, puts the host back into the controller's initial state if the width has not
 * changed and the current state differs, then updates the host state with FALSE.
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
        AnimationLog.log(owner.tag, "preDrawListener.onPreDraw");
        // Restore the initial state unless the screen width changed meanwhile
        if (!owner.screenWidthChanged
                && !Intrinsics.areEqual(HostStateHelper.getState(owner.host), owner.initialState)) {
            HostStateHelper.setState(owner.host, owner.initialState);
        }
        owner.updateState(owner.host, Boolean.FALSE);
        // Returning true lets the current drawing pass go ahead.
        return true;
    }
}
