package com.heytap.cloud.sdk.cloudstorage.http;

import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Outcome of one cloud storage request: the HTTP status (or a negative local code when the request
 * did not reach the server), the response headers and JSON body, and an error text.
 */
public final class ResponseInfo {

    /** Local codes for requests that did not get an HTTP answer. */
    public static final int PAUSED = -7;
    public static final int ZERO_SIZE_FILE = -6;
    public static final int INVALID_ARGUMENT = -4;
    public static final int INVALID_FILE = -3;
    public static final int CANCELLED = -2;
    public static final int NETWORK_ERROR = -1;
    public static final int TIMED_OUT = -1001;
    public static final int UNKNOWN_HOST = -1003;
    public static final int CANNOT_CONNECT_TO_HOST = -1004;
    public static final int NETWORK_CONNECTION_LOST = -1005;

    /** Server answers (HTTP status or "code" of the JSON body) that the upload flow reacts to. */
    public static final int ACCESS_TOKEN_EXPIRE = 401;
    public static final int PUBLIC_KEY_EXPIRE = 402;
    public static final int SWITCH_SERVER = 410;
    public static final int TRAFFIC_LIMIT = 429;

    public final JSONObject mBody;
    public final StringMap mHeaders;
    public final int mStatusCode;
    public final String mReqId;
    public final String mXlog;
    public final String mHost;
    public final int mPort;
    public final double mDuration;
    public final long mSent;
    public final String mError;

    public ResponseInfo(JSONObject body, StringMap headers, int statusCode, String reqId, String xlog, String host,
                        int port, double duration, long sent, String error) {
        this.mBody = body;
        this.mHeaders = headers == null ? new StringMap() : headers;
        this.mStatusCode = statusCode;
        this.mReqId = reqId;
        this.mXlog = xlog;
        this.mHost = host;
        this.mPort = port;
        this.mDuration = duration;
        this.mSent = sent;
        this.mError = error;
    }

    private static ResponseInfo local(int code, String error) {
        return new ResponseInfo(null, null, code, "", "", "", 0, 0, 0, error);
    }

    public static ResponseInfo zeroSize() {
        return local(ZERO_SIZE_FILE, "file or data size is zero");
    }

    public static ResponseInfo invalidArgument(String message) {
        return local(INVALID_ARGUMENT, message);
    }

    public static ResponseInfo fileError(Exception e) {
        return local(INVALID_FILE, e == null ? null : e.getMessage());
    }

    public static ResponseInfo networkError() {
        return local(NETWORK_ERROR, "network error");
    }

    public static ResponseInfo deleted() {
        return local(CANCELLED, "deleted by user");
    }

    public static ResponseInfo paused() {
        return local(PAUSED, "paused by user");
    }

    private int bodyCode() {
        return mBody == null ? 0 : mBody.optInt("code");
    }

    private boolean hasCode(int code) {
        return mStatusCode == code || bodyCode() == code;
    }

    public boolean isOK() {
        return mStatusCode == 200 && mError == null;
    }

    public boolean isDeleted() {
        return mStatusCode == CANCELLED;
    }

    public boolean isPaused() {
        return mStatusCode == PAUSED;
    }

    public boolean isNetworkBroken() {
        return mStatusCode == NETWORK_ERROR || mStatusCode == UNKNOWN_HOST || mStatusCode == CANNOT_CONNECT_TO_HOST
                || mStatusCode == TIMED_OUT || mStatusCode == NETWORK_CONNECTION_LOST;
    }

    /** The connection was reset or its pipe broke while the request was being sent. */
    public boolean isConnectionBroken() {
        return mStatusCode == NETWORK_CONNECTION_LOST || (mError != null
                && (mError.contains("Broken pipe") || mError.contains("Connection reset")));
    }

    public boolean isServerError() {
        return (mStatusCode >= 500 && mStatusCode < 600 && mStatusCode != 579) || mStatusCode == 996;
    }

    public boolean accessTokenExpire() {
        return hasCode(ACCESS_TOKEN_EXPIRE);
    }

    public boolean publicKeyExpire() {
        return hasCode(PUBLIC_KEY_EXPIRE);
    }

    public boolean isUnderTrafficLimit() {
        return hasCode(TRAFFIC_LIMIT);
    }

    /** The server moved the upload host; the host has to be fetched again. */
    public boolean needSwitchServerAndUpdateConfig() {
        return hasCode(SWITCH_SERVER);
    }

    public boolean needRetry() {
        if (isDeleted() || isPaused() || isUnderTrafficLimit()) {
            return false;
        }
        return isNetworkBroken() || isServerError() || mStatusCode == 406 || (mStatusCode == 200 && mError != null)
                || accessTokenExpire() || publicKeyExpire() || isConnectionBroken();
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "{ResponseInfo:status:%d, reqId:%s, xlog:%s, host:%s, port:%d, "
                + "duration:%f s, sent:%d, error:%s, body:%s}", mStatusCode, mReqId, mXlog, mHost, mPort, mDuration,
                mSent, mError, mBody);
    }
}
