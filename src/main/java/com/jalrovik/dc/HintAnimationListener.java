/*
 * Animator listener whose start and end behavior depends on a type code and its matching target
 * object. On end, type 0 sets a b delegate's end icon checked state from k and starts q. On end,
 * type 2 updates a COUIHintAnimationLayout's f and runs c() if r is set. On start, type 1 walks a
 * ListenerHolder's callbacks, and type 2 shows text g through COUIHintAnimationLayout.a.
 */
package com.jalrovik.dc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garberex.appcompat.searchview.COUIHintAnimationLayout;
import com.jalrovik.r3.Callback2;
import com.jalrovik.vb.ListenerHolder;

import java.util.Iterator;

public final class HintAnimationListener extends AnimatorListenerAdapter {
    public final Object container;
    public final int type;

    public HintAnimationListener(int i, Object obj) {
        this.type = i;
        this.container = obj;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int i = this.type;
        Object obj = this.container;
        switch (i) {
            case 0:
                com.google.android.material.textfield.b delegate = (com.google.android.material.textfield.b) obj;
                delegate.endIconView.setChecked(delegate.k);
                // q starts from this animation's end, so the two run one after the other.
                delegate.q.start();
                return;
            case 2:
                super.onAnimationEnd(animator);
                COUIHintAnimationLayout hintLayout = (COUIHintAnimationLayout) obj;
                hintLayout.f = COUIHintAnimationLayout.a(hintLayout);
                if (hintLayout.r) {
                    hintLayout.c();
                    // Clearing r means c() runs once for each time r is set.
                    hintLayout.r = false;
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 1:
                super.onAnimationStart(animator);
                ListenerHolder listenerHolder = (ListenerHolder) this.container;
                // Nothing runs when the callback list is null or ignoreCallbacks is set.
                if (listenerHolder.animationCallbacks != null && !listenerHolder.ignoreCallbacks) {
                    Iterator it = listenerHolder.animationCallbacks.iterator();
                    while (it.hasNext()) {
                        ((Callback2) it.next()).getClass();
                    }
                    return;
                }
                return;
            case 2:
                super.onAnimationStart(animator);
                COUIHintAnimationLayout hintLayout = (COUIHintAnimationLayout) this.container;
                COUIHintAnimationLayout.a(hintLayout).setText(hintLayout.g);
                // Visibility 0 is View.VISIBLE.
                COUIHintAnimationLayout.a(hintLayout).setVisibility(0);
                return;
            // Type 0 and any code other than 1 and 2 take this default at start; at end, type 1
            // and codes other than 0 and 2 do.
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
