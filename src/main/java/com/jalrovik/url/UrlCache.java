package com.jalrovik.url;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.UcConfigManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Business H5 URLs by type, looked up synchronously through the config centre and kept for the
 * process. URLs that are issued per account ("child.account.url", "rebindMobile") are never kept,
 * so a switch of account never sees another account's URL. The lookups block on the network the
 * first time: call them off the main thread.
 */
public final class UrlCache {

    private static final String TAG = "UrlCache";

    private final ConcurrentHashMap<String, String> urls = new ConcurrentHashMap<>();

    /** The URL of {@code type}, from this cache or the config centre; null when there is none. */
    public String getUrl(AcSourceInfo sourceInfo, String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        String cached = urls.get(type);
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        Resource<String> resource = UcConfigManager.getInstance().getUrlSyc(type, sourceInfo);
        if (resource == null || !Resource.isSuccessed(resource.status) || TextUtils.isEmpty(resource.data)) {
            Logger2.warn(TAG, "getUrl fail type=" + type);
            return null;
        }
        if (!isPerAccount(type)) {
            urls.put(type, resource.data);
        }
        return resource.data;
    }

    /** Same as {@link #getUrl(AcSourceInfo, String)}. */
    public String getValue(AcSourceInfo sourceInfo, String type) {
        return getUrl(sourceInfo, type);
    }

    /** Forgets every kept URL, for example when the URL config has been updated. */
    public void clear() {
        urls.clear();
    }

    private static boolean isPerAccount(String type) {
        return "child.account.url".equals(type) || "rebindMobile".equals(type);
    }
}
