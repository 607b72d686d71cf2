package com.jalrovik.ym;

import android.view.View;

/**
 * Marks a list row's view as bound for exposure: the time the view is next attached to the window
 * is kept in its tag, replacing the listener of an earlier bind of the same (recycled) view.
 */
public final class ExposureUtil {

    private static final int KEY_LISTENER = 0x7e0a0001;
    private static final int KEY_SHOWN_AT = 0x7e0a0002;

    private ExposureUtil() {
    }

    public static void bindExposure(View view) {
        Object old = view.getTag(KEY_LISTENER);
        if (old instanceof View.OnAttachStateChangeListener) {
            view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) old);
        }
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.setTag(KEY_SHOWN_AT, System.currentTimeMillis());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.setTag(KEY_SHOWN_AT, null);
            }
        };
        view.setTag(KEY_LISTENER, listener);
        view.addOnAttachStateChangeListener(listener);
        if (view.isAttachedToWindow()) {
            view.setTag(KEY_SHOWN_AT, System.currentTimeMillis());
        }
    }
}
