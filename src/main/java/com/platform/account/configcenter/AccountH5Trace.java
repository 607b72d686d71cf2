/*
 * Builds the read-only key-value payloads that are uploaded as trace events around cloud-delivered
 * H5 URL lookups. It makes one map for the request and one for its response, and both carry the
 * same log tag and the type "network".
 */
package com.platform.account.configcenter;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * H5 URL 获取埋点数据工具类
 */
public class AccountH5Trace {
	
	private AccountH5Trace() {
	}
	
	/**
	 * 云端下发URL请求数据上报
	 *
	 * @param urlType
	 */
	@NonNull
	public static Map<String, String> getUrlRequest(@NonNull String urlType) {
		Map<String, String> map = new HashMap<>(4);
		map.put("log_tag", "account_h5_url");
		map.put("event_id", "get_url_request");
		map.put("url_type", urlType);
		map.put("type", "network");
		// Wrapped as unmodifiable, so a receiver cannot add or change fields of the event.
		return Collections.unmodifiableMap(map);
	}
	
	/**
	 * 云端下发URL响应数据上报
	 *
	 * @param resultId
	 * @param errorCode
	 * @param errorMsg
	 * @param urlType
	 * @param url
	 */
	@NonNull
	public static Map<String, String> getUrlResponse(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg, @NonNull String urlType, @NonNull String url) {
		// Holds the shared tag, event id and type, plus the five caller values, each stored
		// unchanged under its own key.
		Map<String, String> map = new HashMap<>(8);
		map.put("log_tag", "account_h5_url");
		map.put("event_id", "get_url_response");
		map.put("type", "network");
		map.put("result_id", resultId);
		map.put("error_code", errorCode);
		map.put("error_msg", errorMsg);
		map.put("url_type", urlType);
		map.put("url", url);
		return Collections.unmodifiableMap(map);
	}
}
