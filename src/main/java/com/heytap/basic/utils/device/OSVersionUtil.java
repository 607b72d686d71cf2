/*
 * Reads the system version code by reflectively calling a static method on a class whose names
 * come from UCXor8Util, compares it with a fixed threshold, and reads the product version name
 * from two system properties through SystemPropertyUtils.
 */
package com.heytap.basic.utils.device;

import com.platform.account.base.utils.security.UCXor8Util;
import com.heytap.basic.utils.system.SystemPropertyUtils;

/**
 * ColorOS版本工具类。
 */
public class OSVersionUtil {

    private static final int OPLUS_OS_12_0 = 23;
    private static final String DEFAULT_NULL = "";

    private OSVersionUtil() {
    }

    /**
     * 获取ColorOS版本。
     *
     * @return ColorOS版本code，获取失败时为0
     */
    public static int getOSVersionCode() {
        int result = 0;

        try {
            Class<?> clazz = Class.forName(UCXor8Util.clazzColorSysBuild());
            // The receiver is ignored for a static method, and the result is unboxed, so a
            // non-Integer return throws, is swallowed, and leaves 0.
            result = (int) clazz.getDeclaredMethod(UCXor8Util.methodColorSysVersion()).invoke(clazz);
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * 是否为ColorOS12及以上。
     *
     * @return true | false
     */
    public static boolean isAboveOs12() {
        // A failed lookup yields 0, so errors give false here.
        return OSVersionUtil.getOSVersionCode() >= OPLUS_OS_12_0;
    }

    /**
     * 获取系统的产品版本名。
     *
     * @return 产品版本名，获取不到时为空字符串
     */
    public static String getOsVersion() {
        String version = SystemPropertyUtils.get(UCXor8Util.romVersionPropertyOPlusSystemName(), DEFAULT_NULL);

        // An empty result, including the default returned after a failed lookup, sends the read to
        // the second property.
        if (DEFAULT_NULL.equals(version)) {
            version = SystemPropertyUtils.get(UCXor8Util.romVersionPropertySystemName(), DEFAULT_NULL);
        }

        return version;
    }

}
