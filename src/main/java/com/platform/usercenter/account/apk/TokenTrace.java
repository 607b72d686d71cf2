/*
 * Builds an unmodifiable nine-entry map under log_tag 101 and event_id 101308. It has five fixed
 * entries, including version 1.0 and channel dcs_channel, and then the four caller strings stored
 * unchanged under camelCase keys. Nothing is kept between calls.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TokenTrace {

	private TokenTrace(){}

	/**
	 * token上报
	 */
	@NonNull
	public static Map<String, String> tokenUpload(@NonNull String loginToken,
												   @NonNull String refreshTicket,
												   @NonNull String hasLoginToken,
												   @NonNull String primaryToken){
		Map<String, String> map = new HashMap<>(9);
		map.put("method_id", "token_upload");
		map.put("log_tag", "101");
		map.put("event_id", "101308");
		map.put("version", "1.0");
		map.put("channel", "dcs_channel");
		map.put("loginToken", loginToken);
		map.put("refreshTicket", refreshTicket);
		map.put("hasLoginToken", hasLoginToken);
		map.put("primaryToken", primaryToken);
		return Collections.unmodifiableMap(map);
	}

}
