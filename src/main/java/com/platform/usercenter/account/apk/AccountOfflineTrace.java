/*
 * Builds unmodifiable string maps for three events tagged account_offline. Each map carries
 * event_id, type, event_result and sale_region, and btn and page also carry is_half. Nothing is
 * shared between calls.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountOfflineTrace {

	private AccountOfflineTrace(){}

	/**
	 * 点击事件触发
	 */
	@NonNull
	public static Map<String, String> btn(@NonNull String isHalf,
										   @NonNull String saleRegion){
		// A click event: type is click and event_result is page, whereas the two view events below
		// record empty.
		Map<String, String> map = new HashMap<>(6);
		map.put("event_id", "btn");
		map.put("type", "click");
		map.put("event_result", "page");
		map.put("is_half", isHalf);
		map.put("sale_region", saleRegion);
		map.put("log_tag", "account_offline");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 下线页面曝光
	 */
	@NonNull
	public static Map<String, String> page(@NonNull String isHalf,
											@NonNull String saleRegion){
		Map<String, String> map = new HashMap<>(6);
		map.put("event_id", "page");
		map.put("type", "view");
		map.put("event_result", "empty");
		map.put("is_half", isHalf);
		map.put("sale_region", saleRegion);
		map.put("log_tag", "account_offline");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 下线触达曝光
	 */
	@NonNull
	public static Map<String, String> touchOffline(@NonNull String saleRegion){
		// Takes no isHalf, so this map has five entries rather than six.
		Map<String, String> map = new HashMap<>(5);
		map.put("event_id", "touch_offline");
		map.put("type", "view");
		map.put("event_result", "empty");
		map.put("sale_region", saleRegion);
		map.put("log_tag", "account_offline");
		return Collections.unmodifiableMap(map);
	}

}
