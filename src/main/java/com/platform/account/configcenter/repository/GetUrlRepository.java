/*
 * Resolves the URL for a type string and wraps it in an AcNetResponse. getUrl sends two listed
 * types to a per-user server request, which is skipped with an error when the core provider
 * reports login status "0". Every other type goes through a versioned lookup. That lookup sends
 * the stored config version, saves a newer version and its full type-to-URL map in shared
 * preferences, and falls back to the cached map when the reply yields no URL. Both requests go
 * through retrofitCallSync using the API service built in the constructor.
 */
package com.platform.account.configcenter.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.configcenter.api.AcGetUrlApiService;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionResponse;
import com.platform.account.configcenter.api.bean.AcGetUrlRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

public class GetUrlRepository {

    private static final String TAG = GetUrlRepository.class.getSimpleName();

    /**
     * Stays null when getProvider throws, because the constructor only logs the
     * ComponentException; only getUrlByUser reads it.
     */
    private ICoreProvider mCoreProvider;

    private final AcGetUrlApiService mBusinessApi;


    public GetUrlRepository() {
        try {
            mCoreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (ComponentException e) {
            AccountLogUtil.e(e);
        }
        mBusinessApi = AcAppNetManager.getInstance().getAcNetRequestService(AcGetUrlApiService.class);
    }


    /**
     * Dispatch is by exact string match: "rebindMobile" goes to getUrlByUser, while a type such as
     * "abc" falls to getUrlByType.
     */
    public AcNetResponse<AcGetUrlResponse, Object> getUrl(@NonNull String type, AcSourceInfo sourceInfo) {
        switch (type) {
            case "child.account.url":
            case "rebindMobile":
                //根据用户信息获取url
                return getUrlByUser(type, sourceInfo);
            default:
                return getUrlByType(type, sourceInfo);
        }
    }


    /**
     * 根据版本信息获取url的对应结果，如果请求失败，则使用本地缓存的结果
     * 如果不存在，则返回请求为空
     */
    private AcNetResponse<AcGetUrlResponse, Object> getUrlByType(@NonNull String type, AcSourceInfo sourceInfo) {
        // Defaults to -1 when no version has been stored yet, and this is the value the request
        // carries.
        int version = SPreferenceCommonHelper.get(BizAgent.getInstance().getAppContext(), "key_h5_url_config_version", -1);
        AcGetUrlByVersionRequest request = new AcGetUrlByVersionRequest(version);
        AcNetResponse<AcGetUrlByVersionResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(mBusinessApi.queryBusinessUrl(request), sourceInfo);
        String requestUrl = "";
        AccountLogUtil.d(TAG, "getUrlByType version = "+version+",type="+type);
        if (response != null && response.isSuccess() && response.getData() != null) {
            AccountLogUtil.d(TAG, "response not null");
            AcGetUrlByVersionResponse data = response.getData();
            Map<String, String> configMap = data.getBusinessUrlConfig();
            // The server's version replaces the local one, but it is saved only when positive and
            // paired with a non-empty map. For example, a stored 3 and a reply of version 5 whose
            // map holds the type saves 5 and the map, and takes the URL.
            version = data.getVersion();
            if (version > 0 && configMap != null && !configMap.isEmpty()) {
                AccountLogUtil.d(TAG, "sava url response");
                SPreferenceCommonHelper.put(BizAgent.getInstance().getAppContext(), "key_h5_url_config_version", version);
                // The whole cached map is replaced by the new one, not merged with it.
                setAppConfigMap(BizAgent.getInstance().getAppContext(), data.getBusinessUrlConfig());
                requestUrl = configMap.get(type);
            }
        }
        // A 304 reply only logs; requestUrl stays empty, so the cached map below supplies the URL.
        if (response != null && response.getCode() == 304) {
            AccountLogUtil.d(TAG, "source not modify,cache valid");
        }
        // Also reached after a null or failed response, or when the fresh map has no non-empty
        // entry for the type.
        if (TextUtils.isEmpty(requestUrl)) {
            AccountLogUtil.d(TAG, "use cache");
            Map<String, String> configMap = getConfigMap(BizAgent.getInstance().getAppContext());
            if (configMap.containsKey(type)) {
                requestUrl = configMap.get(type);
            }
        }
        if (TextUtils.isEmpty(requestUrl)) {
            return AcNetResponse.createError(-302001, "get url is null", "");
        }
        AcGetUrlResponse data = new AcGetUrlResponse();
        data.setRequestUrl(requestUrl);
        return AcNetResponse.createSuccess(data);
    }

    /**
     * Returns an empty ArrayMap when nothing is stored or Gson throws while parsing, so the caller
     * can use containsKey directly.
     */
    private Map<String, String> getConfigMap(Context context) {
        String configBiz = SPreferenceCommonHelper.get(context, "key_h5_url_config_content", "");
        Map<String, String> currentMap;
        if (!TextUtils.isEmpty(configBiz)) {
            try {
                currentMap = new Gson().fromJson(configBiz, new TypeToken<Map<String, String>>() {
                }.getType());
                return currentMap;
            } catch (Exception e) {
                AccountLogUtil.e(e.getMessage());
            }
        }
        return new ArrayMap<>(0);
    }

    /**
     * 根据用户的信息获取url
     */
    private AcNetResponse<AcGetUrlResponse, Object> getUrlByUser(@NonNull String type, AcSourceInfo sourceInfo) {
        //根据type获取url
        AccountLogUtil.d(TAG, "getUrlByUser type = " + type);
        // Only the exact value "0" returns -302000 before any request; any other status, including
        // null, goes on to the request.
        if ("0".equals(mCoreProvider.getInValidInfo().getLoginStatus())) {
            //如果未登录，则返回错误
            return AcNetResponse.createError(-302000, "token is null or invalid", "");
        }
        AcGetUrlRequest request = new AcGetUrlRequest(type);
        return AcAppNetManager.getInstance().retrofitCallSync(mBusinessApi.queryBusinessUrlByUser(request), sourceInfo);
    }


    /**
     * A null or empty map is ignored, so an existing cached map is never cleared here.
     */
    private void setAppConfigMap(Context context, Map<String, String> configMap) {
        if (configMap != null && !configMap.isEmpty()) {
            try {
                SPreferenceCommonHelper.put(context, "key_h5_url_config_content", new Gson().toJson(configMap));
            } catch (Exception e) {
                AccountLogUtil.e(TAG, e);
            }
        }
    }


}
