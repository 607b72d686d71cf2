/*
 * Base request for the chain. It fixes the method to POST, keeps the URL and listener, and passes
 * delivered results and errors to the listener when one is set. Subclasses supply the headers, the
 * body and the two parse steps. CharsetHeaders reads the charset out of a Content-Type response
 * header for StringRequest.
 */
package com.platform.usercenter.old.net.toolbox;

import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class NetRequest<T> {

    public final String method;
    public final Response.Listener<T> listener;
    public final String url;
    /**
     * Hash of the URL's host only; two URLs on the same host with different paths get the same
     * value.
     */
    public final int urlHash;

    /**
     * Defaults to true, but PackageRequest and BusinessRequest both set it to false.
     */
    public boolean shouldCache = true;
    public Object tag;

    public NetRequest(String url, Response.Listener<T> listener) {
        this.method = "POST";
        this.url = url;
        this.listener = listener;
        // Stays 0 when the URL is empty or has no parsable host.
        int hash = 0;
        if (!TextUtils.isEmpty(url)) {
            Uri u = Uri.parse(url);
            if (u != null) {
                String host = u.getHost();
                if (host != null) {
                    hash = host.hashCode();
                }
            }
        }
        urlHash = hash;
    }

    public void deliverError(PerformError error) {
        Response.Listener<T> listener = this.listener;
        // A null listener makes delivery a silent no-op.
        if (null != listener) listener.onError(error);
    }

    public void deliverResponse(T response) {
        Response.Listener<T> listener = this.listener;
        if (null != listener) listener.onResponse(response);
    }

    public abstract HashMap getHeaders();

    public abstract byte[] buildBody();

    public abstract Response parseResponse(Response response);

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public final String toString() {
        // Prints the URL followed by the host hash in hex; for example, a hash of 255 appears as
        // 0xff.
        return "[ ] " + url + " " + "0x" + Integer.toHexString(urlHash);
    }

    /**
     * 字符集的header和位置
     */
    public static final class CharsetHeaders {
        /** 默认UTF-8 */
        public static final String DEFAULT_CHARSET = StandardCharsets.UTF_8.name();

        public static final String HEADER_CONTENT_TYPE = "Content-Type";
        public static final String HEADER_ACCEPT = "Accept";

        /**
         * 解析Http返回数据的header, 从 Content-Type:application/json;charset=UTF-8 中解析 "UTF-8".
         *
         * @param headers Http header
         * @return 解析到的字符集, 缺省DEFAULT_CHARSET
         */
        public static String parseCharset(Map<String, String> headers) {
            // The lookup uses the exact key "Content-Type", so a differently cased key in the map
            // falls through to the default.
            String contentType = headers.get(HEADER_CONTENT_TYPE);
            if (contentType != null) {
                String[] params = contentType.split(";");
                // Starts at 1 because part 0 is the media type. For "application/json;
                // charset=UTF-8", part 1 trims to charset=UTF-8 and UTF-8 is returned. The name
                // comparison is case-sensitive.
                for (int i = 1; i < params.length; i++) {
                    String[] pair = params[i].trim().split("=");
                    if (pair.length == 2 && pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
            return DEFAULT_CHARSET;
        }

    }
}
