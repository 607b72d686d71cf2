package com.heytap.nearx.uikit.internal.widget.slideselect;

import android.view.animation.Animation;

import com.jalrovik.au.Intrinsics;

import kotlin.Metadata;

@Metadata
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        Intrinsics.f(animation, "animation");
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
