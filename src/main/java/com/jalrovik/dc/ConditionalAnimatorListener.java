/*
 * Animator listener that picks its end and start behavior from a type code given with its target
 * object. On end, type 0 turns off a text field's end icon, and type 1 sets a BottomAppBar's d to
 * null. Type 2 and every other code end a Controller's or ListController's animation and then
 * notify its callback if one is set.
 */
package com.jalrovik.dc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalrovik.r3.Callback2;
import com.jalrovik.vb.Controller;
import com.jalrovik.vb.ListController;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class ConditionalAnimatorListener extends AnimatorListenerAdapter {
    public final Object supplier;
    public final int type;

    public ConditionalAnimatorListener(int i, Object obj) {
        this.type = i;
        this.supplier = obj;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The supplier must be the class its case casts to; a mismatch fails with
        // ClassCastException here, not when the listener is built.
        switch (this.type) {
            case 0:
                ((com.google.android.material.textfield.a_2) supplier).textInputLayout.setEndIconVisible(false);
                return;
            case 1:
                int i = BottomAppBar.u;
                BottomAppBar bottomAppBar = (BottomAppBar) supplier;
                bottomAppBar.getClass();
                bottomAppBar.d = null;
                return;
            // The adapter default runs first, and endAnimation returns before the callback is
            // notified.
            case 2:
                super.onAnimationEnd(animator);
                Controller controller = (Controller) supplier;
                controller.endAnimation();
                Callback2 callback2 = controller.animationCallback;
                // A null animationCallback is allowed and only skips the notification.
                if (callback2 != null) {
                    callback2.onAnimationEnd();
                    return;
                }
                return;
            // Every code other than 0, 1 and 2 lands here, so the supplier must then be a
            // ListController.
            default:
                super.onAnimationEnd(animator);
                ListController listController = (ListController) supplier;
                listController.endAnimation();
                Callback2 callback22 = listController.animationCallback;
                if (callback22 != null) {
                    callback22.onAnimationEnd();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Only type 1 differs at start; types 0, 2 and any other code run the adapter's default.
        switch (this.type) {
            case 1:
                int i = BottomAppBar.u;
                ((BottomAppBar) this.supplier).getClass();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
