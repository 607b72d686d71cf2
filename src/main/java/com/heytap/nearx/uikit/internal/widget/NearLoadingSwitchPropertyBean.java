/*
 * A plain mutable holder for a loading drawable and its alpha, scale and rotation values. It does
 * no validation and sets no defaults beyond Java's, which are null and 0f.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.graphics.drawable.Drawable;

/**
 * Setters only store values; callers read them back through the getters, for example when drawing.
 */
public final class NearLoadingSwitchPropertyBean {

    private Drawable loadingDrawable;

    private float loadingAlpha;

    private float loadingScale;

    private float loadingRotation;

    public final float getLoadingAlpha() {
        return loadingAlpha;
    }

    public final Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public final float getLoadingRotation() {
        return loadingRotation;
    }

    public final float getLoadingScale() {
        return loadingScale;
    }

    public final void setLoadingAlpha(float f) {
        loadingAlpha = f;
    }

    public final void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
    }

    public final void setLoadingRotation(float f) {
        loadingRotation = f;
    }

    public final void setLoadingScale(float f) {
        loadingScale = f;
    }
}
