package com.platform.account.webview.util;

import com.platform.account.base.log.AccountLogUtil;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtil {

    public static final String TAG = "DensityUtil";

    /**
     * 应用密度
     *
     * @param context 上下文
     * @param px      单位
     * @param value   值
     * @return 换算后的像素值
     */
    private static int applyDimension(Context context, int px, int value) {
        // Casting to int truncates: 1.5 density times 5 dp gives 7.5, which becomes 7 px.
        return (int) TypedValue.applyDimension(px,
                value, context.getResources().getDisplayMetrics());
    }

    /**
     * dp to px
     *
     * @param context the context
     * @param value   value
     * @return px value
     */
    public static int dp2px(Context context, int value) {
        return applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, value);
    }

    /**
     * 返回普通尺寸的Resources
     *
     * @param context   上下文
     * @param resources 源资源
     * @return 新的资源
     */
    public static Resources getFontNoScaleResource(Context context, Resources resources) {

        // Returns resources with a font scale of 1 so text ignores the user's font size; on any
        // failure the resources passed in are returned.
        try {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            // 字体被修改了
            if (displayMetrics != null && (configuration.fontScale != 1.0F
                    || displayMetrics.scaledDensity != displayMetrics.density * 1.0F)) {
                // This writes to a copy of the Configuration object that getConfiguration returned.
                configuration = new Configuration(configuration);
                configuration.fontScale = 1.0F;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // On API 17 and above a configuration context supplies new resources; below
                    // that the existing ones are updated in place.
                    Context configurationContext =
                            context.createConfigurationContext(configuration);
                    resources = configurationContext.getResources();
                    displayMetrics = resources.getDisplayMetrics();
                    // Keeps scaledDensity equal to density, for example 3.0 × 1.0 = 3.0.
                    displayMetrics.scaledDensity =
                            displayMetrics.density * configuration.fontScale;
                } else {
                    displayMetrics.scaledDensity = displayMetrics.density * 1.0F;
                    resources.updateConfiguration(configuration, displayMetrics);
                }
            }
        } catch (Exception e) {
            // 修改字体大小引起的 err，这里就忽略了
            AccountLogUtil.w("FontNoScale", e.getMessage());
        }

        return resources;
    }


}
