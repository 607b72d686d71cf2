package com.jalrovik.token2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrovik.header.ReplaceHeader;
import com.jalrovik.log.Logger2;
import com.jalrovik.network2.AcInterceptor;
import com.platform.account.net.utils.CloudInterceptorUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 账号拦截器基类：本地响应构造、来源信息解析、替换token头判断与响应体预解析
 */
public abstract class BaseAccountInterceptor extends AcInterceptor {
    /**
     * JSON body type used for every locally built response.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson = new Gson();

    /**
     * Builds the business source info from the X-Biz-* / X-App-TraceId headers; a missing header
     * comes through as null.
     */
    public static AcSourceInfo buildSourceInfo(Request request) {
        String bizPackage = request.header("X-Biz-Package");
        String bizVersion = request.header("X-Biz-Version");
        String bizAppKey = request.header("X-Biz-AppKey");
        String bizAppId = request.header("X-Biz-AppId");
        String traceId = request.header("X-Biz-TraceId");
        String appTraceId = request.header("X-App-TraceId");
        BizAppInfo bizAppInfo = new BizAppInfo(bizPackage, bizVersion, bizAppId, bizAppKey, traceId);
        return new AcSourceInfo(bizAppInfo, appTraceId);
    }

    /**
     * 本地构造响应：把 AcNetResponse 序列化为 JSON 作为 HTTP 200 的响应体
     */
    public final Response createLocalResponse(Request request, AcNetResponse acNetResponse) {
        String responseStr = gson.toJson(acNetResponse);
        ResponseBody body = ResponseBody.create(MEDIA_TYPE, responseStr);
        return new Response.Builder()
                .body(body)
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("")
                .build();
    }

    /**
     * True when the method carries ReplaceHeader mapping some header onto X-Token and that source
     * header holds a value: the caller supplies its own token, so token interceptors stand aside.
     * A malformed annotation yields false.
     */
    public final boolean hasReplacedTokenHeader(Request request, String logTag) {
        ReplaceHeader replaceHeader = CloudInterceptorUtils.getAnnotation(request, ReplaceHeader.class);
        if (replaceHeader == null) {
            Logger2.info(logTag, "replaceHeader anno null return false!");
            return false;
        }
        String[] keyArray = replaceHeader.formHeaderKey();
        String[] toReplacedKeyArray = replaceHeader.toReplacedHeaderKey();
        if (keyArray == null || toReplacedKeyArray == null || keyArray.length == 0
                || toReplacedKeyArray.length == 0 || keyArray.length != toReplacedKeyArray.length) {
            Logger2.info(logTag, "keyArray error return false!");
            return false;
        }
        for (int i = 0; i < toReplacedKeyArray.length; i++) {
            String toReplacedKey = toReplacedKeyArray[i];
            Logger2.info(logTag, "in for-while keyArray item: " + toReplacedKey);
            if (toReplacedKey != null && "X-Token".equalsIgnoreCase(toReplacedKey)) {
                String tokenInHeader = request.header(keyArray[i]);
                if (!TextUtils.isEmpty(tokenInHeader)) {
                    Logger2.info(logTag, "checked replace token in Header return true!");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the body as the given AcNetResponse type without consuming it, so later stages can
     * still read it. Returns null when there is no response or body; an IO failure is rethrown
     * unchecked.
     */
    public final AcNetResponse<Object, Object> parseResponse(Response response, Type type) {
        if (response == null || response.body() == null) {
            return null;
        }
        try {
            BufferedSource source = response.body().source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            String bodyStr = buffer.clone().readString(StandardCharsets.UTF_8);
            return gson.fromJson(bodyStr, type);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
