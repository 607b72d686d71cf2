/*
 * Partial Animation.AnimationListener whose end callback only checks that its argument is non-null
 * and whose repeat callback does nothing, leaving onAnimationStart for subclasses.
 */
package com.heytap.nearx.uikit.internal.widget.slideselect;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;


public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
