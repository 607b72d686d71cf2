package com.platform.account.webview.util;

import android.content.Context;

/**
 * @Description 品牌获取工具类，需要xBusinessSystem 时调用该工具类
 */
public class BrandUtil {

    private BrandUtil() {
    }

    /**
     * Never returns null: anything not matched as orange or red falls through to the green brand.
     */
    public static String getXBusinessSystem(Context context) {
        String xBusinessSystem = null;
        // 1、橙
        if (UCDeviceInfoUtil.isOrange()) {
            xBusinessSystem = UCCommonXor8Provider.getBrandOrangeUppercase();
            // 2、red
        } else if (UCDeviceInfoUtil.isRed(context)) {
            xBusinessSystem = UCCommonXor8Provider.getBrandRed();
            // 3、绿 & 海外绿
        } else {
            xBusinessSystem = UCCommonXor8Provider.getBrandGreenUppercase();
        }
        return xBusinessSystem;
    }

}
