/*
 * Styles the system bars of activity and dialog windows. It makes the bars draw their own
 * backgrounds, sets the status and navigation bar colours, and sets or clears icon-colour bits on
 * the decor view. The dialog path first applies the colours and the optional full-screen layout
 * flag. It then reads the resulting visibility bits and adds or removes a tint bit depending on
 * API level and night mode.
 */
package com.heytap.usercenter.cta.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.usercenter.cta.common.R;

public class CtaStatusBarUtil {
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;

    /**
     * Clears both bits that getMFlag can set, so with night mode on Q and later neither tint bit
     * stays on; all other visibility bits pass through unchanged.
     */
    private static int getQFlag(int mFlag) {
        // 关闭Android Q的状态栏黑色字体
        mFlag &= ~0x2000;
        mFlag &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        return mFlag;
    }

    /**
     * Sets 0x2000 on M and later, otherwise the SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT bit; for example
     * an input of 0 yields 0x2000 on M and later, and 16 below M.
     */
    private static int getMFlag(int mFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFlag |= 0x2000;
        } else {
            mFlag |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        }
        return mFlag;
    }

    /**
     * 设置Dialog的状态栏透明并且字体颜色为黑色
     * @param context 上下文
     * @param dialog 弹窗
     * @param isNeedSetSystemUIVisibility 是否需要设置View的visibility
     */
    public static void setDialogStatusBarTransparentAndBlackFont(Context context, Dialog dialog, boolean isNeedSetSystemUIVisibility) {
        Window window = dialog.getWindow();
        if (window == null) return;
        View decorView = window.getDecorView();
        // This must run before the read below, so the flags read there already include the
        // full-screen layout flag when it is requested; that call replaces any earlier visibility
        // bits rather than adding to them.
        setLollipopFullScreen(isNeedSetSystemUIVisibility, decorView, window, context);
        int mFlag = decorView.getSystemUiVisibility();
        // Night mode on Q and later removes the tint bits, and every other case adds the bit that
        // matches the API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && NearDarkModeUtil.isNightMode(context)) {
            mFlag = getQFlag(mFlag);
        } else {
            mFlag = getMFlag(mFlag);
        }
        decorView.setSystemUiVisibility(mFlag);
    }

    private static void setLollipopFullScreen(boolean isNeedSetSystemUIVisibility, View decorView, Window window, Context context) {
        if(isNeedSetSystemUIVisibility) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(context.getResources().getColor(R.color.cta_color_ffffffff));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * A null activity is a no-op. Below M only color is applied and whiteText is ignored; on M and
     * later colorM is used and the icon colour follows whiteText.
     */
    public static void setStatusBar(Activity activity, int color, int colorM, boolean whiteText) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with the draws-backgrounds flag set and the
        // translucent-status flag cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(colorM);
            setStatusBarWhiteFont(activity, whiteText);
        } else {
            window.setStatusBarColor(color);
        }
    }

    public static void setStatusBarWhiteFont(Activity activity, boolean whiteFont) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (!whiteFont) {
            // The light-status-bar flag draws dark icons, so it is set only when white text is not
            // wanted.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Only the light-status-bar bit is removed; every other visibility bit is kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
