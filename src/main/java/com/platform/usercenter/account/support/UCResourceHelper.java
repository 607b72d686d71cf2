/*
 * Gives callers the application's display name and fixed resource ids for a colour, a theme, a
 * drawable and a tint from the base module's R class.
 */
package com.platform.usercenter.account.support;

import android.content.Context;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.platform.usercenter.account.base.R;

/**
 * 资源类
 */
public class UCResourceHelper {


    /**
     * Looks up the label for the package of the given context itself.
     */
    public static String getAppName(Context context) {
        return AppInfoUtil2.getAppName(context, context.getPackageName());
    }


    public static int getNxColorPrimaryColor() {
        return R.color.nx_color_primary_color;
    }

    public static int getThemeAppBase() {
        return R.style.AppBaseTheme;
    }

    public static int getIconActionbarRightMenuDetailGreen() {
        return R.drawable.icon_actionbar_right_menu_detail_green;
    }


    public static int getNxColorTintLightNormal() {
        return R.color.nx_color_tint_light_normal;
    }
}
