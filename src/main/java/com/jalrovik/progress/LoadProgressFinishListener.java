/*
 * Callback that clears the view's h flag whatever the finished state or value it receives.
 */
package com.jalrovik.progress;

import com.garberex.appcompat.progressbar.COUILoadProgress;

public final class LoadProgressFinishListener implements com.jalrovik.g6.b.k {
    public final COUILoadProgress view;

    public LoadProgressFinishListener(COUILoadProgress view) {
        this.view = view;
    }

    @Override
    public final void a(com.jalrovik.g6.b progress, boolean finished, float value) {
        view.h = false;
    }
}
