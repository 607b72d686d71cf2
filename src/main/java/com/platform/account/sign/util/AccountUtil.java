/*
 * Checks whether the device region appears in the "disableArea" list from the config center. The
 * config value is parsed as a JSON string list with Gson, and the region mark is compared with
 * each entry. Any exception, including a null list or a null region mark, is logged and leaves the
 * answer false.
 */
package com.platform.account.sign.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.configcenter.UcConfigManager;

import java.util.List;

/**
 * description : 云服注册登录登工具类
 */

public class AccountUtil {


    /**
     * 是否为禁运区域
     */
    public static boolean isDisableArea() {
        String regionMark = DeviceUtil.getRegionMark();
        boolean isSupported = false;
        try {
            String configOfValedCountry = UcConfigManager.getInstance().getKeyValue("disableArea", "", String.class);
            List<String> list = new Gson().fromJson(configOfValedCountry, new TypeToken<List<String>>() {
            }.getType());
            // For example, a list ["A","B"] with region mark "B" stops at the second entry and
            // returns true.
            for (String s : list) {
                if (regionMark.equals(s)) {
                    isSupported = true;
                    break;
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage());
        }
        return isSupported;
    }
}
