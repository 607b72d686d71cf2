/*
 * Builds one cloud-config controller per instance, set up with a product id, environment, build
 * info, area code, retry policy, the C1002 key-value interface as default config and a network
 * check. The constructor builds it at once from the application context through initCloudConfig.
 * The area code comes from the config manager's init parameters when set, else from getAreaCode.
 * Outside release it points the controller at an environment-specific directory under the app's
 * files dir. Network checks defer to the injected callback and count as available when none is
 * set.
 */
package com.platform.usercenter.account.configcenter.cloudconfig;

import android.content.Context;
import android.util.ArrayMap;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.env.EnvConfig;
import com.jalrovik.log.Logger2;
import com.jalrovik.config.BuildFlags;
import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.Env;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo;
import com.heytap.nearx.cloudconfig.retry.CustomRetryPolicy;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.api.CloudConfigKeyValueService;
import com.platform.usercenter.account.configcenter.core.IConfigNetworkCallback;

import java.io.File;
import java.util.Map;

public class CloudConfigCtrlWrapper {

    /**
     * Null until initCloudConfig builds it; being public, callers can read it right after
     * construction.
     */
    public CloudConfigCtrl cloudConfigCtrl;
    public IConfigNetworkCallback configNetworkCallback;

    public CloudConfigCtrlWrapper(IConfigNetworkCallback configNetworkCallback) {
        // Stored before the build; the controller's network lambda reads this field each time it
        // runs, so a later reassignment takes effect.
        this.configNetworkCallback = configNetworkCallback;
        initCloudConfig(AppContext.context);
    }

    /**
     * Desc: init cloud config
     */
    public synchronized void initCloudConfig(Context context) {
        // The synchronized method plus this null check build the controller only once; later
        // calls, even with another context, do nothing.
        if (cloudConfigCtrl == null) {

            CloudConfigCtrl.Builder builder = new CloudConfigCtrl.Builder()
                    .productId("mdp_2070")
                    .apiEnv(getEnv())
                    .setBuildInfo(getBuildInfo(context))
                    .logLevel(EnvConfig.getInstance().isVerboseLog() ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_ERROR);
            AreaCode areaCode;
            // Init parameters take precedence: a non-null areaCode there wins, and getAreaCode is
            // only the fallback.
            if (UcConfigManager.getInstance().initParam != null && UcConfigManager.getInstance().initParam.areaCode != null) {
                areaCode = UcConfigManager.getInstance().initParam.areaCode;
            } else {
                areaCode = getAreaCode();
            }
            final CloudConfigCtrl.Builder temp = builder.areaCode(areaCode)
                    .setRetryPolicy(new CustomRetryPolicy(3, 30L))
                    .defaultConfigs(CloudConfigKeyValueService.class)
                    .networkCallback(() -> {
                        // With no callback the lambda reports the network as available, matching
                        // isNetworkAvailable below.
                        if (configNetworkCallback != null) {
                            return configNetworkCallback.isNetworkAvailable();
                        }
                        return true;
                    });
            // getEnv only returns TEST or RELEASE, so a non-release build gets the "testCloud"
            // directory under the files dir.
            if (getEnv() != Env.RELEASE) {
                String dir;
                if (getEnv() == Env.TEST) {
                    dir = context.getFilesDir() + File.separator + "testCloud";
                } else {
                    dir = context.getFilesDir() + File.separator + "devCloud";
                }
                File fileDir = new File(dir);
                // mkdir creates only the last path level, which is enough since the files dir
                // already exists as its parent.
                if (!fileDir.exists()) {
                    Logger2.w("Ac-UcConfigCenter", "test dir is not exits");
                    fileDir.mkdir();
                }

                Logger2.i("Ac-UcConfigCenter", "test Path is : " + dir);
                temp.configDir(dir);
            }
            cloudConfigCtrl = temp.build(context);
        }
    }

    /**
     * Prefixes every key with "C_" and skips entries whose key or value is null; for example an
     * init entry region=x becomes C_region=x. "C_exp" is "1" in debug builds and "0" otherwise,
     * but an init entry keyed "exp" is written later and overrides it. The build info gets an
     * empty first string, the app version name, the brand and 0.
     */
    private ApkBuildInfo getBuildInfo(Context context) {
        Map<String, String> customMap = new ArrayMap<>();
        customMap.put("C_" + "exp", BuildFlags.isDebug ? "1" : "0");
        if (UcConfigManager.getInstance().initParam != null && UcConfigManager.getInstance().initParam.customMap != null) {
            for (Map.Entry<String, String> one : UcConfigManager.getInstance().initParam.customMap.entrySet()) {
                if (one != null && one.getKey() != null && one.getValue() != null) {
                    customMap.put("C_" + one.getKey(), one.getValue());
                }
            }
        }
        return new ApkBuildInfo("", AppInfoUtil2.getVersionName(context), FoldUtils.getBrand(), 0, customMap);
    }

    /**
     * Release builds always get CN. Debug builds map region mark "IN" to SA and any other mark to
     * SEA, then log the choice.
     */
    public static AreaCode getAreaCode() {
        AreaCode areaCode = AreaCode.CN;
        if (BuildFlags.isDebug) {
            String regionMark = FoldUtils.getRegionMark();
            switch (regionMark) {
                case "IN": {
                    areaCode = AreaCode.SA;
                    break;
                }
                default:
                    areaCode = AreaCode.SEA;
            }
            Logger2.i("Ac-UcConfigCenter", "areaCode regionMark=" + regionMark + ",areaCode=" + areaCode);
        }
        return areaCode;
    }

    /**
     * Env types 1, 2, 4 and 5 map to TEST and anything else to RELEASE; for example type 3 gives
     * RELEASE.
     */
    private Env getEnv() {
        int envType = EnvConfig.getInstance().getEnvType();
        switch (envType) {
            case 1:
            case 2:
            case 4:
            case 5:
                return Env.TEST;
            default:
                return Env.RELEASE;
        }
    }

    /**
     * Same rule as the builder's network lambda: no callback means available, otherwise the
     * callback decides.
     */
    public boolean isNetworkAvailable() {
        if (configNetworkCallback == null) {
            return true;
        }
        return configNetworkCallback.isNetworkAvailable();
    }
}
