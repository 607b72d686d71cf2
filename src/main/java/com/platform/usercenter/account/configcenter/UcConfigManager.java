/*
 * Single entry point to cloud config. Each public method first creates, on first use, the manager
 * it needs (map, string, file or update) and then passes the call to it. The map, string and file
 * managers share one CloudConfigCtrlWrapper, which is built on first need with whatever network
 * callback is set at that moment. Builder.build must therefore run before the first config call,
 * or the wrapper keeps a null callback. build also sets the app context if it is unset, creates
 * the config database instance and stores the init parameters in initParam.
 */
package com.platform.usercenter.account.configcenter;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppContext;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfigNetworkCallback;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.account.configcenter.data.param.ConfigInitParam;
import com.platform.usercenter.account.configcenter.manager.ConfigFileManager;
import com.platform.usercenter.account.configcenter.manager.ConfigMapManager;
import com.platform.usercenter.account.configcenter.manager.ConfigStringManager;
import com.platform.usercenter.account.configcenter.manager.ConfigUpdateManager;
import com.platform.usercenter.account.configcenter.repository.db.ConfigDatabase;

import java.io.File;
import java.util.Map;

/**
 * 云配置方式所有接口入口
 */
public class UcConfigManager {

    /**
     * Shared by the map, string and file managers; created once and never replaced.
     */
    CloudConfigCtrlWrapper cloudConfigCtrlWrapper = null;
    ConfigMapManager mapManager = null;
    ConfigStringManager stringManager = null;
    ConfigFileManager fileManager = null;
    ConfigUpdateManager updateManager = null;

    private static class SingletonHolder {
        private static final UcConfigManager INSTANCE = new UcConfigManager();
    }

    /**
     * Null unless build was given a custom map.
     */
    public ConfigInitParam initParam;
    /**
     * Read only when the wrapper is first created, so changing it afterwards has no effect on the
     * existing wrapper.
     */
    IConfigNetworkCallback configNetworkCallback;

    public static UcConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The check methods create their manager on first use and reuse it afterwards. Each manager
     * except updateManager receives the shared wrapper.
     */
    private void checkFileManager() {
        if (fileManager == null) {
            fileManager = new ConfigFileManager(getCloudConfigCtrlWrapper());
        }
    }

    private void checkMapManager() {
        if (mapManager == null) {
            mapManager = new ConfigMapManager(getCloudConfigCtrlWrapper());
        }
    }

    private void checkStringManager() {
        if (stringManager == null) {
            stringManager = new ConfigStringManager(getCloudConfigCtrlWrapper());
        }
    }

    /**
     * The update manager is built without the wrapper.
     */
    private void checkUpdateManager() {
        if (updateManager == null) {
            updateManager = new ConfigUpdateManager();
        }
    }

    /**
     * 添加配置更新监听
     * @param configUpdateCallback 需要添加的回调
     */
    public void addConfigUpdateCallback(ConfigCallback<Map<String, String>> configUpdateCallback) {
        checkMapManager();
        mapManager.addConfigUpdateCallback(configUpdateCallback);
    }

    /**
     * 添加自定义配置更新监听
     * @param customConfigUpdateCallback 需要添加的回调
     */
    public void addCustomUpdateCallback(ConfigCallback<Object> customConfigUpdateCallback) {
        checkUpdateManager();
        updateManager.addCustomUpdateCallback(customConfigUpdateCallback);
    }

    /**
     * 获取网络wrapper
     * @return 网络wrapper
     */
    public CloudConfigCtrlWrapper getCloudConfigCtrlWrapper() {
        // For example, if getMapConfig runs before Builder.build, the wrapper is built with a null
        // callback and keeps it.
        if (cloudConfigCtrlWrapper == null) {
            cloudConfigCtrlWrapper = new CloudConfigCtrlWrapper(configNetworkCallback);
        }
        return cloudConfigCtrlWrapper;
    }

    /**
     * 拉取全部的云配置接口
     * @return key-value 的map
     */
    public ConfigCommonResponse<Map<String, String>> getMapConfig() {
        checkMapManager();
        return mapManager.getMapConfig();
    }

    /**
     * 根据配置名获取一个叶子节点的字符串
     * @param configType 配置名
     * @return 单个字符串
     */
    public ConfigCommonResponse<String> getStringConfig(ConfigTypeEnum configType) {
        checkStringManager();
        return stringManager.getStringConfig(configType);
    }

