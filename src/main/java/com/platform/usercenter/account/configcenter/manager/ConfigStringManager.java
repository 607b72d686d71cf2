/*
 * Serves string configuration for the two white-list types from a SparseArray of sources keyed by
 * ConfigTypeEnum ordinal. checkExist lazily builds both sources together, and getConfigLocked
 * reads the array under the same lock; both run before every lookup. Refreshes go through
 * updateInnerStringConfig, which returns a LiveData when no callback is given and hands the
 * callback to the source otherwise, while the synchronous read only answers for the domain list.
 */
package com.platform.usercenter.account.configcenter.manager;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.account.configcenter.im.string.DomainScoreStringConfigIm;
import com.platform.usercenter.account.configcenter.im.string.NormalWhiteStringConfigIm;

public class ConfigStringManager {
    /**
     * Holds at most two sources, the domain list and the normal list.
     */
    SparseArray<IConfig<String>> stringConfigSparse = null;
    CloudConfigCtrlWrapper cloudConfigCtrlWrapper = null;

    public ConfigStringManager(CloudConfigCtrlWrapper cloudConfigCtrlWrapper) {
        this.cloudConfigCtrlWrapper = cloudConfigCtrlWrapper;
        stringConfigSparse = new SparseArray<>(1);
    }


    /**
     * 线程安全；每次补建所有缺失的配置实例，
     * 新建了实例或目标类型已存在时返回true
     */
    private synchronized boolean checkExist(ConfigTypeEnum configTypeEnum) {

        // Both the domain list and the normal list are created here when missing.
        IConfig<String> configTmp = null;
        if (stringConfigSparse.get(ConfigTypeEnum.DOMAIN_WHITE_LIST.ordinal()) == null) {
            configTmp = new DomainScoreStringConfigIm(cloudConfigCtrlWrapper);
            stringConfigSparse.put(ConfigTypeEnum.DOMAIN_WHITE_LIST.ordinal(), configTmp);
        }
        if (stringConfigSparse.get(ConfigTypeEnum.NORMAL_WHITE_LIST.ordinal()) == null) {
            configTmp = new NormalWhiteStringConfigIm(cloudConfigCtrlWrapper);
            stringConfigSparse.put(ConfigTypeEnum.NORMAL_WHITE_LIST.ordinal(), configTmp);
        }
        // configTmp is the last instance built on this call, so any call that creates a source
        // returns true whatever type was asked for: a first call for some third type gives true,
        // while a later call for that type looks it up, finds nothing and gives false.
        return (configTmp == null ? stringConfigSparse.get(configTypeEnum.ordinal()) : configTmp) != null;
    }

    /**
     * Synchronized on the same monitor as checkExist so a read never overlaps the lazy puts.
     */
    private synchronized IConfig<String> getConfigLocked(int key) {
        return stringConfigSparse.get(key);
    }


    private LiveData<ConfigCommonResponse<String>> updateInnerStringConfig(ConfigTypeEnum configTypeEnum, ConfigCallback<String> configCallback) {
        // Null comes back for a null type or one with no source, and also on the callback path
        // below, so callers cannot tell those cases apart by the return value.
        if (configTypeEnum == null || !checkExist(configTypeEnum)) {
            return null;
        }
        IConfig<String> stringConfig = getConfigLocked(configTypeEnum.ordinal());
        if (stringConfig == null){
            return null;
        }
        if (configCallback == null) {
            return stringConfig.updateConfig();
        } else {
            stringConfig.updateConfig(configCallback);
            return null;
        }
    }

    /**
     * 同步获取
     */
    public ConfigCommonResponse<String> getStringConfig(ConfigTypeEnum configTypeEnum) {
        checkExist(configTypeEnum);
        IConfig<String> domainConfig = getConfigLocked(ConfigTypeEnum.DOMAIN_WHITE_LIST.ordinal());
        // Only DOMAIN_WHITE_LIST is answered synchronously; any other type, NORMAL_WHITE_LIST
        // included, gets the error even though its source exists. The source's value is wrapped as
        // a success even when it is null.
        if (ConfigTypeEnum.DOMAIN_WHITE_LIST.equals(configTypeEnum) && domainConfig != null) {
            return ConfigCommonResponse.success(domainConfig.getConfig());
        }
        return ConfigCommonResponse.error("stringConfigIm is null");
    }

    /**
     * 异步获取
     */
    public LiveData<ConfigCommonResponse<String>> updateStringConfig(ConfigTypeEnum configTypeEnum) {
        return updateInnerStringConfig(configTypeEnum, null);
    }

    /**
     * 异步获取
     */
    public void updateStringConfig(ConfigTypeEnum configTypeEnum, ConfigCallback<String> configCallback) {
        // The result arrives through configCallback; the null returned by the inner method is
        // dropped.
        updateInnerStringConfig(configTypeEnum, configCallback);
    }
}
