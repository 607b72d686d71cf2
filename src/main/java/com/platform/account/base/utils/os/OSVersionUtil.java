/*
 * Answers platform-version questions for the account code: Android API-level thresholds from
 * Build.VERSION.SDK_INT, vendor SDK levels read from OplusBuild.VERSION, a bracket-notation range
 * test on a double, and an OS version code read by reflection. All members are static and hold no
 * state, and the private constructor prevents instances. Vendor reads happen only after an
 * API-level gate and inside try blocks, so a device without those fields gets false or 0 rather
 * than an exception.
 */
package com.platform.account.base.utils.os;

import android.os.Build;
import android.text.TextUtils;

import com.oplus.os.OplusBuild;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.UCXor8Util;

import java.lang.reflect.Method;

/**
 * 描述：API版本控制工具类
 */
public class OSVersionUtil {

    /**
     * Range delimiters for isInTheInterval: '(' and ')' mark exclusive bounds, '[' and ']'
     * inclusive ones, and ',' separates the lower bound from the upper.
     */
    private static final String SYMBOL_LEFT_LESS = "(";
    private static final String SYMBOL_LEFT_LESS_EQUAL = "[";
    private static final String SYMBOL_REGEX = ",";
    private static final String SYMBOL_RIGHT_GREAT = ")";
    private static final String SYMBOL_RIGHT_GREAT_EQUAL = "]";
    private static final String SYMBOL_INFINITY = "";
    /**
     * Integer OS version codes in increasing order; OPLUS_OS_14_0_0 has the same value, 30, that
     * osdkCompatCheck compares SDK_VERSION against.
     */
    public static final int COLOR_OS_2_1 = 5;
    public static final int COLOR_OS_5_0 = 9;
    public static final int OPLUS_OS_6_0 = 12;
    public static final int OPLUS_OS_7_0 = 16;
    public static final int COLOR_OS_7_2 = 18;
    public static final int OPLUS_OS_11_0 = 19;
    public static final int OPLUS_OS_11_1 = 20;
    public static final int OPLUS_OS_11_2 = 21;
    public static final int OPLUS_OS_11_3 = 22;
    public static final int OPLUS_OS_12_0 = 23;
    public static final int OPLUS_OS_12_1 = 24;
    public static final int OPLUS_OS_12_2 = 25;
    public static final int OPLUS_OS_14_0_0 = 30;

    /**
     * 所需的最低OSDK子版本号
     */
    public static final int OSDK_SUB_API_VERSION = 1;

    private OSVersionUtil() {
    }

    /**
     * Each has* helper is true at or above the named Android release, so it stays true on every
     * later release too.
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasL_MR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasNMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean hasS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean hasT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean hasU() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    public static boolean check(int osdk) {
        // The Android 13 gate comes first, so older devices return false without reading the
        // vendor fields.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        try {
            // A higher vendor SDK level passes outright, and an equal one also needs the
            // sub-version to reach OSDK_SUB_API_VERSION. For osdk 30, level 31 gives true, level
            // 30 with sub-version 0 gives false, level 30 with sub-version 1 gives true, and level
            // 29 falls through to false.
            if (OplusBuild.VERSION.SDK_VERSION > osdk) {
                return true;
            } else if (OplusBuild.VERSION.SDK_VERSION == osdk) {
                return OplusBuild.VERSION.SDK_SUB_VERSION >= OSDK_SUB_API_VERSION;
            }
        } catch (Throwable e) {
            // Any Throwable from reading the vendor fields is logged, and the method then falls
            // through to false.
            AccountLogUtil.e(e.getMessage());
        }
        return false;
    }

    public static boolean osdkCompatCheck() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return false;
        }

        try {
            // Requires Android 14 and a vendor SDK level of 30 or more; any Throwable is swallowed
            // without logging and yields false.
            return OplusBuild.VERSION.SDK_VERSION >= 30;
        } catch (Throwable e) {

        }
        return false;
    }


    /**
     * Judge whether a version is in a version range
     *
     * @param version 待判断的版本
     * @param range   范围
     * @return true表示在指定的范围内
     */
    public static boolean isInTheInterval(double version, String range) {
        if (TextUtils.isEmpty(range)) {
            return false;
        }

        // String.split drops trailing empty strings, so input such as "[1," yields a single
        // section and returns false below.
        String[] section = range.split(SYMBOL_REGEX);

        if (section.length < 2) {
            return false;
        }


        //判断>=（或>）号左侧
        boolean isLeftIn = false;
        String leftNum = section[0];
        // The first character picks the bound type and the rest is parsed as the number, so "[5.0"
        // accepts 5.0 and above while "(5.0" accepts only values above 5.0. Any other first
        // character leaves isLeftIn false, which makes the whole result false. A malformed number
        // makes parseDouble throw NumberFormatException, which is not caught here.
        String leftSymbol = leftNum.substring(0, 1);
        if (SYMBOL_LEFT_LESS.equals(leftSymbol)) {
            if (version > Double.parseDouble(leftNum.substring(1))) {
                isLeftIn = true;
            }
        } else if (SYMBOL_LEFT_LESS_EQUAL.equals(leftSymbol)) {
            if (version >= Double.parseDouble(leftNum.substring(1))) {
                isLeftIn = true;
            }
        }

        //判断<=（或<）号右侧
        boolean isRightIn = false;
        String rightNum = section[1];
        String rightSymbol = rightNum.substring(rightNum.length() - 1);
        String rightNum_replace = rightNum.substring(0, rightNum.length() - 1);
        if (rightNum.contains(SYMBOL_INFINITY)) {
            isRightIn = true;
        } else if (SYMBOL_RIGHT_GREAT.equals(rightSymbol)) {
            if (version < Double.parseDouble(rightNum_replace)) {
                isRightIn = true;
            }
        } else if (SYMBOL_RIGHT_GREAT_EQUAL.equals(rightSymbol)) {
            if (version <= Double.parseDouble(rightNum_replace)) {
                isRightIn = true;
            }
        }

        return isLeftIn && isRightIn;
    }

    //通过反射读取系统OS版本号，失败时返回0
    public static int getOSVersionCode() {
        int versionCode = 0;
        try {
            // The class and method names are produced by UCXor8Util rather than written as
            // literals.
            Class<?> clazz = Class.forName(UCXor8Util.clazzColorSysBuild());
            Method method = clazz.getDeclaredMethod(UCXor8Util.methodColorSysVersion());
            // The Class object is passed as the receiver, which invoke ignores when the method is
            // static. The result is unboxed to int, so a missing class or method, an access
            // failure or a non-Integer return is caught and leaves versionCode at 0.
            versionCode = (int) method.invoke(clazz);
        } catch (Exception ignored) {
        }
        return versionCode;
    }
}
