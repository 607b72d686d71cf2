/*
 * Lazily creates and caches a file-type config implementation per ConfigTypeEnum and forwards
 * update requests to it. Only FILE_DISTRICT is backed by an implementation; every other type makes
 * both methods return null.
 */
package com.platform.usercenter.account.configcenter.manager;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.account.configcenter.im.file.CloudDistrictFileConfigIm;

import java.io.File;

public class ConfigFileManager {
    /**
     * Keyed by enum ordinal and sized for the one supported type; an entry is created on first
     * lookup and reused afterwards.
     */
    SparseArray<IConfig<File>> fileConfigSparse;
    CloudConfigCtrlWrapper cloudConfigCtrlWrapper = null;

    public ConfigFileManager(CloudConfigCtrlWrapper cloudConfigCtrlWrapper) {
        this.fileConfigSparse = new SparseArray<>(1);
        this.cloudConfigCtrlWrapper = cloudConfigCtrlWrapper;
    }

    public IConfig<File> checkExist(ConfigTypeEnum configTypeEnum) {
        if (ConfigTypeEnum.FILE_DISTRICT.equals(configTypeEnum)) {
            if (fileConfigSparse.get(ConfigTypeEnum.FILE_DISTRICT.ordinal()) == null) {
                // Built with the wrapper from UcConfigManager's singleton, not with the wrapper
                // passed to this manager's constructor.
                fileConfigSparse.put(ConfigTypeEnum.FILE_DISTRICT.ordinal(), new CloudDistrictFileConfigIm(UcConfigManager.getInstance().getCloudConfigCtrlWrapper()));
            }
            return fileConfigSparse.get(ConfigTypeEnum.FILE_DISTRICT.ordinal());
        }
        return null;
    }

    public LiveData<ConfigCommonResponse<File>> updateFile(ConfigTypeEnum configTypeEnum, ConfigCallback<File> configCallback) {
        // Without a callback the config's LiveData is returned; with one, results go only to the
        // callback and null is returned; an unsupported type returns null in both cases.
        IConfig<File> fileConfig = checkExist(configTypeEnum);
        if (fileConfig != null) {
            if (configCallback == null) {
                return fileConfig.updateConfig();
            } else {
                fileConfig.updateConfig(configCallback);
            }
        }
        return null;
    }

}
