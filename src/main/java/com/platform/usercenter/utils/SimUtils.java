/*
 * Classifies the SIM operator code reported by TelephonyManager as CT, CM or CU by looking it up
 * in fixed code arrays. A missing, empty or unlisted code gives UN.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;

public class SimUtils {

    public static final String CT = "CT";
    public static final String CM = "CM";
    public static final String CU = "CU";
    public static final String UN = "UN";

    /**
     * Returned by getSimOperator when the code is empty or the lookup throws. getOperatorType maps
     * it straight to UN.
     */
    private static final String DEFAULT = "00000";

    private static final String[] CT_ARR = {"46003", "46005", "46011"};
    private static final String[] CM_ARR = {"46000", "46002", "46004", "46007", "46008"};
    private static final String[] CU_ARR = {"46001", "46006", "46009"};

    public static String getOperatorType(Context context) {
        String operatorStr = getSimOperator(context);
        if (TextUtils.equals(DEFAULT, operatorStr)) {
            return UN;
        }
        // The arrays are checked in order CT, CM, CU. For example, "46001" matches no CT or CM
        // entry, then matches CU_ARR and returns CU.
        for (String item : CT_ARR) {
            if (item.equals(operatorStr)) {
                return CT;
            }
        }
        for (String item : CM_ARR) {
            if (item.equals(operatorStr)) {
                return CM;
            }
        }

        for (String item : CU_ARR) {
            if (item.equals(operatorStr)) {
                return CU;
            }
        }
        return UN;
    }

    /**
     * Any exception, including a null TelephonyManager, is logged and turned into DEFAULT, so
     * callers never receive null.
     */
    private static String getSimOperator(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String sprovider = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(sprovider)) {
                return sprovider;
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return DEFAULT;
    }
}
