/*
 * Holds constants for preference list styling and picks a preference icon by theme. The static
 * setIcon methods forward to the Companion instance. The Context overload loads both drawables
 * from resources, then defers to the Drawable overload. That overload sets the second drawable
 * when NearManager.isTheme2() is true and the first otherwise.
 */
package com.heytap.nearx.uikit.internal.widget.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.widget.preference.NearPreference;


public final class PreferenceHelper {
    /**
     * Indexed by HEAD, MIDDLE, TAIL and FULL: index 0 is the head background, 1 the middle, 2 the
     * tail and 3 the full.
     */
    public static final int[] DRAWABLEIDS = {R.drawable.nx_listitem_backgroud_head, R.drawable.nx_listitem_backgroud_middle, R.drawable.nx_listitem_backgroud_tail, R.drawable.nx_listitem_backgroud_full};
    public static final int FULL = 3;
    public static final int HEAD = 0;
    public static final int MIDDLE = 1;
    public static final int TAIL = 2;
    public static final int ratio = 6;
    /**
     * Backs the static setIcon forwards. Companion's constructor is private, so only this class
     * can create it.
     */
    public static final Companion Companion = new Companion();
    public static final int DEFAULT_RADIUS = 14;
    public static final int DEFAULT_SCALE = 3;
    public static final int DELAY_TIME = 70;
    public static final int FORCE_CLICK = 1;
    public static final int FORCE_UNCLICK = 2;
    public static final int MAX_RADIUS = 36;
    public static final int MIN_RADIUS = 14;
    public static final int NO_ICON_HEIGHT = 0;
    public static final int NORMAL = 0;

    public static final class Companion {
        private Companion() {
        }

        public final void setIcon(NearPreference preference, Context context, int theme1, int theme2) {
            // Both drawables are loaded before the theme is checked, so each id must name a valid
            // drawable even though only one of them is used.
            Drawable drawable1 = context.getResources().getDrawable(theme1);
            Drawable drawable2 = context.getResources().getDrawable(theme2);
            setIcon(preference, drawable1, drawable2);
        }

        public final void setIcon(NearPreference preference, Drawable theme1, Drawable theme2) {
            if (NearManager.isTheme2()) {
                preference.setIcon(theme2);
            } else {
                preference.setIcon(theme1);
            }
        }
    }

    public static final void setIcon(NearPreference preference, Context context, int theme1, int theme2) {
        Companion.setIcon(preference, context, theme1, theme2);
    }

    public static final void setIcon(NearPreference preference, Drawable theme1, Drawable theme2) {
        Companion.setIcon(preference, theme1, theme2);
    }
}
