/*
 * Turns a FindPhoneSwitchStatusBean into "true" when it is really open, "false" when it is really
 * closed, and an empty string for null or for any other state.
 */
package com.platform.account.external.business.findphone.util;

import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;

public class AcFindPhoneUtil {
    public static String switchStatusToBooleanString(FindPhoneSwitchStatusBean entity) {
        if (entity == null) {
            return "";
        }

        String isOpen = "";
        if (entity.isSwitchRealOpen()) {
            isOpen = "true";
        } else if (entity.isSwitchRealClose()) {
            isOpen = "false";
        }

        return isOpen;
    }
}
