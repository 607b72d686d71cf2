package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.OapsKey;

import java.util.Map;

/**
 * Wrapper of the parameters that every oaps request carries: scheme, host and path of the route, and the caller's
 * identity (enter id, secret, base package, sign type) and the SDK version. Setters write into the wrapped map and
 * return this wrapper for chaining. The key names are the ones UriBuilder.buildQuery and OapsKey use.
 */
public class BaseWrapper extends Wrapper {

    public static final String KEY_SCHEME = "scheme";
    public static final String KEY_HOST = "host";
    public static final String KEY_PATH = "path";
    public static final String KEY_OAPS_VERSION_NAME = "oaps_version_name";
    public static final String KEY_OAPS_VERSION_CODE = "oaps_version_code";

    public BaseWrapper(Map<String, Object> map) {
        super(map);
    }

    public static BaseWrapper wrapper(Map<String, Object> map) {
        return new BaseWrapper(map);
    }

    @Override
    public BaseWrapper set(String key, Object value) {
        super.set(key, value);
        return this;
    }

    public BaseWrapper setScheme(String scheme) {
        return set(KEY_SCHEME, scheme);
    }

    public String getScheme() {
        return getStringSafe(KEY_SCHEME, "");
    }

    public BaseWrapper setHost(String host) {
        return set(KEY_HOST, host);
    }

    public String getHost() {
        return getStringSafe(KEY_HOST, "");
    }

    public BaseWrapper setPath(String path) {
        return set(KEY_PATH, path);
    }

    public String getPath() {
        return getStringSafe(KEY_PATH, "");
    }

    public BaseWrapper setBasePkg(String basePkg) {
        return set(OapsKey.KEY_BASE_PKG, basePkg);
    }

    public BaseWrapper setSecret(String secret) {
        return set(OapsKey.KEY_APP_SECRET, secret);
    }

    public BaseWrapper setEnterId(String enterId) {
        return set(OapsKey.KEY_ENTER_ID, enterId);
    }

    public BaseWrapper setSignType(String signType) {
        return set(OapsKey.KEY_SIGN_TYPE, signType);
    }

    public BaseWrapper setGoBack(String goBack) {
        return set(OapsKey.KEY_GOBACK, goBack);
    }

    public String getGoBack() {
        return getStringSafe(OapsKey.KEY_GOBACK, "");
    }

    public String getEnterId() {
        return getStringSafe(OapsKey.KEY_ENTER_ID, "");
    }

    public BaseWrapper setExtModule(String extModule) {
        return set(OapsKey.KEY_EXT_MODULE, extModule);
    }

    public BaseWrapper setEnterModule(String enterModule) {
        return set(OapsKey.KEY_ENTER_MODULE, enterModule);
    }

    public BaseWrapper setOapsVersionName(String versionName) {
        return set(KEY_OAPS_VERSION_NAME, versionName);
    }

    public BaseWrapper setOapsVersionCode(int versionCode) {
        return set(KEY_OAPS_VERSION_CODE, versionCode);
    }
}
