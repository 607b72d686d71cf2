package com.garberex.appcompat.button;

import android.content.res.Configuration;

/**
 * Keeps a single wide button at a comfortable width: on wide windows (unfolded, tablet, landscape)
 * the button is limited to the large single-button width, on narrow windows it spans the space
 * its layout gives it. The screens create one per bottom button, pass configuration changes on
 * and release it ({@link #h()}) when their view goes away.
 */
public class g_2 {
    /** A large single button at the bottom of a page. */
    public static final int TYPE_LARGE = 0;
    /** A small button inside content. */
    public static final int TYPE_SMALL = 1;

    /** Window width, in dp, from which a large button is limited in width. */
    private static final int WIDE_WINDOW_DP = 600;

    private COUIButton button;
    private final int type;

    public g_2(COUIButton button, int type) {
        this.button = button;
        this.type = type;
        if (button == null) {
            return;
        }
        update();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (button == null || newConfig == null) {
            return;
        }
        apply(newConfig.screenWidthDp);
    }

    /** Releases the button: later configuration changes no longer touch it. */
    public void h() {
        button = null;
    }

    private void update() {
        if (button == null) {
            return;
        }
        apply(button.getResources().getConfiguration().screenWidthDp);
    }

    private void apply(int screenWidthDp) {
        boolean limit = type == TYPE_LARGE && screenWidthDp >= WIDE_WINDOW_DP;
        button.setNeedLimitMaxWidth(limit);
    }
}
