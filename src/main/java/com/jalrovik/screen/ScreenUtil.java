package com.jalrovik.screen;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.usercenter.utils.FindMyPhoneHelper;

/**
 * Screen helpers over {@link AcScreenUtils}; the no-argument checks use the application Context.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * Whether the cloud switch guide hides its find-phone row: when this device has no find-phone
     * app to open.
     */
    public static boolean shouldHideFunction(Context context) {
        return !FindMyPhoneHelper.isSupportFindPhone(context);
    }

    /** Whether the screen is of the large class (tablets, unfolded foldables). */
    public static boolean isLargeScreen(Context context) {
        return AcScreenUtils.isLargeScreen(context);
    }

    /**
     * Whether the navigation bar is hidden, i.e. the system uses gesture navigation. False while
     * the application Context is not set yet.
     */
    public static boolean isNavigationBarHidden() {
        Context context = AppContext.context;
        return context != null && AcScreenUtils.isGestureNavMode(context);
    }

    /**
     * Whether the built-in display has a cutout (notch): the framework describes it in the
     * config_mainBuiltInDisplayCutout string, which is empty on screens without one.
     */
    public static boolean hasNotch() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id != 0 && !TextUtils.isEmpty(system.getString(id));
    }
}
