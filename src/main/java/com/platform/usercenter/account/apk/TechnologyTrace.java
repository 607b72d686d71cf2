/*
 * Builds an unmodifiable six-entry map for protocol_fail under log_tag 106 and event_id
 * 10607100001. protocol_fail appears as both method_id and type, beside the caller's result and
 * className.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TechnologyTrace {

	private TechnologyTrace(){}

	/**
	 * 协议解析后失败
	 */
	@NonNull
	public static Map<String, String> protocolFail(@NonNull String result,
													@NonNull String className){
		Map<String, String> map = new HashMap<>(6);
		map.put("method_id", "protocol_fail");
		map.put("log_tag", "106");
		map.put("event_id", "10607100001");
		map.put("type", "protocol_fail");
		map.put("result", result);
		map.put("className", className);
		return Collections.unmodifiableMap(map);
	}

}
