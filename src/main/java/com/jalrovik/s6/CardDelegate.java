package com.jalrovik.s6;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What the card padding code needs from a card view: its background drawable (a
 * {@link CardDrawable}), the view itself, and a way to set the inset that keeps the shadow
 * unclipped.
 */
public interface CardDelegate {

    Drawable getCardBackground();

    View getCardView();

    void setPadding(int left, int top, int right, int bottom);
}
