/*
 * Parses per-carrier enable switches from a JSON config and answers whether the device's current
 * carrier is enabled.
 */
package com.platform.usercenter.data;

import android.content.Context;

import com.platform.usercenter.utils.SimUtils;

import org.json.JSONObject;

public class CarrierEnableHolder {
    String cm;
    String cu;
    String ct;

    private static final String OPT_ENABLE = "1";

    /**
     * Each of the keys CT, CM and CU defaults to "1", meaning enabled, when absent from the
     * config; a null config throws NullPointerException.
     */
    public CarrierEnableHolder(JSONObject carrierEnableCfg) {
        ct = carrierEnableCfg.optString("CT", "1");
        cm = carrierEnableCfg.optString("CM", "1");
        cu = carrierEnableCfg.optString("CU", "1");
    }

    private CarrierEnableHolder() {}

    /**
     * Only the exact string "1" counts as enabled, e.g. config {"CM":"0"} with operator "CM" gives
     * false. Any operator type other than CT, CM or CU returns true.
     */
    public boolean isCarrierEnable(Context context) {
        // 获取当前运营商类型
        String optType = SimUtils.getOperatorType(context);
        // 按运营商类型判断是否开启
        switch (optType) {
            case "CT":
                return OPT_ENABLE.equals(ct);
            case "CM":
                return OPT_ENABLE.equals(cm);
            case "CU":
                return OPT_ENABLE.equals(cu);
            default:
                return true;
        }
    }

}
