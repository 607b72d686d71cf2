/*
 * Holds three string sets for JS domain checks: deep-link package names, domains and scan domains.
 */
package com.platform.usercenter.data;

import java.util.Set;

/**
 * Description: JS域名监测白名单
 * 
 */

public class JsDomainsWhitelist {

    private Set<String> deepLinkWhitePkgs;

    private Set<String> domains;

    private Set<String> scanDomains;

    /**
     * Returns the stored Set itself, so a caller's changes alter this whitelist; each set is null
     * until its setter runs.
     */
    public Set<String> getDeepLinkWhitePkgs() {
        return deepLinkWhitePkgs;
    }

    public void setDeepLinkWhitePkgs(Set<String> deepLinkWhitePkgs) {
        this.deepLinkWhitePkgs = deepLinkWhitePkgs;
    }

    public Set<String> getDomains() {
        return domains;
    }

    public void setDomains(Set<String> domains) {
        this.domains = domains;
    }

    public Set<String> getScanDomains() {
        return scanDomains;
    }

    public void setScanDomains(Set<String> scanDomains) {
        this.scanDomains = scanDomains;
    }
}
