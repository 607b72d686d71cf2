package com.platform.usercenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.app.AppContext;
import com.jalrovik.util.StringUtils2;
import com.jalrovik.cloudconfig.CloudConfigManager;
import com.jalrovik.network.NetworkClient;
import com.jalrovik.header.CommonHeaders;
import com.jalrovik.header.ExtraHeaders;
import com.jalrovik.activity.ActivityTracker;
import com.jalrovik.request.EnvUtils;
import com.jalrovik.request.HeaderParams;
import com.jalrovik.request.NetworkBuilderFactory;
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
        return ActivityTracker.activities.size() > 0;
    }

    @Override
    public Map<String, String> getApkBizHeaderMap() {
        HeaderParams headerParams = new HeaderParams();
        Map<String, String> result = CommonHeaders.build(AppContext.context, headerParams);
        HashMap<String, String> extraHeaders = ExtraHeaders.build(AppContext.context, headerParams);
        if (result != null) {
            result.putAll(extraHeaders);

            // 添加Env头
            String envValue = EnvUtils.getEnv();
            if (!StringUtils2.isEmpty(envValue)
                    && CloudConfigManager.getInstance().getValue("H5GrayEnable",
                    false, Boolean.class)) {
                result.put("X-Env", envValue);
            }
        }
        return result;
    }


    @Override
    public String getCloudConfig(String key) {
        return CloudConfigManager.getInstance().getValue(key, "", String.class);
    }

    @Override
    public NetworkClient.NetworkBuilder getNetworkBuilder(String url) {
        return getNetworkBuilder(url, false);
    }

    @Override
    public boolean isForeground() {
        return ActivityTracker.isForeground();
    }

    @Override
    public NetworkClient.NetworkBuilder getNetworkBuilder(String url, boolean autoEncodeUrl) {
        return NetworkBuilderFactory.create(url, autoEncodeUrl);
    }
}
