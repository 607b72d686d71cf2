package com.platform.usercenter.data.request;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Answer of the region DNS query that gives the address of the cloud web pages.
 */
@Keep
public class CloudDnsResponse {

    /**
     * Code the server answers; 0 means success.
     */
    private int code = -1;
    private String errMsg;
    private DnsData data;

    public boolean isSuccessful() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public DnsData getData() {
        return data;
    }

    @Keep
    public static class DnsData {
        /**
         * Host of the cloud web pages for the region.
         */
        @SerializedName("webDNS")
        public String mWebDNS;
    }

    @Keep
    public static class GetDnsRequest {
    }
}
