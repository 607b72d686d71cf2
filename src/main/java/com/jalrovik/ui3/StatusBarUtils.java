/*
 * Static UI helpers for activities. setStatusBarColor sets bar icon tint from a theme integer and
 * fills the bar with a color resource or makes it transparent, silently ignoring any exception.
 * getNetworkStatusTip turns a numeric network status into a localized message. updateOrientation
 * locks small screens to portrait and leaves others to the user's rotation setting.
 */
package com.jalrovik.ui3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Window;

import com.garberex.appcompat.grid.COUIResponsiveUtils;
import com.jalrovik.logging.AccountLogger;
import com.jalrovik.ui2.NavigationBarUtils;
import com.heytap.nearx.uikit.utils.NearDisplayUtil;
import com.heytap.usercenter.R;

public final class StatusBarUtils {

    /**
     * Passing this to setStatusBarColor gives a transparent bar, because only positive values are
     * treated as resource ids.
     */
    public static final int NO_COLOR = 0;

    @SuppressLint({"ResourceType"})
    public static void setStatusBarColor(Activity activity, int i) {
        boolean tintIcons = true;
        try {
            Window window = activity.getWindow();
            Resources resources = activity.getResources();
            // Icons are tinted only when the theme integer equals exactly 1.
            if (resources.getInteger(R.integer.uc_theme_statusbar_icon_tint_boolean) != 1) {
                tintIcons = false;
            }
            NavigationBarUtils.setBarIconTint(activity, tintIcons);
            // A positive i is read as a color resource id; zero or a negative value makes the bar
            // transparent.
            if (i > 0) {
                window.setStatusBarColor(resources.getColor(i));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception unused) {
        }
    }

    public static String getNetworkStatusTip(Context context, int i) {
        if (context != null) {
            if (context instanceof Activity) {
                // An Activity is swapped for its application context before any strings are
                // loaded.
                context = context.getApplicationContext();
            }
            Context context2 = context;
            // The mapping is 0 airplane mode, 1 open connection, 2 and 3 the same no-connection
            // text, 4 invalid SSL date, 5 server error. Any other code, for example 7, falls back
            // to the generic net-error title.
            if (i == 0) {
                return context2.getString(R.string.ac_string_cord_network_status_tips_air_plane);
            }
            if (1 == i) {
                return context2.getString(R.string.ac_string_ui_network_status_tips_open_connect);
            }
            if (2 == i) {
                return context2.getString(R.string.ac_string_network_status_tips_no_connect);
            }
            if (3 == i) {
                return context2.getString(R.string.ac_string_network_status_tips_no_connect);
            }
            if (5 == i) {
                return context2.getString(R.string.ac_string_ui_network_status_tips_server_error);
            }
            if (4 == i) {
                return context2.getString(R.string.ac_cord_network_status_ssl_date_invalid);
            }
            return context2.getString(R.string.ac_string_ui_dialog_net_error_title);
        }
        // A null context throws rather than returning null.
        throw new RuntimeException("context is null");
    }

    public static void updateOrientation(Activity activity) {
        // The real screen size is queried once for each logged value and once more for the check
        // below.
        AccountLogger.info("a", "getRealScreenSize,0=" + NearDisplayUtil.getRealScreenSize(activity)[0] + ",1=" + NearDisplayUtil.getRealScreenSize(activity)[1]);
        int[] size = NearDisplayUtil.getRealScreenSize(activity);
        // Uses the shorter side so the result does not depend on the current rotation. Small
        // screens are locked to portrait; others follow the user's setting.
        if (COUIResponsiveUtils.isSmallScreen(activity, Math.min(size[0], size[1]))) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
}
