/*
 * Holds a panel's current background alpha and its fade and slide animators, plus a lock shared by
 * every instance.
 */
package com.jalrovik.panel;

import android.animation.ValueAnimator;

import com.jalrovik.lock.Locks;

public final class PanelAnimState {
    public static final Locks lock = new Locks();
    /**
     * Written on each frame by BgAlphaUpdateListener.
     */
    public Float bgAlpha;
    public ValueAnimator fadeAnimator;
    public ValueAnimator slideAnimator;
}
