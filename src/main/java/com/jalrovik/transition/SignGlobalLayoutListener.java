/*
 * Reacts to each global layout pass by comparing the activity's current screen width with the
 * width the controller last stored. When a non-zero stored width differs, it saves the new width,
 * flags the controller as re-initialising and rebuilds the progress view with the same total. Any
 * throwable is caught into a Kotlin Result failure and logged with the controller's tag instead of
 * escaping into the layout pass.
 */
package com.jalrovik.transition;

import android.view.ViewTreeObserver;

import com.jalrovik.log.AnimationLog;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.account.CloudRestoreHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.Result;
import kotlin.ResultKt;

public final class SignGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TransitionAnimationController owner;

    public SignGlobalLayoutListener(TransitionAnimationController transitionAnimationController) {
        this.owner = transitionAnimationController;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        TransitionAnimationController owner = this.owner;
        Object result;
        try {
            float currentScreenWidth = CloudRestoreHelper.getScreenWidth(owner.activity);
            AnimationLog.log(owner.logTag,
                    "globalLayoutListener.onGlobalLayout, screenWidth: " + owner.screenWidth
                            + ", currentScreenWidth: " + currentScreenWidth);
            // With a stored width of 0 nothing is rebuilt or saved whatever the current width,
            // e.g. stored 0 and current 1080 only logs.
            float screenWidth = owner.screenWidth;
            // Relayout only when a known width actually changed
            if (screenWidth != 0.0F && screenWidth != currentScreenWidth) {
                if (Intrinsics.areEqual(null, Boolean.TRUE)) {
                    owner.setIconBackground(owner.activity, owner.iconView);
                }
                // Saving the new width first makes a later pass at the same width a no-op.
                owner.screenWidth = currentScreenWidth;
                // SignPreDrawListener reads this flag and then skips rewriting the boot page id.
                owner.isRepeatInit = true;
                owner.initProgress(owner.activity, owner.progressView, owner.progressTotal);
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Success leaves Unit here, so only a caught throwable yields an exception to log.
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            String tag = owner.logTag;
            AuthBridge.logFailure("globalLayoutListener.onGlobalLayout, got an exception: ", error.getMessage(), tag);
        }
    }
}
