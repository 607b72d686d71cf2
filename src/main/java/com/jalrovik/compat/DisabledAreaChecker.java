/*
 * Reports whether the device's region appears in the JSON list of region strings held in the
 * "disableArea" config value; any failure while reading, parsing or scanning is logged and treated
 * as not disabled.
 */
package com.jalrovik.compat;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

public final class DisabledAreaChecker {
    /**
     * 判断当前地区是否在配置的禁用地区列表（disableArea）中
     *
     * @return 当前地区是否是禁用地区
     */
    public static boolean isDisabledArea() {
        String region = AgeUtils.getRegion();
        try {
            String areas = AccountModule.AccountModuleHolder.passiveUnbindService.getConfigValue(String.class, "", "disableArea");
            List<String> disabledRegions = new Gson().fromJson(areas, new TypeToken<List<String>>() {}.getType());
            // When the config value is missing, Gson yields null and this loop throws, so the
            // catch returns false; a null region ends the same way.
            for (String disabledRegion : disabledRegions) {
                if (region.equals(disabledRegion)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.errorMessage(e.getMessage());
        }
        return false;
    }
}
