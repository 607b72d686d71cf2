/*
 * Builds unmodifiable three-entry string maps for two events tagged quit_account. Each holds
 * event_id, the caller's value and log_tag, with no type, event_result or method_id key.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class QuitAccountTrace {

	private QuitAccountTrace(){}

	/**
	 * 退出账号
	 */
	@NonNull
	public static Map<String, String> quitBtn(@NonNull String needPd){
		Map<String, String> map = new HashMap<>(3);
		map.put("event_id", "quit_btn");
		map.put("need_pd", needPd);
		map.put("log_tag", "quit_account");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 点击退出二次弹框
	 */
	@NonNull
	public static Map<String, String> quitDialogBtn(@NonNull String resultId){
		Map<String, String> map = new HashMap<>(3);
		map.put("event_id", "quit_dialog_btn");
		map.put("result_id", resultId);
		map.put("log_tag", "quit_account");
		return Collections.unmodifiableMap(map);
	}

}
