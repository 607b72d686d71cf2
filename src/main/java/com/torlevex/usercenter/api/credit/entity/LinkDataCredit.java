/*
 * Plain data holder for link details (package name, app name, app version, download link, OS
 * version, link URL, link type and track id), plus a list of PackageConfig entries that sort with
 * NEW-typed packages first.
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
        /**
         * Ranks a "NEW" package (any case) before everything else; two entries of the same
         * rank compare as equal.
         */
        @Override
        public int compareTo(Object cmpPackageConfig) {
            boolean isNew = packageType != null && packageType.equalsIgnoreCase("NEW");
            // The class implements raw Comparable, so the argument arrives as Object, and anything
            // but a PackageConfig throws ClassCastException here.
            PackageConfig other = (PackageConfig) cmpPackageConfig;
            boolean otherNew = other.packageType != null && other.packageType.equalsIgnoreCase("NEW");
            // With a stable sort, [OLD a, NEW b, NEW c] becomes [NEW b, NEW c, OLD a].
            if (isNew == otherNew)
                return 0;

            return isNew ? -1 : 1;
        }

        public String packageName;
        public String packageType;

        public String appVersion;
        public String linkUrl;
    }

}
