/*
 * Chooses the xBusinessSystem brand string from device checks. DeviceUtil.isOrange is tested
 * first, then DeviceUtil.isRed, and every other device falls back to
 * UCXor8Util.getBrandGreenUppercase.
 */
package com.platform.account.webview.util;

import android.content.Context;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.security.UCXor8Util;

/**
 * @Description 品牌获取工具类，需要xBusinessSystem 时调用该工具类
 */
public class BrandUtil {

    private BrandUtil() {
    }

    public static String getXBusinessSystem(Context context) {
        String xBusinessSystem = null;
        // 1、橙
        if (DeviceUtil.isOrange()) {
            xBusinessSystem = UCXor8Util.getBrandOrangeUppercase();
            // 2、red
        } else if (DeviceUtil.isRed(context)) {
            xBusinessSystem = UCXor8Util.getBrandRed();
            // 3、绿 & 海外绿
        } else {
            xBusinessSystem = UCXor8Util.getBrandGreenUppercase();
        }
        return xBusinessSystem;
    }

}
