package com.jalrovik.service;

import android.text.TextUtils;

import com.heytap.vip.sdk.storage.BsSpHelper;
import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.cloud.CloudConstants;
import com.platform.usercenter.vip.data.vo.MineListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Service control of the member centre's "mine" page: the cards the user switched off on the
 * services control page (stored under their card code, on by default) are left out, and services
 * whose app is missing on the device are not offered there.
 */
public final class ServiceFilter {

    private ServiceFilter() {
    }

    /** The cards that are switched on, in their order. */
    public static List<MineListVo.MineBean> filter(List<MineListVo.MineBean> beans) {
        List<MineListVo.MineBean> result = new ArrayList<>();
        if (beans == null) {
            return result;
        }
        for (MineListVo.MineBean bean : beans) {
            if (bean == null) {
                continue;
            }
            if (TextUtils.isEmpty(bean.cardCode) || isSwitchedOn(bean.cardCode)) {
                result.add(bean);
            }
        }
        return result;
    }

    /** Whether the device has what service {@code serviceId} needs. */
    public static boolean isSupported(String serviceId) {
        if ("FIND_PHONE".equals(serviceId)) {
            return AppInfoUtil2.isPackageInstalled(AppContext.context, CloudConstants.FIND_PHONE_PACKAGE);
        }
        if ("CLOUD_SERVICE".equals(serviceId)) {
            return AppInfoUtil2.isPackageInstalled(AppContext.context, CloudConstants.CLOUD_PACKAGE);
        }
        return true;
    }

    private static boolean isSwitchedOn(String key) {
        Object value = BsSpHelper.getSpValue(AppContext.context, key, true, boolean.class);
        return !(value instanceof Boolean) || (Boolean) value;
    }
}
