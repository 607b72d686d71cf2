/*
 * Sends a string request whose headers and body are encrypted with session keys while the global
 * encryption flag is on, and decrypts the response before it is delivered. The constructor takes
 * the keys held by KeyManager, or starts a fresh key set. getHeaders and getBody encrypt what the
 * subclass supplies, and parseNetworkResponse either decrypts the body and saves the keys back, or
 * turns status 222 into a SecurityDecryptError once the server's signature checks out.
 * deliverError answers that error by resending the same instance, first with fresh keys and then
 * unencrypted, and mRetryType carries the step between attempts. Log lines wait in mLogs until
 * deliverResponse or deliverError flushes them.
 */
package com.platform.usercenter.account.support.net.toolbox;

import android.text.TextUtils;

import com.jalrovik.codec.HashUtil;
import com.jalrovik.crypto.KeyManager;
import com.jalrovik.debug.LogSwitch;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.account.support.security.RsaCoder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.Map;

public abstract class SecurityRequest extends StringRequest {

    public static final String HEADER_X_SIGNTRUE = "X-Signature";
    public static final String HEADER_X_SECURITY = "X-Security";
    public static final String HEADER_X_KEY = "X-Key";
    public static final String HEADER_X_I_V = "";
    public static final String HEADER_PROTOCOL_VERSION = "3.0";
    public static final String HEADER_X_PROTOCOL_VERSION = "X-Protocol-Version";
    private static final String HEADER_X_SESSION_TICKET = "X-Session-Ticket";
    private static final String HEADER_SECURITY_CONTENT_TYPE = "application/encrypted-json";
    private static final String FORMAT_CONTENT_TYPE = "%s; charset=%s";
    private static final String KEY_SECURITY_ACCEPT = HEADER_SECURITY_CONTENT_TYPE;
    /**
     * Status the server returns when it could not decrypt the request; parseNetworkResponse sends
     * it to decryptFailStrategy instead of the normal parse.
     */
    private static final int STATUS_CODE_DECRYPT_FAIL = 222;
    private static final String TAG = "OLD_" + SecurityRequest.class.getSimpleName();
    private static final String OUT_LINE_START = "";
    /**
     * Values for mRetryType: 1 marks the resend with fresh keys and 2 the later unencrypted
     * resend, while the default 0 means no resend yet.
     */
    private static final int KEY_RETRY_TYPE_DECRYPT_FAIL = 1;
    private static final int KEY_RETRY_TYPE_DOWNGRDE = 2;
    /**
     * X-Security value as last sent, encrypted unless downgraded; decryptFailStrategy hashes it to
     * check the server signature, so getHeaders must have run before a 222 response is parsed.
     */
    private String mEncryptHeader;
    /**
     * Becomes TAG plus ":" plus the URL path, e.g. "OLD_SecurityRequest:/api/login" for path
     * /api/login; it stays TAG if the URL does not parse.
     */
    private String TAG_SUFFIX = TAG;
    /**
     * Holds log lines for the whole request, retries included, so they print together.
     */
    private final LogQueue mLogs = new LogQueue();
    private int mRetryType = 0;
    /**
     * Keys for the current attempt; each retry replaces them, and they reach KeyManager only after
     * a response decrypts.
     */
    private KeyManager.SecurityKeys mSecurityKeys;

