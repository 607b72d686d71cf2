package com.jalrovik.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline that starts a given distance below the view's top edge, so the part
 * of the view above it is clipped away.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final int radius;
    private final int topOffset;

    public RoundOutlineProvider(int radius, int topOffset) {
        this.radius = radius;
        this.topOffset = topOffset;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, topOffset, view.getWidth(), view.getHeight(), radius);
    }
}
