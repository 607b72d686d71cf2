/*
 * Sorts the SIM operator code from TelephonyManager into one of three operator groups, or UN, by
 * checking which fixed code list contains it. That label is then mapped to a numeric id or to a
 * matching ThirdOauthType. Read failures and empty codes fall back to a placeholder code that
 * classifies as UN.
 */
package com.platform.account.third.api.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.account.third.api.ThirdOauthType;

import java.util.Arrays;
import java.util.List;

/**
 * description: 手机卡工具sim
 */
public class SimUtils {

    private static final String TAG = "SimUtils";
    private static final List<String> CT_ARR = Arrays.asList("46003", "46005", "46011");
    private static final List<String> CM_ARR = Arrays.asList("46000", "46002", "46004", "46007", "46008");
    private static final List<String> CU_ARR = Arrays.asList("46001", "46006", "46009");
    private static final String DEFAULT = "00000";
    public static final String CM = "CM";
    public static final String CU = "CU";
    public static final String CT = "CT";
    public static final String UN = "UN";

    /**
     * 判断运营商
     */
    public static String getOperatorType(Context context) {
        String operator = getSimOperator(context);
        // The placeholder goes straight to UN, and codes found in none of the three lists also end
        // at UN.
        if (!TextUtils.equals(DEFAULT, operator)) {
            if (CT_ARR.contains(operator)) {
                return CT;
            } else if (CM_ARR.contains(operator)) {
                return CM;
            } else if (CU_ARR.contains(operator)) {
                return CU;
            }
        }
        return UN;
    }

    /**
     * 判断运营商
     */
    public static int operator(String type) {
        // Example: "CT" returns 3, while UN or any other string returns -1.
        switch (type) {
            case CM:
                return 2;
            case CT:
                return 3;
            case CU:
                return 4;
            default:
                return -1;
        }
    }
    /**
     * 获取三方的登录类型
     *
     * @param context 上下文
     * @return 类型
     */
    public static ThirdOauthType getTrafficType(Context context) {
        // CM, CT and CU map to their MOBILE_ types; UN falls through to null, so callers must
        // handle a missing type.
        String type = getOperatorType(context);
        switch (type) {
            case SimUtils.CM:
                return ThirdOauthType.MOBILE_CM;
            case SimUtils.CT:
                return ThirdOauthType.MOBILE_CT;
            case SimUtils.CU:
                return ThirdOauthType.MOBILE_CU;
            default:
                break;
        }
        return null;
    }

    private static String getSimOperator(Context context) {
        try {
            // Any exception while reading is logged and ends in DEFAULT; a null manager or an
            // empty code also gives DEFAULT.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                String operator = manager.getSimOperator();
                if (!TextUtils.isEmpty(operator)) {
                    return operator;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getSimOperator error msg: " + e.getMessage());
        }
        return DEFAULT;
    }
}