    public SecurityRequest(String method, String url, Response.IResponseListener<String> listener) {
        super(method, url, listener);
        // On a malformed URL the start banner is skipped and the tag stays TAG, but construction
        // carries on.
        try {
            TAG_SUFFIX = TAG + ":" + new URL(url).getPath();
            mLogs.offer(OUT_LINE_START);
            mLogs.offer(OUT_LINE_START);
            mLogs.offer(OUT_LINE_START);
            mLogs.offer(OUT_LINE_START);
            mLogs.offer("======================>start security request url " + url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Shared keys are reused only when isAvailable; otherwise a new SecurityKeys is used, and
        // KeyManager is not updated until a decrypt succeeds.
        KeyManager.SecurityKeys saved = KeyManager.getInstance().getKeys();
        mSecurityKeys = saved;
        if (saved != null && saved.isAvailable()) {
            mLogs.offer("has a Available securitykeys");
        } else {
            mLogs.offer("mSecurityKeys unAvailable and reset securitykeys");
            mSecurityKeys = new KeyManager.SecurityKeys();
        }

        if (LogSwitch.getInstance().isDebug()) {
            mLogs.offer(" SECURITY Ticket =  " + mSecurityKeys.ticket);
        }
    }

    /**
     * encryptHeader writes into the returned map, so it must be writable; its X-Security entry is
     * the plaintext that gets encrypted.
     */
    abstract Map<String, String> buildRequestHeader();

    private boolean isRetryTypeOfDecryptFail() {
        return mRetryType == KEY_RETRY_TYPE_DECRYPT_FAIL;
    }

    private boolean isRetryTypeOfDownGrade() {
        return mRetryType == KEY_RETRY_TYPE_DOWNGRDE;
    }

    /**
     * Clears the saved keys and resends the request with new ones.
     *
     */
    private void retry(SecurityRequest request) {
        // Clears the shared keys so stale ones are not reused, then submits the same instance
        // again, so getHeaders and getBody rerun with the new keys.
        KeyManager.getInstance().clear();
        mSecurityKeys = new KeyManager.SecurityKeys();
        if (LogSwitch.getInstance().isDebug()) {
            mLogs.offer("retry RSA KEY =  " + mSecurityKeys.rsaKey);
        }
        RequestManager.getRequestProtocol().request(request);
    }

    /**
     * Clears the saved keys and resends the request without encryption.
     *
     */
    private void downGrade(SecurityRequest request) {
        // mRetryType is already 2 here, so on the resend encryptHeader, encryptBody,
        // getBodyContentType and doDecryptStategy all take their plain paths.
        KeyManager.getInstance().clear();
        mSecurityKeys = new KeyManager.SecurityKeys();
        RequestManager.getRequestProtocol().request(request);
    }

    /**
     * @param type KEY_RETRY_TYPE_DECRYPT_FAIL/KEY_RETRY_TYPE_DOWNGRDE
     */
    private void retryByType(SecurityRequest request, int type) {
        // Set before dispatch because the resend happens at once and reads mRetryType; a type
        // other than 1 or 2 is stored but nothing is resent.
        mRetryType = type;
        if (isRetryTypeOfDecryptFail()) {
            retry(request);
        } else if (isRetryTypeOfDownGrade()) {
            downGrade(request);
        }
    }

    @Override
    public void deliverError(PerformError error) {
        // Escalates per attempt: with mRetryType 0 it resends with new keys, with 1 it resends
        // unencrypted, and with 2 the error reaches the listener. The early returns skip the end
        // banner and flush, so the log continues across attempts.
        if (error instanceof SecurityDecryptError) {
            if (mRetryType <= 0) {
                mLogs.offer("deliverError SecurityDecryptError 222 and retry by KEY_RETRY_TYPE_DECRYPT_FAIL");
                retryByType(this, KEY_RETRY_TYPE_DECRYPT_FAIL);
                return;
            } else {
                if (isRetryTypeOfDecryptFail()) {
                    mLogs.offer("deliverError SecurityDecryptError 222 and retry by KEY_RETRY_TYPE_DOWNGRDE");
                    retryByType(this, KEY_RETRY_TYPE_DOWNGRDE);
                    return;
                }
                mLogs.offer("deliverError SecurityDecryptError 222 and count not retry");
            }
        }
        mLogs.offer("======================>end security request url " + getUrl());
        mLogs.offer(OUT_LINE_START);
        mLogs.offer(OUT_LINE_START);
        mLogs.offer(OUT_LINE_START);
        mLogs.offer(OUT_LINE_START);
        printLog();

        super.deliverError(error);
    }

    private Map<String, String> encryptHeader(Map<String, String> header) {

        // Downgraded requests get X-Security back unchanged and Accept set to JSON. Otherwise a
        // non-empty value is encrypted and the key, IV and ticket headers are added; an empty
        // value gets none of these.
        mEncryptHeader = header.get(HEADER_X_SECURITY);
        if (isRetryTypeOfDownGrade()) {
            header.put(HEADER_X_SECURITY, mEncryptHeader);
            header.put(Headers.HEAD_KEY_ACCEPT, "application/json");
        } else if (!TextUtils.isEmpty(mEncryptHeader)) {
            mEncryptHeader = mSecurityKeys.encrypt(mEncryptHeader);
            header.put(HEADER_X_SECURITY, mEncryptHeader);
            header.put(Headers.HEAD_KEY_ACCEPT, KEY_SECURITY_ACCEPT);
            header.put(HEADER_X_PROTOCOL_VERSION, HEADER_PROTOCOL_VERSION);
            header.put(HEADER_X_KEY, mSecurityKeys.rsaKey);
            header.put(HEADER_X_I_V, mSecurityKeys.iv);
            header.put(HEADER_X_SESSION_TICKET, mSecurityKeys.ticket);
        }

        // Set on every path, including downgrade and an empty X-Security.
        header.put(HEADER_X_PROTOCOL_VERSION, HEADER_PROTOCOL_VERSION);

        if (LogSwitch.getInstance().isDebug()) {
            mLogs.offer(HEADER_X_KEY + " = " + header.get(HEADER_X_KEY));
            mLogs.offer(HEADER_X_SESSION_TICKET + " = " + header.get(HEADER_X_SESSION_TICKET));
            mLogs.offer("HEADER_X_SECURITY" + " = " + header.get(HEADER_X_SECURITY));
            mLogs.offer("HEADER_ACCEPT" + " = " + header.get(Headers.HEAD_KEY_ACCEPT));
            mLogs.offer("HEADER_X_PROTOCOL_VERSION" + " = " + header.get(HEADER_X_PROTOCOL_VERSION));
        }
        return header;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The global flag is read on each call; when it is off the subclass headers go out as they
        // are and mEncryptHeader is not set.
        if (UCURLProvider.ENCRYPTION_STATUS) {
            return encryptHeader(buildRequestHeader());
        } else {
            return buildRequestHeader();
        }
    }

    @Override
    public byte[] getBody() {
        // With encryption off the body is encoded in the platform default charset.
        if (UCURLProvider.ENCRYPTION_STATUS) {
            return encryptBody(getRequestBody());
        } else {
            return getRequestBody().getBytes();
        }
    }

    @Override
    public String getBodyContentType() {
        // Content type tracks the body: plain JSON when downgraded or unencrypted, else encrypted
        // JSON, e.g. "application/json; charset=UTF-8" when getParamsEncoding is UTF-8.
        if (isRetryTypeOfDownGrade() || !UCURLProvider.ENCRYPTION_STATUS) {
            return String.format(FORMAT_CONTENT_TYPE, "application/json", getParamsEncoding());
        }
        return String.format(FORMAT_CONTENT_TYPE, HEADER_SECURITY_CONTENT_TYPE, getParamsEncoding());
    }

    private byte[] encryptBody(String source) {
        // Only a non-empty body on a non-downgraded attempt is encrypted, and an empty cipher
        // result makes the body null; other bodies go out as plain bytes.
        if (!isRetryTypeOfDownGrade() && !TextUtils.isEmpty(source)) {
            String encryptData = mSecurityKeys.encrypt(source);
            if (TextUtils.isEmpty(encryptData)) {
                return null;
            }
            return encryptData.getBytes();
        }
        if (LogSwitch.getInstance().isDebug()) {
            mLogs.offer("normal body source  = " + source + ", mDownGradeRetry = " + isRetryTypeOfDownGrade());
        }
        return source.getBytes();
    }

    protected abstract String getRequestBody();

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response) {
        // A null response becomes a NetworkError instead of reaching super.
        if (response == null) {
            mLogs.offer(" parseNetworkResponse response == null");
            return Response.newError(new NetworkError());
        }
        Map<String, String> headers = response.headers;
        if (response.statusCode == STATUS_CODE_DECRYPT_FAIL) {
            return decryptFailStrategy(response, headers);
        }
        return doDecryptStategy(response, headers);
    }

    private Response<String> decryptFailStrategy(NetworkResponse response, Map<String, String> headers) {
        // A 222 counts as a key failure only when X-Signature verifies against the MD5 of
        // mEncryptHeader; otherwise a ServerError results, and deliverError does not retry it.
        if (headers == null || !headers.containsKey(HEADER_X_SIGNTRUE)) {
            mLogs.offer("parseNetworkResponse receive statuscode " + STATUS_CODE_DECRYPT_FAIL + " and none signture fail , throw ServerError");
            return Response.newError(new ServerError(response));
        }
        String signture = headers.get(HEADER_X_SIGNTRUE);
        String signtext = HashUtil.md5(mEncryptHeader);
        if (RsaCoder.doCheck(signtext, signture, "")) {
            mLogs.offer("parseNetworkResponse receive statuscode " + STATUS_CODE_DECRYPT_FAIL + " and verify signture success , throw SecurityDecryptError");
            return Response.newError(new SecurityDecryptError(response));
        } else {
            mLogs.offer("parseNetworkResponse receive statuscode " + STATUS_CODE_DECRYPT_FAIL + " signture = " + signture );
            mLogs.offer("parseNetworkResponse receive statuscode " + STATUS_CODE_DECRYPT_FAIL + " mEncryptHeader  = " + mEncryptHeader );
            mLogs.offer("parseNetworkResponse receive statuscode " + STATUS_CODE_DECRYPT_FAIL + " mEncryptHeader md5  = " + signtext);
            mLogs.offer("parseNetworkResponse receive statuscode " + STATUS_CODE_DECRYPT_FAIL + " and verify signture fail , throw ServerError");
            return Response.newError(new ServerError(response));
        }
    }

    private Response<String> doDecryptStategy(NetworkResponse response, Map<String, String> headers) {
        // super decodes the bytes using the charset named in the response headers.
        Response<String> rawResponse = super.parseNetworkResponse(response);
        String source = rawResponse.result;
        mLogs.offer("parseNetworkResponse source = " + source);
        // Downgraded responses are plain text and are returned without touching the ticket or
        // keys.
        if (isRetryTypeOfDownGrade()) {
            return Response.success(source);
        }

        // A new ticket goes onto the current keys before decrypting so the save below keeps it;
        // with encryption off it is kept only in this instance.
        if (headers != null && headers.containsKey(HEADER_X_SESSION_TICKET)) {
            if (LogSwitch.getInstance().isDebug()) {
                mLogs.offer("parseNetworkResponse parserSecurityTicketHeader = " + headers.get(HEADER_X_SESSION_TICKET));
            }
            mSecurityKeys.ticket = headers.get(HEADER_X_SESSION_TICKET);
        }

        if (!UCURLProvider.ENCRYPTION_STATUS) {
            return Response.success(source);
        }

        // An empty decrypt result gives SecurityDecryptError on the first attempt, which triggers
        // a retry, and ParseError on a later one, which deliverError passes on without retrying.
        String decryptData = mSecurityKeys.decrypt(source);
        if (TextUtils.isEmpty(decryptData)) {
            mLogs.offer("parseNetworkResponse decrypt fail and throw SecurityDecryptError");
            return mRetryType <= 0 ? Response.newError(new SecurityDecryptError(response))
                : Response.newError(new ParseError(response));
        }
        // The keys become shared only after a successful decrypt, so later requests reuse them.
        KeyManager.getInstance().save(mSecurityKeys);
        return Response.success(decryptData);
    }

    protected void printLog() {
        // Draining the queue logs each line once; lines added later wait for the next flush.
        while (mLogs.size() > 0) {
            Logger2.log(TAG_SUFFIX, mLogs.poll());
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // Closes the log banner and flushes it before the listener gets the result.
        mLogs.offer("======================>end security request url " + getUrl());
        mLogs.offer(OUT_LINE_START);
        mLogs.offer(OUT_LINE_START);
        mLogs.offer(OUT_LINE_START);
        mLogs.offer(OUT_LINE_START);

        printLog();
        super.deliverResponse(response);
    }

    /**
     * A LinkedList whose offer just delegates; printLog polls it in first-in first-out order.
     */
    private static final class LogQueue extends LinkedList<String> {

        @Override
        public boolean offer(String string) {
            return super.offer(string);
        }
    }

    /**
     * Marks a decrypt failure the server confirmed by signature; like the no-argument ServerError,
     * it sets needCheckNetStatus to false.
     */
    public static class SecurityDecryptError extends PerformError {

        public SecurityDecryptError(NetworkResponse response) {
            super(response);
            needCheckNetStatus = false;
        }
    }

}
