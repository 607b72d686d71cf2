/*
 * Fetches the normal whitelist config, parses it as a JSON list of CloudConfigWhiteEntity and
 * splits it into deep-link package, JS scan domain and gray domain sets. Data moves from sendReq
 * to handleNormalWhiteResponse, then to splitWholeWhiteList and save2Sp. The first two sets go to
 * JSSecurityChecker and are also persisted under the two key constants, while the gray set goes to
 * UwsGrayHelper. The caller's callback runs only after this handling, and only for a successful,
 * non-empty response.
 */
package com.platform.usercenter.account.util;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.bizuws.gray.UwsGrayHelper;
import com.platform.account.support.help.JSSecurityChecker;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigWhiteEntity;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.account.configcenter.util.ConfigBizSpHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JsDomainsWhitelistHelper {

    private static final String TAG = "JsDomainsWhitelistHelper";
    /**
     * Storage keys under which save2Sp persists the scan domain and deep-link package sets through
     * ConfigBizSpHelper.
     */
    public static final String KEY_CONFIG_JS_DOMAIN_SCAN_WHITELIST = "CONFIG_JS_DOMAIN_SCAN_WHITELIST";
    public static final String KEY_DEEPLINE_PKG_WHITELIST = "key_deeplink_pkg_whitelist";

    private static void handleNormalWhiteResponse(String response) {
        List<CloudConfigWhiteEntity> list = null;
        try {
            // Malformed JSON is only logged; list stays null and the method returns without
            // touching any in-memory or stored list.
            list = new Gson().fromJson(response, new TypeToken<List<CloudConfigWhiteEntity>>() {
            }.getType());
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }

        if (list == null || list.isEmpty()) {
            return;
        }

        Set<String> deepLinkePkgWhiteSet = new HashSet<>(0);
        Set<String> scanDomainWhitelstSet = new HashSet<>(0);
        Set<String> grayDomainWhiteSet = new HashSet<>(0);

        splitWholeWhiteList(list, deepLinkePkgWhiteSet, scanDomainWhitelstSet, grayDomainWhiteSet);

        save2Sp(deepLinkePkgWhiteSet, scanDomainWhitelstSet, grayDomainWhiteSet);
    }

    private static void save2Sp(Set<String> deepLinkePkgWhiteSet, Set<String> scanDomainWhitelstSet,
                                Set<String> grayDomainWhiteSet) {
        // Each set is applied only when non-empty, so a response lacking entries of one kind keeps
        // that kind's previous in-memory and stored values rather than clearing them.
        if (scanDomainWhitelstSet != null && !scanDomainWhitelstSet.isEmpty()) {
            JSSecurityChecker.getInstance().setJsDomainsScanWhitelist(scanDomainWhitelstSet);

            ConfigBizSpHelper.setSpValue(AppContext.context, KEY_CONFIG_JS_DOMAIN_SCAN_WHITELIST,
                    scanDomainWhitelstSet);
        }
        if (deepLinkePkgWhiteSet != null && !deepLinkePkgWhiteSet.isEmpty()) {
            JSSecurityChecker.getInstance().setDeepLinkWhitePkgs(deepLinkePkgWhiteSet);

            ConfigBizSpHelper.setSpValue(AppContext.context, KEY_DEEPLINE_PKG_WHITELIST,
                    deepLinkePkgWhiteSet);
        }
        if (grayDomainWhiteSet != null && !grayDomainWhiteSet.isEmpty()) {
            // The gray set is only handed to UwsGrayHelper; this method persists no copy of it
            // under its own key.
            UwsGrayHelper.setGrayWhiteListString(grayDomainWhiteSet);
        }
    }

    public static void sendReq(final ConfigCallback<String> innerCallback) {
        UcConfigManager.getInstance().updateStringConfig(ConfigTypeEnum.NORMAL_WHITE_LIST,
                new ConfigCallback<String>() {
                    @Override
                    public void onResponse(ConfigCommonResponse<String> ret) {
                        // Failed or empty responses skip both handling and the callback; on
                        // success the callback gets a new success response wrapping the same
                        // string, after the sets are applied, even if parsing yielded nothing.
                        if (ret.isSuccess() && !StringUtils2.isEmpty(ret.data)) {
                            JsDomainsWhitelistHelper.handleNormalWhiteResponse(ret.data);
                            if (innerCallback != null) {
                                innerCallback.onResponse(ConfigCommonResponse.success(ret.data));
                            }
                        }
                    }
                });
    }

    private static void splitWholeWhiteList(List<CloudConfigWhiteEntity> list,
                                            Set<String> deepLinkePkgWhiteSet, Set<String> scanDomainWhitelstSet,
                                            Set<String> grayDomainWhiteSet) {
        for (CloudConfigWhiteEntity entity : list) {
            String dplinkWhitePkg = entity.dplinkWhitePkg;
            String scanDomain = entity.scanDomain;
            String grayDomain = entity.grayDomain;

            // A blank value or "0" means the entry carries nothing of that kind. Example:
            // {dplinkWhitePkg: "a.b", scanDomain: "0", grayDomain: ""} adds "a.b" to the deep-link
            // set only; repeated values collapse because these are sets.
            if (!StringUtils2.isEmpty(dplinkWhitePkg)
                    && !"0".equals(dplinkWhitePkg)) {
                deepLinkePkgWhiteSet.add(dplinkWhitePkg);
            }
            if (!StringUtils2.isEmpty(scanDomain) && !"0".equals(scanDomain)) {
                scanDomainWhitelstSet.add(scanDomain);
            }
            if (!StringUtils2.isEmpty(grayDomain) && !"0".equals(grayDomain)) {
                grayDomainWhiteSet.add(grayDomain);
            }
        }
    }
}
