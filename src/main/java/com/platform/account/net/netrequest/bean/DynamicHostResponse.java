/*
 * A plain holder for the dynamic host reply; @Keep stops shrinking from renaming its fields, which
 * reflective JSON mapping depends on.
 */
package com.platform.account.net.netrequest.bean;

import androidx.annotation.Keep;

/**
 * 动态域名接口返回：countryDomainMapping 为国家到域名映射的 JSON 字符串，refreshInterval 为刷新间隔（分钟）
 */
@Keep
public class DynamicHostResponse {
    private String countryDomainMapping;
    /**
     * A primitive, so an absent value reads as 0 rather than null.
     */
    private long refreshInterval;

    public String getCountryDomainMapping() {
        return countryDomainMapping;
    }

    public void setCountryDomainMapping(String countryDomainMapping) {
        this.countryDomainMapping = countryDomainMapping;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    @Override
    public String toString() {
        // Prints the whole mapping string, so the output grows with the size of the mapping.
        return "DynamicHostResponse{countryDomainMapping='" + countryDomainMapping + "', refreshInterval="
                + refreshInterval + "}";
    }
}
