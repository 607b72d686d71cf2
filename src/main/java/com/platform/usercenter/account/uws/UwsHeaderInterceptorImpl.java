/*
 * Supplies the header JSON that the web bridge attaches to H5 pages. A static JSONObject shared by
 * every instance is filled when it is empty, from the public service provider's business header
 * map plus OpenID headers when that feature is enabled. Each later call rewrites X-Client-Device
 * from the account core provider, and merges OpenID headers again while X-Client-GUID is still
 * absent. The same JSONObject instance is returned every time, so earlier callers see later
 * changes. JSON errors reach the bridge as HandleException.
 */
package com.platform.usercenter.account.uws;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.config.FeatureConfig;
import com.jalrovik.log.Logger2;
import com.heytap.webpro.common.exception.HandleException;
import com.heytap.webpro.jsbridge.interceptor.impl.HeaderInterceptor;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UwsHeaderInterceptorImpl extends HeaderInterceptor {

    private static final String TAG = "UwsHeaderInterceptorImpl";
    /**
     * Process-wide cache; its emptiness is the only sign that the first fill has not happened. If
     * every source yields nothing, the fill is tried again on the next call.
     */
    private static final JSONObject sHeaderJson = new JSONObject();

    private JSONObject getHeaderJson(Context context) throws JSONException, IllegalArgumentException {
        if (sHeaderJson.length() == 0) {
            Map<String, String> map = Collections.emptyMap();

            Postcard postcard = ARouter.getInstance().build("/acPublicService/provider");
            // navigation returns the registered provider or null; a null result is handled by the
            // check below.
            Object o = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "UwsHeaderInterceptorImpl", false);
            IPublicServiceProvider commonProvider = (IPublicServiceProvider) o;

            if (commonProvider != null) {
                map = commonProvider.getApkBizHeaderMap();
                ARouterProviderInjector.injectApiInvoke(map, "Account", "Common", "UwsHeaderInterceptorImpl", "IPublicServiceProvider", "getApkBizHeaderMap", false);
            }

            // opendid数据写入
            if (FeatureConfig.isOpenIdHeaderEnabled()) {
                Map<String, String> openIdMap = OpenIDHelper.getOpenIdHeader(AppContext.context);
                // The provider map may be absent, null or immutable, so the entries are merged
                // into a mutable copy.
                Map<String, String> merged = map != null ? new HashMap<>(map) : new HashMap<>();
                merged.putAll(openIdMap);
                map = merged;
            }

            // map stays null when the provider returns null and the OpenID flag is off, and then
            // nothing is written.
            if (map != null && map.size() > 0) {
                for (String key : map.keySet()) {
                    sHeaderJson.put(key, map.get(key));
                }
            }
        }
        // Defaults to an empty string so the header is always present even when the lookup fails.
        String deviceId = "";

        try {
            Postcard postcard1 = ARouter.getInstance().build("/account_core/account_base_main");
            Object o = postcard1.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard1, "Account", "Common", "UwsHeaderInterceptorImpl", false);
            // If navigation returned null, this cast-and-call throws NullPointerException, which
            // the catch logs, and deviceId stays "".
            String coreDeviceId = ((IAccountCoreProvider) o).getDeviceId();
            ARouterProviderInjector.injectApiInvoke(coreDeviceId, "Account", "Common", "UwsHeaderInterceptorImpl", "IAccountCoreProvider", "getDeviceId", false);
            deviceId = coreDeviceId;
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }

        // Written on every call, so the device value follows the provider rather than the first
        // fill.
        sHeaderJson.put("X-Client-Device", deviceId);
        // 如果有值，表示已经add过，则不需要在此追加
        if (sHeaderJson.has("X-Client-GUID")) {
            return sHeaderJson;
        }
        // 兼容未接入OpenID的产品
        synchronized (sHeaderJson) {
            // If the OpenID map carries no X-Client-GUID, this branch runs again on each call.
            Map<String, String> openIdMap = OpenIDHelper.getOpenIdHeader(AppContext.context);
            putMap2HeadJson(openIdMap);
        }

        return sHeaderJson;
    }

    /**
     * map数据重新写入到全局headerjson中
     */
    private void putMap2HeadJson(Map<String, String> map) throws JSONException {
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sHeaderJson.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public JSONObject getH5HeaderInfo(Context context, String currentUrl) throws HandleException {
        try {
            return getHeaderJson(context);
        } catch (JSONException e) {
            Logger2.logException(TAG, e);
            throw new HandleException(e.getMessage());
        }
    }
}
