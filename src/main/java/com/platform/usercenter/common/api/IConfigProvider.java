/*
 * An ARouter provider contract for reading configuration flags, app and icon settings and package
 * lists, triggering an app-config update, and registering a change listener. All behavior comes
 * from the implementation.
 */
package com.platform.usercenter.common.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.config.ConfigListener;

import java.util.List;


public interface IConfigProvider extends IProvider {
    boolean shouldAddResponseInterceptor();

    boolean checkSeerStatisticsOpen();

    boolean checkAppConfig();

    boolean isHomeShowCity();

    boolean isHomeShowHalfPageLogin();

    boolean isRemoteData();

    String getAppConfig();

    List<String> getIconConfig();

    List<String> getOrangeUIPackageList();

    boolean isUpgradeByMarket(boolean b);

    void updateAppConfig();

    boolean needSkipCloudGuide(String domain);

    String messageBoxConfig();

    /**
     * 注册云控配置修改监听
     */
    void onConfigChange(ConfigListener configChangeListener);
}
