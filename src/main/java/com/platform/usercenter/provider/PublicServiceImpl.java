/*
 * Exposes shared helpers to other modules: a network check, request headers, cloud config values,
 * an app foreground check and network client builders. Each helper uses the application-wide
 * AppContext.context, not a caller-supplied context.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.app.AppContext;
import com.jalrovik.util.StringUtils2;
import com.jalrovik.network.NetworkClient;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.header.ApkHeaderUtil;
import com.jalrovik.header.HeaderMapUtil;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.net.NetConfigHelper;
import com.platform.usercenter.account.net.SecurityApkBizHeader;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.account.util.ActivityManager;
import com.torlevex.usercenter.api.provider.IPublicServiceProvider;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/PublicService/provider")
public class PublicServiceImpl implements IPublicServiceProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkAvailable(AppContext.context);
    }

    @Override
    public Map<String, String> getApkBizHeaderMap() {
        SecurityApkBizHeader headerParams = new SecurityApkBizHeader();
        // Builds the base header map first; if it is null, the method returns null and the extra
        // and X-Env headers are skipped.
        Map<String, String> result = ApkHeaderUtil.getHeaderMap(AppContext.context, headerParams);
        HashMap<String, String> extraHeaders = HeaderMapUtil.getExtraHeaderMap(AppContext.context, headerParams);
        if (result != null) {
            // Extra headers replace base headers that have the same name.
            result.putAll(extraHeaders);

            // 添加Env头
            String envValue = NetConfigHelper.getGrayEnvScope();
            // X-Env is sent only when the gray scope is non-empty and the cloud flag
            // "H5GrayEnable" is true; the flag defaults to false.
            if (!StringUtils2.isEmpty(envValue)
                    && UcConfigManager.getInstance().getValue("H5GrayEnable",
                    false, Boolean.class)) {
                result.put("X-Env", envValue);
            }
        }
        return result;
    }


    @Override
    public String getCloudConfig(String key) {
        // Keys missing from the cloud config return the empty default instead of null.
        return UcConfigManager.getInstance().getValue(key, "", String.class);
    }

    @Override
    public NetworkClient.Builder getNetworkBuilder(String url) {
        // The single-argument form never auto-encodes the URL.
        return getNetworkBuilder(url, false);
    }

    @Override
    public boolean isForeground() {
        return ActivityManager.isForgroundApp();
    }

    @Override
    public NetworkClient.Builder getNetworkBuilder(String url, boolean autoEncodeUrl) {
        return UCNetworkManager.getNetworkBuilder(url, autoEncodeUrl);
    }
}
