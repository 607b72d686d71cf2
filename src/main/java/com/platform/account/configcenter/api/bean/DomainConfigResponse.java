/*
 * Response bean for domain configuration: a version number and a nested bean holding four string
 * lists. All fields are plain values set through setters and returned as stored.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DomainConfigResponse {
    /**
     * Null until setDomainConfig is called, so callers must check before reading its lists.
     */
    private DomainConfigBean DomainConfig;
    private int version;

    public DomainConfigBean getDomainConfig() {
        return DomainConfig;
    }

    public int getVersion() {
        return version;
    }

    public void setDomainConfig(DomainConfigBean DomainConfig) {
        this.DomainConfig = DomainConfig;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Nested bean with four string lists. Each list is stored and returned without copying, so
     * changes made through a returned list show in the bean. Any getter returns null if its setter
     * was never called.
     */
    @Keep
    public static class DomainConfigBean {
        private List<String> url;
        private List<String> dplinkWhitePkg;
        private List<String> grayDomain;
        private List<String> scanDomain;

        public List<String> getDplinkWhitePkg() {
            return dplinkWhitePkg;
        }

        public List<String> getGrayDomain() {
            return grayDomain;
        }

        public List<String> getScanDomain() {
            return scanDomain;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setDplinkWhitePkg(List<String> dplinkWhitePkg) {
            this.dplinkWhitePkg = dplinkWhitePkg;
        }

        public void setGrayDomain(List<String> grayDomain) {
            this.grayDomain = grayDomain;
        }

        public void setScanDomain(List<String> scanDomain) {
            this.scanDomain = scanDomain;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }
}
