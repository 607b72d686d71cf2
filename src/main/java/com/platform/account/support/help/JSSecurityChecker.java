/*
 * Singleton that answers two whitelist questions: whether a URL's host may be scanned from
 * JavaScript, and whether a package may use deep links. Each set is fetched lazily from
 * UcConfigManager on first use, or supplied through its setter, which replaces it outright. A null
 * result from the config leaves the cached set unchanged. Both checks fail closed: if a set is
 * still null after loading, the answer is false.
 */
package com.platform.account.support.help;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.configcenter.UcConfigManager;

import java.net.URI;
import java.util.Set;

public class JSSecurityChecker {
    public static final String TAG = "JSSecurityChecker";
    private Set<String> jsDomainsScanWhitelist;
    private Set<String> mDeepLinkWhitePkgs;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * guarantees it is created only once.
     */
    private static class LazyHolder {
        static final JSSecurityChecker INSTANCE = new JSSecurityChecker();
    }

    public static JSSecurityChecker getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * With force false, this fetches only when nothing is cached yet. A null from the config keeps
     * the current value.
     */
    private void loadDplinkCache(Context context, boolean force) {
        if (force || mDeepLinkWhitePkgs == null) {
            Set<String> cacheList = UcConfigManager.getInstance().getDomainUrlSet("key_deeplink_pkg_whitelist", null);
            AccountLogUtil.i(TAG, "loadDplinkCache is " + cacheList);
            if (cacheList != null) {
                mDeepLinkWhitePkgs = cacheList;
            }
        }
    }

    /**
     * Same lazy rule as the deep-link cache, applied to the JavaScript scan domains.
     */
    private void loadScanCache(Context context,boolean force) {
        if (force || jsDomainsScanWhitelist == null) {
            Set<String> jsDomainsWhiteList = UcConfigManager.getInstance().getDomainUrlSet("CONFIG_JS_DOMAIN_SCAN_WHITELIST", null);
            AccountLogUtil.i(TAG, "loadScanCache is " + jsDomainsWhiteList);
            if (jsDomainsWhiteList != null) {
                jsDomainsScanWhitelist = jsDomainsWhiteList;
            }
        }
    }

    public void setJsDomainsScanWhitelist(Set<String> jsDomainsScanWhitelist) {
        this.jsDomainsScanWhitelist = jsDomainsScanWhitelist;
    }

    public void setDeepLinkWhitePkgs(Set<String> deepLinkWhitePkgs) {
        this.mDeepLinkWhitePkgs = deepLinkWhitePkgs;
    }

    public void refreshWhiteList() {

    }


    public boolean isAvailableDomainForScan(Context context, String url) {
        if (jsDomainsScanWhitelist == null) {
            loadScanCache(context,false);
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        URI uri = null;
        try {
            uri = URI.create(url);
            String scheme = uri.getScheme();
            // A URI with no scheme returns null here, so it also fails the check.
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                return false;
            }
        } catch (IllegalArgumentException e) {
            AccountLogUtil.e(e);
        }
        if (uri == null) {
            return false;
        }
        //带用户信息（密码）的链接不允许
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        if (jsDomainsScanWhitelist == null || TextUtils.isEmpty(host)) {
            AccountLogUtil.e("isAvailableDomainForScan jsDomainsScanWhitelist or  host is null ");
            return false;
        }
        boolean isContain = jsDomainsScanWhitelist.contains(host);
        if (!isContain) {
            AccountLogUtil.e("isAvailableDomainForScan unAvailable url = " + url);
        }
        return isContain;
    }


    /**
     * The app's own package always passes, compared ignoring case. Any other package must appear
     * in the configured set, where matching is exact and case-sensitive.
     */
    public boolean isDeepLinkWhiteList(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            AccountLogUtil.i("isDeepLinkWhiteList false");
            return false;
        }
        if (pkgName.equalsIgnoreCase(context.getPackageName())) {
            return true;
        }
        loadDplinkCache(context, false);
        //白名单不能为空
        if (mDeepLinkWhitePkgs != null && mDeepLinkWhitePkgs.contains(pkgName)) {
            return true;
        }
        AccountLogUtil.i("isDeepLinkWhiteList false");
        return false;
    }
}
