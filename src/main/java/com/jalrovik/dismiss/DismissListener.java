/*
 * Swipe-dismiss listener that ignores drag-state changes and whose onDismiss ends by throwing.
 */
package com.jalrovik.dismiss;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class DismissListener implements SwipeDismissBehavior.OnDismissListener {
    @Override
    public final void onDismiss(View view) {
        throw null;
    }

    @Override
    public final void onDragStateChanged(int state) {
    }
}
