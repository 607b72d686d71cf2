/*
 * Base for OkHttp interceptors: subclasses implement intercept, and the helpers build a JSON reply
 * without a network call and collect caller identity from request headers. They also decide from a
 * ReplaceHeader annotation whether a token already travels in a header, and parse a response body
 * into AcNetResponse without consuming it. One Gson instance serves both serializing and parsing.
 */
package com.platform.account.support.newnet.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.oplus.account.netrequest.intercepter.BaseInterceptor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import com.platform.account.net.utils.CloudInterceptorUtils;
import com.platform.account.base.log.AccountLogUtil;

import com.jalrovik.header.ReplaceHeader;

public abstract class AcAppBaseInterceptor extends BaseInterceptor {
	protected static final String TAG_PRE = "Net.IC.";
	/**
	 * UTF-8 JSON content type set on every locally built response body.
	 */
	private final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	private Gson gson = new Gson();

	@Override
	public abstract Response intercept(Interceptor.Chain chain) throws IOException;

	/**
	 * for handle local work, create data response
	 */
	protected Response createLocalResponse(Request request, Object responseBody, int resultCode) {
		// Serialized by Gson and returned with the given code, HTTP/1.1, an empty message and the
		// original request attached, so it reaches callers like a normal reply.
		String responseStr = gson.toJson(responseBody);
		ResponseBody body = ResponseBody.create(MEDIA_TYPE, responseStr);
		Response response = new Response.Builder()
				.body(body)
				.request(request)
				.protocol(Protocol.HTTP_1_1)
				.code(resultCode)
				.message("")
				.build();

		return response;
	}
	protected AcSourceInfo getRequestSource(Request request) {

		// Absent headers give null values, which are passed on unchanged.
		String bizPackage = request.headers().get("X-Biz-Package");
		String bizVersion = request.headers().get("X-Biz-Version");
		String bizAppKey = request.headers().get("X-Biz-AppKey");
		String bizAppId = request.headers().get("X-Biz-AppId");
		String trace_id = request.headers().get("X-Biz-TraceId");
		String app_trace_id = request.headers().get("X-App-TraceId");
		// The constructor takes the app id before the app key, the reverse of the reading order
		// above.
		BizAppInfo bizAppInfo = new BizAppInfo(bizPackage, bizVersion, bizAppId, bizAppKey, trace_id);
		return new AcSourceInfo(bizAppInfo, app_trace_id);
	}

	/**
	 * just user or account request token interceptor
	 * 1. if has annotation: ReplaceHeader(formHeaderKey = "cookie", toReplacedHeaderKey = "X-Token")
	 * 2. to check if has value in Header including token
	 */
	protected boolean isSkipTokenInterceptor(Request request, String logTag) {
		// True only when the annotation exists, both arrays are non-empty and equal in length, and
		// a pair targeting X-Token (any case) has a non-empty source header; e.g. {cookie} to
		// {X-Token} with cookie "abc" gives true.
		ReplaceHeader replaceHeader = CloudInterceptorUtils.getAnnotation(request, ReplaceHeader.class);
		if (replaceHeader == null) {
			AccountLogUtil.d(logTag, "replaceHeader anno null return false!");
			return false;
		}

		String[] keyArray = replaceHeader.formHeaderKey();
		String[] toReplacedKeyArray = replaceHeader.toReplacedHeaderKey();
		// Lengths must match because index i pairs a source header with its target name.
		if (keyArray == null || toReplacedKeyArray == null || keyArray.length == 0 ||
				toReplacedKeyArray.length == 0 || keyArray.length != toReplacedKeyArray.length) {
			AccountLogUtil.d(logTag, "keyArray error return false!");
			return false;
		}

		for (int i = 0; i < toReplacedKeyArray.length; i++) {
			AccountLogUtil.d(logTag, "in for-while keyArray item: " + toReplacedKeyArray[i]);

			String toReplacedKey = toReplacedKeyArray[i];
			if (toReplacedKey != null &&
					"X-Token".equalsIgnoreCase(toReplacedKey)) {
				String headerKey = keyArray[i];
				String tokenInHeader = request.header(headerKey);
				if (!TextUtils.isEmpty(tokenInHeader)) {
					AccountLogUtil.d(logTag, "checked replace token in Header return true!");
					return true;
				}
			}
		}
		return false;
	}

	protected <T, E> AcNetResponse<T, E> preParseAcNetResponse(Response response, Type type) {
		AcNetResponse<T, E> acNetResponse = null;
		// A null response or body yields null rather than an error.
		if (response != null && response.body() != null) {
			try {
				BufferedSource source = response.body().source();
				// Buffers the whole body and reads a clone of the buffer, so the body stays unread
				// for the next consumer.
				source.request(Long.MAX_VALUE);
				Buffer buffer = source.buffer();
				String bodyStr = buffer.clone().readString(StandardCharsets.UTF_8);
				acNetResponse = gson.fromJson(bodyStr, type);
			} catch (IOException e) {
				// I/O failures while buffering surface as an unchecked RuntimeException.
				throw new RuntimeException(e);
			}
		}
		return acNetResponse;
	}
}
