package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.OapsKey;
import com.fenrenia.oaps.api.download.RedirectInfo;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;

import java.util.Map;

/** Wrapper of a redirect reply: the app the url leads to and whether to redirect to it. */
public class RedirectRespWrapper extends BaseRespWrapper {
    public static final String KEY_REDIRECT = "redirect";
    public static final String KEY_HIGHLIGHT = "highlight";

    public RedirectRespWrapper(Map<String, Object> map) {
        super(map);
    }

    public static RedirectRespWrapper wrapper(Map<String, Object> map) {
        return new RedirectRespWrapper(map);
    }

    public String getAppName() {
        return getStringSafe(OapsKey.KEY_APP_NAME, "");
    }

    public String getPkgName() {
        return getStringSafe(OapsKey.KEY_PKG, "");
    }

    public long getAppId() {
        return getLongSafe(OapsKey.KEY_APP_ID, -1L);
    }

    public long getVerId() {
        return getLongSafe(OapsKey.KEY_VERID, -1L);
    }

    /** Whether the url should be redirected to the market; RedirectInfo.defaultRedirect when absent. */
    public int getRedirect() {
        return getIntSafe(KEY_REDIRECT, RedirectInfo.defaultRedirect);
    }

    public int getVersionCode() {
        return getIntSafe(OapsKey.KEY_VERSION_CODD, -1);
    }

    public String getVersionName() {
        return getStringSafe(OapsKey.KEY_VERSION_NAME, "");
    }

    public long getAppSize() {
        return getLongSafe(OapsKey.KEY_SIZE, 0L);
    }

    public int getHightLight() {
        return getIntSafe(KEY_HIGHLIGHT, 0);
    }
}
