/*
 * Reacts to an animation on the delegate d. At start it moves the cursor of the EditText a to the
 * end and, if t is not yet positive, posts a task that stores a's height in t. At end it calls
 * d(true, true, true) and then walks m; cancel and repeat do nothing.
 */
package com.jalrovik.animation;

import android.animation.Animator;
import android.widget.EditText;

import com.garberex.appcompat.edittext.d;

public final class InputFieldAnimatorListener implements Animator.AnimatorListener {
    public final d delegate;

    public InputFieldAnimatorListener(d delegate) {
        this.delegate = delegate;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        d target = this.delegate;
        target.d(true, true, true);
        if (target.m != null) {
            for (int i = 0; i < target.m.size(); i++) {
                target.m.get(i).getClass();
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        final d target = this.delegate;
        EditText editText = target.a;
        // Using length() as the selection puts the cursor after the last character; for empty text
        // that is position 0.
        editText.setSelection(editText.length());
        // Once t holds a positive height, later starts skip the post and reuse it.
        if (target.t <= 0.0f) {
            // height is only known after layout
            target.a.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    d current = InputFieldAnimatorListener.this.delegate;
                    current.t = current.a.getHeight();
                }
            });
        }
    }
}
