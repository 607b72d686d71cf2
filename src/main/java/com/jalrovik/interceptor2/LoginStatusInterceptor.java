package com.jalrovik.interceptor2;

import com.jalrovik.accountswitch.AccountSwitcher;
import com.jalrovik.statfilter.StatFilter;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.PushManager;
import com.platform.account.push.interfaces.IAcPushHelper;
import com.platform.account.base.utils.os.DeviceUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;

import java.util.Map;

/**
 * @description 添加登录状态、推送id与地区信息的拦截器
 */
public final class LoginStatusInterceptor implements StatFilter {

    public final AccountSwitcher dataProvider;

    public LoginStatusInterceptor(AccountSwitcher dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Adds login status, push id and region fields to the given header map and returns the same
     * map.
     */
    @Override
    public final Map intercept(Map map) {
        ICoreProvider provider = (ICoreProvider) ARouter.getInstance()
                .build("/acDataCenter/DataCenterProvider").navigation();
        // "1" only when the provider exists and reports login; a missing provider counts as logged
        // out.
        map.put("login_status", (provider != null && provider.isLogin()) ? "1" : "0");
        IAcPushHelper pushConfig = PushManager.Holder.INSTANCE.pushHelper;
        String pushId;
        // When push is not initialised, regid is sent as an empty string instead of skipping the
        // header.
        if (pushConfig == null) {
            Logger2.error("AcPushManager", "getPushId failed, not init");
            pushId = "";
        } else {
            pushId = pushConfig.getPushId();
        }
        map.put("regid", pushId);
        map.put("regionMask", DeviceUtil.getRegionMark());
        map.put("curRegion", DeviceUtil.getCurRegion());
        // The key is the literal text "StatisticsHelper.K_ISEXP", not a constant lookup.
        map.put("StatisticsHelper.K_ISEXP", String.valueOf(DeviceUtil.isExp()));
        return map;
    }
}
