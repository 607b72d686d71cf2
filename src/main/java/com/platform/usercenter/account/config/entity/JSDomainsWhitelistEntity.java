/*
 * Gson-filled result of the JS whitelist request, holding three sets of strings: domains,
 * deep-link package names and scan domains. The getters hand back the sets themselves, and a set
 * is null when its key is absent from the JSON.
 */
package com.platform.usercenter.account.config.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Set;

/**
 * js域名白名单
 */
@Keep
public class JSDomainsWhitelistEntity {
    private Set<String> domains;
    private Set<String> deepLinkWhitePkgs;
    private Set<String> scanDomains;
    public Set<String> getDeepLinkWhitePkgs() {
        return deepLinkWhitePkgs;
    }

    public Set<String> getDomains() {
        return domains;
    }

    public Set<String> getScanDomains() {
        return scanDomains;
    }
}
