package com.garberex.appcompat.couiswitch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.SwitchCompat;

import com.jalrovik.account.ViewTaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A switch that gives a short press-bounce animation when the user toggles it, and a haptic tick
 * while that animation is running (ViewTaskRunnable performs it once the animation is underway).
 */
public class COUISwitch extends SwitchCompat {

    /** Action of ViewTaskRunnable that performs the delayed haptic tick of a switch. */
    private static final int ACTION_SWITCH_HAPTIC = 3;
    private static final long CHECK_ANIM_DURATION = 400L;
    private static final float CHECK_ANIM_SCALE = 0.92f;

    private static final ExecutorService HAPTIC_EXECUTOR = Executors.newSingleThreadExecutor();

    /** The running check animation, or null before the first toggle. */
    public AnimatorSet X0;

    /** True while a haptic tick for the current toggle is still owed. */
    public final AtomicBoolean H1 = new AtomicBoolean(false);

    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called when the user toggles the switch (click or keyboard), not for setChecked. */
    @Override
    public void toggle() {
        super.toggle();
        playCheckAnimation();
    }

    private void playCheckAnimation() {
        if (X0 != null && X0.isRunning()) {
            X0.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", 1f, CHECK_ANIM_SCALE, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, CHECK_ANIM_SCALE, 1f));
        set.setDuration(CHECK_ANIM_DURATION);
        set.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
        X0 = set;
        H1.set(isHapticFeedbackEnabled());
        set.start();
        HAPTIC_EXECUTOR.execute(new ViewTaskRunnable(ACTION_SWITCH_HAPTIC, this));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (X0 != null) {
            X0.cancel();
        }
        H1.set(false);
        super.onDetachedFromWindow();
    }
}
