/*
 * Checks each HTTP response in an OkHttp chain for one of four fixed codes in the JSON body, in
 * either the top-level code or the nested error. On a match, intercept blanks the messages,
 * re-serializes the body and posts TRUE on the "token_expired" LiveDataBus channel. The code check
 * runs through interceptApiResponse and isTokenInvalidate. Any failure leaves the original
 * response untouched.
 */
package com.platform.usercenter.account.interceptor;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.log.Logger2;
import com.jalrovik.ul.LiveDataBus;
import com.jalrovik.trace.TraceReporter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.account.base.CoreTechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class TokenVerificationInterceptor implements Interceptor {

    private final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * Returns true when the top-level code or the nested error code matches isTokenInvalidate.
     * Otherwise it returns the incoming flag, so a null response just echoes it; the only caller
     * passes false.
     */
    private boolean interceptApiResponse(CoreResponse<?> apiResponse, boolean isTokenNull) {
        if (apiResponse != null) {
            if (isTokenInvalidate(apiResponse.getCode())) {
                isTokenNull = true;
            }
            if (apiResponse.getError() != null && isTokenInvalidate(apiResponse.getError().code)) {
                isTokenNull = true;
            }
        }
        return isTokenNull;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        final String token_ignore = originRequest.header("token_ignore");
        // The request goes through first, with the "token_ignore" header stripped; token_ignore
        // only decides whether the response is inspected afterwards.
        Response originResponse = chain.proceed(originRequest.newBuilder().removeHeader("token_ignore").build());
        // Boolean.parseBoolean is true only for "true" in any letter case, so any other header
        // value still has its body inspected.
        if (token_ignore != null && Boolean.parseBoolean(token_ignore)) {
            return originResponse;
        }
        ResponseBody responseBody = originResponse.body();
        if (responseBody == null) {
            throw new IllegalStateException("Required value was null.");
        }
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // The clone copies the buffered bytes, so reading the string here does not use up the body
        // that the caller later reads from originResponse.
        Buffer buffer = source.buffer().clone();
        String output = buffer.readString(UTF8);
        try {
            Gson gson = new Gson();
            // Non-object text goes to the catch block as a JSON syntax failure, where it is
            // traced.
            if (!output.startsWith("{") || !output.endsWith("}")) {
                throw new JsonSyntaxException("data is not json");
            }
            CoreResponse apiResponse = gson.fromJson(output, CoreResponse.class);
            if (interceptApiResponse(apiResponse, false)) {
                apiResponse.setMessage("");
                // The nested error may be null when the match came only from the top-level code.
                if (apiResponse.getError() != null) {
                    apiResponse.getError().message = "";
                }
                // Example: {"code":3040,"message":"x"} matches and is re-serialized with an empty
                // message. newBuilder keeps the status and headers and swaps in only the body.
                String body = gson.toJson(apiResponse);
                ResponseBody response = ResponseBody.create(TokenVerificationInterceptorKt.MEDIA_TYPE, body);
                MutableLiveData<Object> liveBus = LiveDataBus.Instance.get().with("token_expired");
                liveBus.postValue(Boolean.TRUE);
                Logger2.log("TokenVerificationInterceptor", "uc expired");
                return originResponse.newBuilder().body(response).build();
            }
        } catch (Exception e) {
            String url = originRequest.url().toString();
            if (e instanceof JsonSyntaxException) {
                TraceReporter Tracker = TraceReporter.TrackerHelper;
                Tracker.report(
                        CoreTechnologyTrace.protocolFail(url, "TokenVerificationInterceptor"));
            }
            Logger2.log("TokenVerificationInterceptor", "error is " + e.getMessage() + " url = " + url);
        }
        return originResponse;
    }

    private boolean isTokenInvalidate(int code) {
        return 3031 == code
                || 3040 == code
                || 3041 == code
                || 12423 == code;
    }
}
