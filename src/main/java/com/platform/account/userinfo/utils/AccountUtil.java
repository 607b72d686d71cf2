/*
 * Tells whether the device's region mark appears in a disabled-area list that comes from the
 * config center as a JSON array of strings. For example, region "IN" with the list ["IN","EU"]
 * gives true.
 */
package com.platform.account.userinfo.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.configcenter.UcConfigManager;

import java.util.List;

public class AccountUtil {

    public static boolean isDisableArea() {
        String regionMark = DeviceUtil.getRegionMark();
        try {
            // If the key is missing, the value defaults to an empty string.
            String disableArea = UcConfigManager.getInstance().getKeyValue("disableArea", "", String.class);
            Gson gson = new Gson();
            List<String> list = gson.fromJson(disableArea, new TypeToken<List<String>>() {
            }.getType());
            for (String area : list) {
                if (regionMark.equals(area)) {
                    return true;
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage());
        }
        return false;
    }

}
