package com.platform.usercenter.support.eventbus;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.heytap.usercenter.R;

import java.util.Locale;

/**
 * Title bar settings that a web page asks for through the JS method setClientTitle. The event is
 * posted on the "JSClientTitleEvent" channel; {@link #subscribeHash} names the web view that sent
 * it, so only the page hosting that web view applies it.
 * <p>
 * Tint values ({@link #statusbarTint}, {@link #homeAsUpIndicator}) are names: "dark" (or "black"),
 * "light" (or "white") and, for the back arrow, "blue". Right icon names are "white", "orange" and
 * "green" (the full drawable name is accepted too).
 */
public class JSClientTitleEvent {

    private static final String TINT_DARK = "dark";
    private static final String TINT_BLACK = "black";
    private static final String TINT_LIGHT = "light";
    private static final String TINT_WHITE = "white";
    private static final String TINT_BLUE = "blue";
    private static final String ICON_ORANGE = "orange";
    private static final String ICON_GREEN = "green";

    public final int subscribeHash;
    public final String title;
    public final boolean isNeedBackIcon;
    public final String backText;
    public final String nextText;
    public final boolean isNeedRightIcon;
    public final String titleColor;
    public final String statusbarTint;
    public final String homeAsUpIndicator;
    public final String menuTextColor;
    public final boolean isCloseIcon;
    public final String rightIconID;
    public String backColor;
    public final String titleSize;
    public String toolBarBackColor;
    public final String nextTextColor;
    /** Written back by the page once a leading "#" has been added. */
    public String rightIconColor;
    public final String statusBarModel;
    public String navigationBarColor;
    public String statusBarBackColor;
    public final int toolbarType;

    public JSClientTitleEvent(int subscribeHash, String title, boolean isNeedBackIcon, String backText, String nextText,
                              boolean isNeedRightIcon, String titleColor, String statusbarTint, String homeAsUpIndicator,
                              String menuTextColor, boolean isCloseIcon, String rightIconID, String backColor,
                              String titleSize, String toolBarBackColor, String nextTextColor, String rightIconColor,
                              String statusBarModel, String navigationBarColor, String statusBarBackColor, int toolbarType) {
        this.subscribeHash = subscribeHash;
        this.title = title;
        this.isNeedBackIcon = isNeedBackIcon;
        this.backText = backText;
        this.nextText = nextText;
        this.isNeedRightIcon = isNeedRightIcon;
        this.titleColor = titleColor;
        this.statusbarTint = statusbarTint;
        this.homeAsUpIndicator = homeAsUpIndicator;
        this.menuTextColor = menuTextColor;
        this.isCloseIcon = isCloseIcon;
        this.rightIconID = rightIconID;
        this.backColor = backColor;
        this.titleSize = titleSize;
        this.toolBarBackColor = toolBarBackColor;
        this.nextTextColor = nextTextColor;
        this.rightIconColor = rightIconColor;
        this.statusBarModel = statusBarModel;
        this.navigationBarColor = navigationBarColor;
        this.statusBarBackColor = statusBarBackColor;
        this.toolbarType = toolbarType;
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    /** True when the page wants dark status bar icons. */
    public static boolean statusbarToDark(String statusbarTint) {
        String tint = normalize(statusbarTint);
        return TINT_DARK.equals(tint) || TINT_BLACK.equals(tint);
    }

    /** True when the page wants light status bar icons. */
    public static boolean statusbarToLight(String statusbarTint) {
        String tint = normalize(statusbarTint);
        return TINT_LIGHT.equals(tint) || TINT_WHITE.equals(tint);
    }

    /** True when the page wants a dark back arrow. */
    public static boolean homeAsUpIndicatorToDark(String homeAsUpIndicator) {
        String tint = normalize(homeAsUpIndicator);
        return TINT_DARK.equals(tint) || TINT_BLACK.equals(tint);
    }

    /** True when the page wants the blue (theme coloured) back arrow. */
    public static boolean homeAsUpIndicatorToBlue(String homeAsUpIndicator) {
        return TINT_BLUE.equals(normalize(homeAsUpIndicator));
    }

    /** True when the page wants a light back arrow. */
    public static boolean homeAsUpIndicatorToLight(String homeAsUpIndicator) {
        String tint = normalize(homeAsUpIndicator);
        return TINT_LIGHT.equals(tint) || TINT_WHITE.equals(tint);
    }

    /** True when the back arrow has to be replaced by one of the tinted arrows. */
    public static boolean needResetHomeAsUpIndicator(String homeAsUpIndicator) {
        return homeAsUpIndicatorToDark(homeAsUpIndicator)
                || homeAsUpIndicatorToBlue(homeAsUpIndicator)
                || homeAsUpIndicatorToLight(homeAsUpIndicator);
    }

    /**
     * Drawable of the back arrow for the given tint name; the default arrow for any other name.
     */
    @DrawableRes
    public static int getHomeAsUpIndicator(String homeAsUpIndicator) {
        if (homeAsUpIndicatorToDark(homeAsUpIndicator)) {
            return R.drawable.icon_back_black;
        } else if (homeAsUpIndicatorToLight(homeAsUpIndicator)) {
            return R.drawable.color_actionbar_back_white;
        } else if (homeAsUpIndicatorToBlue(homeAsUpIndicator)) {
            return R.drawable.ac_ui_color_actionbar_back;
        }
        return R.drawable.nx_color_back_arrow;
    }

    /**
     * Drawable of the right menu icon named by the page: "orange" and "green" give those icons,
     * any other name the white one.
     */
    @DrawableRes
    public static int getRigitIconResId(String iconName) {
        String name = normalize(iconName);
        if (TextUtils.isEmpty(name)) {
            return R.drawable.icon_actionbar_right_menu_detail_white;
        }
        if (name.endsWith(ICON_ORANGE)) {
            return R.drawable.icon_actionbar_right_menu_detail_orange;
        } else if (name.endsWith(ICON_GREEN)) {
            return R.drawable.icon_actionbar_right_menu_detail_green;
        }
        return R.drawable.icon_actionbar_right_menu_detail_white;
    }
}
