/*
 * Describes a credit link: its type, target app details, URL and tracking ID, plus an optional
 * list of per-package configs.
 */
package com.torlevex.usercenter.api.credit.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class LinkDataCredit {
    public String linkType;
    public List<PackageConfig> multiplePackages;

    public String packageName;
    public String appName;
    public String appVersion;
    public String downloadLink;

    public String osVersion;
    public String linkUrl;
    public String trackId;

    @Keep
    public static class PackageConfig implements Comparable
    {
        @Override
        public int compareTo(Object cmpPackageConfig) {
            if (packageType != null && packageType.equalsIgnoreCase("NEW"))
                return -1;

            return 1;
        }

        public String packageName;
        public String packageType;

        public String appVersion;
        public String linkUrl;
    }

}
