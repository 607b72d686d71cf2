/*
 * Adds client headers to outgoing OkHttp requests and then inspects the response before handing it
 * back. When OpenSdkClient reports open, the request is rebuilt with four headers and passed down
 * the chain. Those headers carry the current region, the brand and a value from createExtMobile
 * that encodes the isExp flag. After the response returns, a body that is present and not
 * content-encoded is fully buffered, and its first bytes are checked with isPlaintext. Every path
 * returns the response received from the chain.
 */
package com.platform.usercenter.sdk.verifysystembasic.intercepter;

import com.jalrovik.http.HttpBodyUtils;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * @Description: 拦截请求添加header
 */
public class SdkHeaderInterceptor implements Interceptor {

    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final String TAG = "SdkHeaderInterceptor";
    private static final String X_BUSINESS_SYSTEM = "X-BusinessSystem";
    private static final String X_CLIENT_COUNTRY = "X-Client-Country";
    private static final String EXT_MOBILE = "Ext-Mobile";
    private static final String COUNTRY = "country";

    public SdkHeaderInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        try {
            // Headers are added only while the open SDK client reports open; otherwise the
            // original request goes out unchanged.
            if (OpenSdkClient.get().isOpen()) {
                String region = OpenSdkClient.get().getCurRegion();
                // set replaces any value already under each name, so a caller's own header of the
                // same name is overwritten; the one region value fills both X-Client-Country and
                // country.
                Headers headers = request.headers()
                        .newBuilder()
                        .set(X_CLIENT_COUNTRY,
                                region)
                        .set(EXT_MOBILE,
                                createExtMobile(region, OpenSdkClient.get().isExp()))
                        .set(X_BUSINESS_SYSTEM,
                                OpenSdkClient.get().getCurBrand())
                        .set(COUNTRY, region)
                        .build();
                request = request
                        .newBuilder()
                        .headers(headers)
                        .build();
            }
        } catch (Exception e) {
            // Failures while reading client state or building headers are only logged, and the
            // request proceeds with its original headers.
            Logger2.printException(e);
        }

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        response.code();
        response.message();
        Objects.toString(response.request().url());

        Headers headers = response.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            headers.name(i);
            headers.value(i);
        }

        // Skipped when Content-Encoding is anything other than identity, for example gzip, since
        // the raw bytes would then be compressed rather than text.
        if (HttpBodyUtils.hasBody(response) && !bodyEncoded(response.headers())) {
            BufferedSource source = responseBody.source();
            // request pulls the bytes into the source's buffer without consuming them, so the
            // caller can still read the full body later.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }

            if (!isPlaintext(buffer)) {
                return response;
            }
        }

        return response;
    }

    /**
     * Builds the Ext-Mobile value from a fixed prefix, a flag digit and the country: region "CN"
     * with isExp false gives "///1/CN", and with isExp true gives "///0/CN".
     */
    private String createExtMobile(String country, boolean isExp) {
        String user_kind = "///";
        return user_kind + (isExp ? "0" : "1") + "/" + country;
    }

    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copies at most the first 64 bytes, so a 10-byte body copies 10 and a 1000-byte body
            // copies 64; the original buffer is left untouched.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Examines at most 16 code points; any ISO control character that is not whitespace,
            // such as NUL, marks the body as binary, while tab and newline pass.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header means not encoded, and "IDENTITY" also counts as not encoded because
        // the comparison ignores case.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
