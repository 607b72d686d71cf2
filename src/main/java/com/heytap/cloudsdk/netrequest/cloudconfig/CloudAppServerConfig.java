/*
 * Holds a server-delivered configuration that Gson fills from JSON, where each @SerializedName
 * names the JSON key and the nested Gzip, TokenChecker and CloudHttpDns classes map sub-objects.
 * Fields are public and mutable with no validation, so a missing key leaves an object null, a
 * boolean false and a number zero. The toString methods render the whole tree as text.
 */
package com.heytap.cloudsdk.netrequest.cloudconfig;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@Keep
public class CloudAppServerConfig {

    @SerializedName("gzip")
    public Gzip gzip;

    @SerializedName("h2Enable")
    public boolean h2Enable;

    @SerializedName("httpDns")
    public CloudHttpDns cloudHttpDns;

    /**
     * Free-form string pairs, null when the JSON has no items key.
     */
    @SerializedName("items")
    public Map<String, String> items;

    @SerializedName("tokenChecker")
    public TokenChecker tokenChecker;

    @SerializedName("whiteUrls")
    public List<String> whiteUrls;

    @SerializedName("ioMultiEnable")
    public boolean ioMultiEnable;

    @Keep
    public static class Gzip {
        public boolean enable;
        public long size;

        @Override
        public String toString() {
            return "Gzip{"
                    + "enable=" + enable
                    + ", size=" + size
                    + '}';
        }
    }

    /**
     * Fields map to the JSON keys enable and maxCount by their Java names; an absent object leaves
     * tokenChecker null, not disabled.
     */
    @Keep
    public static class TokenChecker {
        public boolean enable;
        public int maxCount;

        @Override
        public String toString() {
            // The enable field is printed under the label isActive, so this text does not match
            // the JSON key.
            return "TokenChecker{"
                    + "maxCount=" + maxCount
                    + ", isActive=" + enable
                    + '}';
        }
    }

    @Keep
    public static class CloudHttpDns {
        @SerializedName("albumUrl")
        public String albumUrl;

        @SerializedName("backupUrl")
        public String backupUrl;

        @SerializedName("driveUrl")
        public String driveUrl;

        @SerializedName("mainUrl")
        public String mainUrl;

        @SerializedName("operateUrl")
        public String operateUrl;

        @SerializedName("payUrl")
        public String payUrl;

        @SerializedName("shareUrl")
        public String shareUrl;

        @SerializedName("syncUrl")
        public String syncUrl;

        @SerializedName("webH5Url")
        public String webH5Url;

        @Override
        public String toString() {
            // The operateUrl field is printed under the label operationUrl.
            return "CloudHttpDns{"
                    + "mainUrl='" + mainUrl + '\''
                    + ", syncUrl='" + syncUrl + '\''
                    + ", albumUrl='" + albumUrl + '\''
                    + ", backupUrl='" + backupUrl + '\''
                    + ", driveUrl='" + driveUrl + '\''
                    + ", payUrl='" + payUrl + '\''
                    + ", operationUrl='" + operateUrl + '\''
                    + ", shareUrl='" + shareUrl + '\''
                    + ", webH5Url='" + webH5Url + '\''
                    + '}';
        }
    }

    @Override
    public String toString() {
        return "CloudAppServerConfig{"
                + "cloudHttpDns=" + cloudHttpDns
                + ", whiteUrls=" + whiteUrls
                + ", ioMultiEnable=" + ioMultiEnable
                + ", tokenChecker=" + tokenChecker
                + ", h2Enable=" + h2Enable
                + ", gzip=" + gzip
                + ", items=" + items
                + '}';
    }
}
