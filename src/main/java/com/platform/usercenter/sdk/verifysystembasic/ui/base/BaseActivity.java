/*
 * Sets up the window's system bars when the activity is created and sends every resource lookup
 * through DisplayUtils.getFontNoScaleResource. onCreate calls super first, then setWindow, then
 * applies the NearThemeOverlay theme overlays to the activity.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.base;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.os.OsVersion;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.sdk.verifysystembasic.R;
import com.platform.usercenter.sdk.verifysystembasic.utils.DisplayUtils;
import com.platform.usercenter.sdk.verifysystembasic.utils.TranslucentBarUtil;


public class BaseActivity extends AppCompatActivity {
    /**
     * Steps run in order, so on devices that pass both version checks the transparent status bar
     * is overwritten by the white colour. The status bar is then made light through
     * TranslucentBarUtil. Colours come from this class's getResources override.
     */
    private final void setWindow() {
        Window window = getWindow();
        if (OsVersion.isLollipopOrLater()) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        if (OsVersion.isBarColorSupported()) {
            // Lets the window draw the system bar backgrounds; without it the colours set below
            // are not shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(getResources().getColor(R.color.verify_sys_navigation_bar_color));
                window.setStatusBarColor(getResources().getColor(R.color.verify_sys_white));
            }
        }

        TranslucentBarUtil translucentBarUtil = TranslucentBarUtil.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(window, "window");
        translucentBarUtil.toStatusbarLight(window, this);
    }

    @Override
    public Resources getResources() {
        // Wraps the framework Resources on every call, including the colour lookups in setWindow.
        return DisplayUtils.INSTANCE.getFontNoScaleResource(this, super.getResources());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindow();
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
    }

    public void _$_clearFindViewByIdCache() {
    }
}
