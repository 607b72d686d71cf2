/*
 * Detects the chipset platform from Build.HARDWARE and caches the result through
 * SimManagerPreferenceUtil; it also reads the default subscriber ID. getPlatForm returns the
 * stored code when it is 1 or 2. Otherwise getPlatForm1 inspects the hardware string and stores a
 * positive match, so later calls skip detection. Unrecognised hardware yields 0 and nothing is
 * stored, so detection runs again on every call.
 */
package com.platform.usercenter.account.utils.sim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jalrovik.log.Logger2;

import java.util.regex.Pattern;

public class SysInfoHelper {


    /**
     * Matches the whole string: two leading characters, each M or T, then at most 10 letters or
     * digits. For example, "MT6765" matches, while "MT" followed by 11 digits does not.
     */
    private static final Pattern MTK_PATTERN = Pattern.compile("^[MT]{2}[a-zA-Z0-9]{0,10}$");

    private static final String TAG = "SysInfoHelper";

    /**
     * Returns the upper-cased hardware name, or "0" when it is null, empty or the literal "null".
     * "0" matches neither "QCOM" nor the MTK pattern, so that case leads to platform 0.
     */
    private static String getHardware() {
        try {
            String hardware = Build.HARDWARE;
            if (!isEmpty(hardware)) {
                return hardware.toUpperCase();
            }
            return "0";
        } catch (Exception e) {
            Logger2.printException(e);
        }
        return "0";
    }

    /**
     * Any exception, including one from reading preferences, is logged and reported as 0.
     */
    public static int getPlatForm(Context context) {
        try {
            int mobileFlatform = SimManagerPreferenceUtil.getMobileFlatForm(context);
            if (mobileFlatform == SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM
                    || mobileFlatform == SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
                return mobileFlatform;
            } else {
                return getPlatForm1(context);
            }
        } catch (Exception e) {
            Logger2.printException(e);
            return 0;
        }
    }

    private static int getPlatForm1(Context context) {
        try {
            // The comparison is exact, so only a hardware name that is exactly "QCOM" after
            // upper-casing counts as Qualcomm.
            if (getHardware().equals("QCOM")) {
                SimManagerPreferenceUtil.setMobileFlatForm(context, SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM);
                return SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM;
            } else if (MTK_PATTERN.matcher(getHardware()).find()) {
                SimManagerPreferenceUtil.setMobileFlatForm(context, SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK);
                return SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK;
            } else {
                return 0;
            }
        } catch (Exception e) {
            Logger2.printException(e);
            return 0;
        }
    }

    @SuppressLint("MissingPermission")
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSubscriberId();
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
        return "";
    }

    /**
     * The literal text "null" counts as empty, in addition to null and "".
     */
    private static boolean isEmpty(String str) {
        if (str == null || "null".equals(str) || "".equals(str)) {
            return true;
        }
        return false;
    }
}
