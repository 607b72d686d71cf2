/*
 * Builds an unmodifiable six-entry map for the account_redpoint view event under log_tag
 * set_entry. node_id and redpoint_id hold the caller's strings unchanged, and a null one is stored
 * as a null value.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SetEntryTrace {

	private SetEntryTrace(){}

	/**
	 * 账户红点
	 */
	@NonNull
	public static Map<String, String> accountRedpoint(@NonNull String nodeId,
													   @NonNull String redpointId){
		Map<String, String> map = new HashMap<>(6);
		map.put("event_id", "account_redpoint");
		map.put("type", "view");
		map.put("event_result", "empty");
		map.put("node_id", nodeId);
		map.put("redpoint_id", redpointId);
		map.put("log_tag", "set_entry");
		return Collections.unmodifiableMap(map);
	}

}
