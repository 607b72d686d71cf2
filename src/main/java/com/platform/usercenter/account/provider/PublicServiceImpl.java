/*
 * Supplies shared network and configuration services to other modules through the router: request
 * headers, cloud config values, network client builders and the app's foreground state. Each
 * method gets its value from a helper (ApkHeaderUtil, UcConfigManager, UCNetworkManager or
 * ActivityManager). It then reports the value and its arguments to ARouterProviderInjector before
 * returning it.
 */
package com.platform.usercenter.account.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.app.AppContext;
import com.jalrovik.header.ApkHeaderUtil;
import com.jalrovik.header.HeaderMapUtil;
import com.jalrovik.network.NetworkClient;
import com.jalrovik.text.StringUtils2;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.net.NetConfigHelper;
import com.platform.usercenter.account.net.SecurityApkBizHeader;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/acPublicService/provider")
public class PublicServiceImpl implements IPublicServiceProvider {

    private static final String CHINA = "CN";
    @Override
    public Map<String, String> getApkBizHeaderMap() {
        SecurityApkBizHeader securityApkBizHeader = new SecurityApkBizHeader();
        // Both maps are built from the same SecurityApkBizHeader. Extra entries are copied over
        // the base map, so a key present in both ends with the extra value.
        Map<String, String> headMap = ApkHeaderUtil.getHeaderMap(AppContext.context, securityApkBizHeader);
        HashMap<String, String> extraMap = HeaderMapUtil.getExtraHeaderMap(AppContext.context, securityApkBizHeader);
        // When the base map is null, null is returned, and the extra headers and X-Env are
        // dropped.
        if (headMap != null) {
            headMap.putAll(extraMap);
            String grayEnvScope = NetConfigHelper.getGrayEnvScope();
            // the gray environment scope is only sent when H5 gray release is enabled
            if (!StringUtils2.isEmpty(grayEnvScope) &&
                    UcConfigManager.getInstance().getValue("H5GrayEnable", false, Boolean.class)) {
                headMap.put("X-Env", grayEnvScope);
            }
        }
        ARouterProviderInjector.injectProviderApis(headMap, "Account", "Common", "PublicServiceImpl", "getApkBizHeaderMap", new ArrayList<>());
               return headMap;
    }

    @Override
    public String getCloudConfig(String key) {
        // A missing key yields the empty-string default rather than null.
        String ret = UcConfigManager.getInstance().getValue(key, "", String.class);
        List<Object> args = new ArrayList<>();
        args.add(key);
        ARouterProviderInjector.injectProviderApis(ret, "Account", "Common", "PublicServiceImpl", "getCloudConfig", args);
        return ret;
    }

    @Override
    public NetworkClient.Builder getNetworkBuilder(String baseUrl) {
        // Same as the two-argument form with isRetry false. Both forms report, so the injector
        // sees two getNetworkBuilder entries for one call.
        NetworkClient.Builder ret = getNetworkBuilder(baseUrl, false);
        List<Object> args = new ArrayList<>();
        args.add(baseUrl);
        ARouterProviderInjector.injectProviderApis(ret, "Account", "Common", "PublicServiceImpl", "getNetworkBuilder", args);
        return ret;
    }

    @Override
    public void init(Context context) {
        // No setup happens here; the method only reports the call.
        List<Object> args = new ArrayList<>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicServiceImpl", "init", args);
    }

    @Override
    public boolean isForeground() {
        boolean ret = ActivityManager.isForgroundApp();
        ARouterProviderInjector.injectProviderApis(ret, "Account", "Common", "PublicServiceImpl", "isForeground", new ArrayList<>());
        return ret;
    }

    @Override
    public NetworkClient.Builder getNetworkBuilder(String baseUrl, boolean isRetry) {
        // Builder creation is handed entirely to UCNetworkManager, with the retry flag passed
        // through unchanged.
        NetworkClient.Builder ret = UCNetworkManager.getNetworkBuilder(baseUrl, isRetry);
        List<Object> args = new ArrayList<>();
        args.add(baseUrl);
        args.add(isRetry);
        ARouterProviderInjector.injectProviderApis(ret, "Account", "Common", "PublicServiceImpl", "getNetworkBuilder", args);
        return ret;
    }
}
