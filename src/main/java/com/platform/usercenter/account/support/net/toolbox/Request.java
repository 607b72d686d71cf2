/*
 * Models an HTTP request that carries a method, a URL and one listener, which receives either a
 * parsed result or an error. Subclasses supply parseNetworkResponse, and parserResponse runs it
 * and then passes the result through the doInbackground hook, which returns it unchanged by
 * default. The body is built from getParams as form-urlencoded text in getParamsEncoding, and
 * getBodyContentType advertises that same charset. Caching, cancellation and a mock response are
 * plain fields that callers set and read. The nested Headers and Method classes hold header names,
 * a charset parser and method strings.
 */
package com.platform.usercenter.account.support.net.toolbox;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {

    /** Default encoding for POST or PUT parameters. */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * Requests are cacheable unless setShouldCache(false) is called; that setter returns this so
     * it can be chained.
     */
    private boolean mShouldCache = true;

    private boolean mCanceled = false;

    /**
     * Computed once in the constructor from the URL's host, so requests to the same host share a
     * tag; it is 0 when there is no host.
     */
    private final int mDefaultTrafficStatsTag;

    /** 请求的URL */
    private final String mUrl;

    private String mMethod;

    /** 响应结果回调对象 */
    private final Response.IResponseListener<T> mListener;

    private Object mTag;

    /**
     * A non-null value makes mockable() true; getMock hands the same object back.
     */
    private T mMockResp;

    public Request(String method, String url, Response.IResponseListener<T> listener) {
        this.mMethod = method;
        this.mUrl = url;
        this.mListener = listener;
        mDefaultTrafficStatsTag = findDefaultTrafficStatsTag(url);
    }

    /**
     * Each entry becomes key=value followed by '&', both URL-encoded, in the map's iteration
     * order, and the trailing '&' is kept; for example {a: "1 2"} gives "a=1+2&".
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        try {
            final StringBuilder encodedParams = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // The checked encoding exception is rethrown unchecked, so getBody never declares it.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    private static int findDefaultTrafficStatsTag(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    return host.hashCode();
                }
            }
        }
        return 0;
    }

    /**
     * Only DELETE, POST and PATCH allow a body, so GET and HEAD give false; a null method also
     * gives false because TextUtils.equals compares null safely.
     */
    public boolean allowRequestBody() {
        return TextUtils.equals(mMethod, Method.DELETE)
                || TextUtils.equals(mMethod, Method.POST)
                || TextUtils.equals(mMethod, Method.PATCH);
    }

    /**
     * This only sets the flag that isCanceled reports; the listener is not notified.
     */
    public void cancel() {
        mCanceled = true;
    }

    /**
     * 将错误通知给监听者
     */
    public void deliverError(PerformError error) {
        // With no listener the error is dropped silently.
        if (mListener != null) {
            mListener.onErrorResponse(error);
        }
    }

    /**
     * 将服务器的响应通知给监听者
     */
    protected void deliverResponse(T result) {
        if (mListener != null) {
            mListener.onResponse(result);
        }
    }

    /**
     * Returns null when getParams gives null or an empty map, which is always the case unless a
     * subclass overrides getParams.
     */
    public byte[] getBody() {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * Returns a cache key for this request.  By default, this is the URL.
     */
    public String getCacheKey() {
        return getUrl();
    }

    /**
     * This is the same listener that receives successful responses, so one object handles both
     * outcomes.
     */
    public Response.IResponseListener<T> getErrorListener() {
        return mListener;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public String getMethod() {
        return mMethod;
    }

    protected Map<String, String> getParams() {
        return null;
    }

    public String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public T getMock() {
        return mMockResp;
    }

    public Object getTag() {
        return mTag;
    }

    public int getTrafficStatsTag() {
        return mDefaultTrafficStatsTag;
    }

    /**
     * 返回请求的URL
     */
    public String getUrl() {
        return mUrl;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void mock(T mock) {
        this.mMockResp = mock;
    }

    public boolean mockable() {
        return mMockResp != null;
    }

    /**
     * Being final fixes the order: the subclass parse always runs first, then the hook sees its
     * output.
     */
    public final Response<T> parserResponse(NetworkResponse response) {
        return doInbackground(response, parseNetworkResponse(response));
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public void setMethod(String method) {
        mMethod = method;
    }

    public final Request<T> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public Request<T> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public final boolean shouldCache() {
        return mShouldCache;
    }

    protected Response<T> doInbackground(NetworkResponse response, Response<T> parsed) {
        return parsed;
    }

    @Override
    public String toString() {
        // Produces text such as "[X] <url> 0x1a2b", where [X] marks a canceled request and the tag
        // is printed in hex.
        String trafficStatsTag = "0x" + Integer.toHexString(getTrafficStatsTag());
        return (mCanceled ? "[X] " : "[ ] ")
                + getUrl()
                + " "
                + trafficStatsTag;
    }

    /**
     * Identity hook that subclasses can override to translate errors.
     */
    public PerformError parseNetworkError(PerformError error) {
        return error;
    }

    public static class Headers {

        // Content
        public static String HEAD_KEY_CONTENT_ENCODING = "Content-Encoding";
        public static String HEAD_KEY_CONTENT_LENGTH = "Content-Length";
        public static String HEAD_KEY_CONTENT_TYPE = "Content-Type";
        public static final String HEAD_VALUES_APPLICATION_JSON = "application/json";

        // Extra
        public static final String HEAD_KEY_RECEIVED_MILLIS = "X-Android-Received-Millis";
        public static final String HEAD_KEY_SENT_MILLIS = "X-Android-Sent-Millis";
        public static String HEAD_KEY_ACCEPT = "Accept";
        public static String HEAD_KEY_CONNECTION = "Connection";
        public static String HEAD_VALUE_CONNECTION_KEEP_ALIVE = "keep-alive";
        public static String HEAD_VALUE_CONNECTION_CLOSE = "close";

        public static final String HEAD_KEY_302_LOCATION = "Location";

        public static final String DEFAULT_CONTENT_CHARSET = StandardCharsets.UTF_8.name();

        /**
         * Splits Content-Type on ';' and skips the first segment, which is the media type. The
         * first remaining segment that splits into exactly two parts around '=' with the key
         * exactly "charset" wins. For example "text/html; charset=utf-8" gives "utf-8". The key
         * match is case-sensitive, and a missing header gives defaultCharset.
         */
        public static String parseCharset(Map<String, String> headers, String defaultCharset) {
            String contentType = headers.get(HEAD_KEY_CONTENT_TYPE);
            if (contentType != null) {
                String[] params = contentType.split(";");
                for (int i = 1; i < params.length; i++) {
                    String[] pair = params[i].trim().split("=");
                    if (pair.length == 2) {
                        if (pair[0].equals("charset")) {
                            return pair[1];
                        }
                    }
                }
            }
            return defaultCharset;
        }

        /**
         * Falls back to UTF-8.
         */
        public static String parseCharset(Map<String, String> headers) {
            return parseCharset(headers, DEFAULT_CONTENT_CHARSET);
        }
    }

    public static final class Method {
        public static String GET = "GET";

        public static String HEAD = "HEAD";

        public static String POST = "POST";

        public static String DELETE = "DELETE";

        public static String PATCH = "PATCH";
    }
}