    /**
     * 从业务层面，根据key值，返回一个泛型数据
     * @param key keyVaule
     * @param defaultValue 默认值
     * @param resultType 返回类型
     * @param <T> 返回值泛型
     * @return T类型实际需要的数据
     */
    public <T> T getValue(String key, T defaultValue, Class<T> resultType) {
        checkMapManager();
        return mapManager.getValue(key, defaultValue, resultType);
    }


    /**
     * 去除更新监听
     * @param configUpdateCallback 更新监听回调
     */
    public void removeCustomUpdateCallback(ConfigCallback<Object> configUpdateCallback) {
        checkUpdateManager();
        updateManager.removeCustomUpdateCallback(configUpdateCallback);
    }

    /**
     * 通过网络请求，更新各个配置情况
     */
    public void updateAllConfig() {
        checkUpdateManager();
        updateManager.updateAllConfig();
    }

    /**
     * 根据配置名，拉取配置文件
     * @param configType 配置项名字
     * @return 返回下载到本地的文件
     */
    public LiveData<ConfigCommonResponse<File>> updateFile(ConfigTypeEnum configType) {
        checkFileManager();
        // Passes a null callback; the result is observed through the LiveData returned by the file
        // manager.
        return fileManager.updateFile(configType, null);
    }

    /**
     * 用配置整文件接口，同步整个map
     * @return livedata类型的通用返回返回网络更新后的所有的云配置
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateMapConfig() {
        checkMapManager();
        return mapManager.updateMapConfig();
    }

    /**
     * 通过网络更新一个字符串类型的配置
     * @param configType 配置项名字
     * @return 网络返回的字符串内容
     */
    public LiveData<ConfigCommonResponse<String>> updateStringConfig(ConfigTypeEnum configType) {
        checkStringManager();
        return stringManager.updateStringConfig(configType);
    }

    /**
     * 触发网络请求，下载配置文件
     * @param configType  配置名
     * @param configCallback 网络回调，可以为空值
     */
    public void updateFile(ConfigTypeEnum configType, ConfigCallback<File> configCallback) {
        checkFileManager();
        fileManager.updateFile(configType, configCallback);
    }

    /**
     * 触发所有配置的更新
     * @param configCallback 监听回调
     */
    public void updateMapConfig(ConfigCallback<Map<String, String>> configCallback) {
        checkMapManager();
        mapManager.updateMapConfig(configCallback);
    }

    /**
     * 更新一个单个配置项
     * @param configType 配置项名
     * @param configCallback 监听回调
     */
    public void updateStringConfig(ConfigTypeEnum configType, ConfigCallback<String> configCallback) {
        checkStringManager();
        stringManager.updateStringConfig(configType, configCallback);
    }

    /**
     * 配置文件的应用init，和真正的入口builder
     */
    public static final class Builder {
        /**
         * Values gathered by the setters and applied only when build runs.
         */
        IConfigNetworkCallback iConfigNetworkCallback;
        ConfigInitParam configInitParam;
        Map<String, String> customMap;
        AreaCode areaCode;

        /**
         * 设置网络通道的回调
         * @param configNetworkCallback 传递过来的配置
         * @return 当前Builder
         */
        public Builder setConfigNetworkCallback(IConfigNetworkCallback configNetworkCallback) {
            iConfigNetworkCallback = configNetworkCallback;
            return this;
        }

        /**
         * 设置一些自定义的默认配置
         * @param map 每个业务存入一些自定义的配置
         * @return 当前Builder
         */
        public Builder setCustomMap(Map<String, String> map) {
            customMap = map;
            return this;
        }

        /**
         * 设置海外的地域配置
         * @param areaCode 当前国家地区编码
         * @return 当前Builder
         */
        public Builder setAreaCode(AreaCode areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        /**
         * 最后的配置条件存储
         * @param context 需要传递的context
         */
        public void build(Context context) {
            // Keeps an existing application context; otherwise stores the application context of
            // the given one, not the context itself, and leaves it unset when context is null.
            if (null == AppContext.context) {
                if (context != null) {
                    AppContext.context = context.getApplicationContext();
                }
            }
            // The call is made for its side effect of creating the database instance during
            // initialization.
            ConfigDatabase.getInstance();
            UcConfigManager.getInstance().configNetworkCallback = iConfigNetworkCallback;
            // areaCode is applied only together with a custom map. For example, setAreaCode alone
            // followed by build leaves initParam null.
            if (customMap != null) {
                configInitParam = new ConfigInitParam();
                configInitParam.customMap = customMap;
                configInitParam.areaCode = areaCode;
            }
            // Each build overwrites initParam, with null if no custom map was set.
            UcConfigManager.getInstance().initParam = configInitParam;
        }
    }

}
