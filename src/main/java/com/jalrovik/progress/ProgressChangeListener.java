/*
 * Redraws the drawable on every progress callback and ignores the value passed in.
 */
package com.jalrovik.progress;

import com.garberex.appcompat.progressbar.a_2;

public final class ProgressChangeListener implements com.jalrovik.p2.c.j {
    public final a_2 drawable;

    public ProgressChangeListener(a_2 drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void b(float v1) {
        drawable.invalidateSelf();
    }
}
