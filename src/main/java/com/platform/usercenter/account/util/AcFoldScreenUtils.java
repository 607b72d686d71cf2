/*
 * Decides whether a view gets horizontal padding, and how much, from the orientation, tablet
 * status, fold state, split or magic-window state and window width. The isChangeLayoutWidth
 * predicates combine an orientation test with isMagicWindowsForOS13 or isMagicWindows and with
 * isPad. The customViewWidthPadding methods apply a dimension resource as equal left and right
 * padding only when their predicate passes; otherwise they leave the view's padding as it is.
 * setViewWidthAutoPadding makes its own choice between zero padding and three dimension resources.
 * Every member is static, and INSTANCE holds no state.
 */
package com.platform.usercenter.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.window.embedding.SplitController;

import com.jalrovik.device.DeviceStateUtil;
import com.jalrovik.device.TabletUtil;
import com.jalrovik.log.Logger;
import com.platform.usercenter.account.base.R;

public final class AcFoldScreenUtils {
    private static final String SCREEN_UNFOLD = "1";
    public static final AcFoldScreenUtils INSTANCE = new AcFoldScreenUtils();

    private AcFoldScreenUtils() {
    }

    /**
     * Top and bottom padding are always reset to 0. getDimension returns pixels as a float, and
     * the cast truncates them. If the landscape check fails, the view's existing padding is kept.
     */
    public static void customViewWidthPadding(Context activity, View v, int ac_width_padding) {
        if (isChangeLayoutWidth(activity)) {
            int padding = (int) activity.getResources().getDimension(ac_width_padding);
            v.setPadding(padding, 0, padding, 0);
        }
    }

    public static void customViewWidthPaddingPortrait(Context activity, View v, int ac_width_padding) {
        if (isChangeLayoutWidthPortrait(activity)) {
            int padding = (int) activity.getResources().getDimension(ac_width_padding);
            v.setPadding(padding, 0, padding, 0);
        }
    }

    public static boolean isChangeLayoutWidth(@NonNull Context activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !isMagicWindowsForOS13(activity) && isPad(activity);
    }

    /**
     * Unlike the landscape and portrait checks, this one ignores orientation and uses only the
     * configuration-string test, not the Activity split-window test.
     */
    public static boolean isChangeLayoutWidthPadFullScreen(@NonNull Context activity) {
        return !isMagicWindows(activity) && isPad(activity);
    }

    public static boolean isChangeLayoutWidthPortrait(@NonNull Context activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !isMagicWindowsForOS13(activity) && isPad(activity);
    }

    public static boolean isMagicWindows(@NonNull Context activity) {
        // Matches a marker substring in the Configuration's toString output, not a typed field.
        return activity.getResources().getConfiguration().toString().contains("oplus-magic-windows");
    }

    // Embedded in a split window or shown in a magic window
    public static boolean isMagicWindowsForOS13(@NonNull Context activity) {
        // Unwraps ContextWrapper layers until an Activity is found, so a wrapped context still
        // gets the Activity-level split check. A base that is not an Activity falls back to the
        // string check on the original context.
        Context base = activity;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (!(base instanceof Activity)) {
            return isMagicWindows(activity);
        }
        Activity activity1 = (Activity) base;
        return com.platform.account.base.utils.AcScreenUtils.isMagicWindowsOS13(activity1) || activity1.getResources().getConfiguration().toString().contains("oplus-magic-windows");
    }

    public static boolean isPad(@NonNull Context activity) {
        return TabletUtil.isTablet(activity);
    }

    public static boolean isScreenUnfold(Context context) {
        return SCREEN_UNFOLD.equals(DeviceStateUtil.getFoldState(context));
    }

    /**
     * Example: a screenWidthDp of 400 gives zero padding. A width of 800 on a tablet in landscape
     * gives the pad landscape dimension, and 800 on a folded non-tablet gives zero. If the
     * resources or configuration are null, screenWidthDp stays null and the width limit is
     * skipped.
     */
    public static void setViewWidthAutoPadding(Context context, View v) {
        Configuration cfg = null;
        Resources res = context.getResources();
        if (res != null) {
            cfg = res.getConfiguration();
        }
        Integer screenWidthDp = null;
        if (cfg != null) {
            screenWidthDp = cfg.screenWidthDp;
        }
        Logger.d("setViewWidthAutoPadding----" + screenWidthDp);
        //Folding screen or pad (width limit 480dp)
        if (screenWidthDp != null && screenWidthDp <= 480) {
            v.setPadding(0, 0, 0, 0);
        } else {
            // Wide windows still get no padding when they are split or magic windows, or on a
            // non-tablet that is not unfolded.
            if (isMagicWindowsForOS13(context) || (!isPad(context) && !isScreenUnfold(context))) {
                v.setPadding(0, 0, 0, 0);
                return;
            }
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Logger.w("AcFoldScreenUtils", "ORIENTATION_PORTRAIT");
                int padding = (int) context.getResources().getDimension(R.dimen.ac_width_padding_portrait);
                v.setPadding(padding, 0, padding, 0);
            } else {
                Logger.w("AcFoldScreenUtils", "ORIENTATION_landscape");
                // Reaching landscape here means either a tablet or an unfolded non-tablet, and the
                // latter takes the fold dimension.
                int padding = (int) (isPad(context) ? context.getResources().getDimension(R.dimen.ac_width_padding_landscape_pad) : context.getResources().getDimension(R.dimen.ac_width_padding_landscape_fold));
                v.setPadding(padding, 0, padding, 0);
            }
        }
    }

    public static void setViewWidthPadding(Context c, View v) {
        customViewWidthPadding(c, v, R.dimen.ac_width_padding);
    }
}
