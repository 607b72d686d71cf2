/*
 * Builds unmodifiable string maps for events tagged login_half, one factory per event with no
 * shared state. Every map holds event_id, event_result, type and log_tag. View events pair type
 * view with event_result empty, and click events pair type click with event_result page. The
 * Delete, Remind and FirstExitClearBtn factories also add page_mode native_page. Four factories
 * take a resultId and store it as result_id.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginHalfTrace {

	private LoginHalfTrace() {
	}

	/**
	 * event_id
	 * exit_account
	 * type
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccount() {
		// Four fixed entries and no caller input, so every call yields an equal map.
		Map<String, String> map = new HashMap<>(4);
		map.put("event_id", "exit_account");
		map.put("event_result", "empty");
		map.put("type", "view");
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_cancel_btn
	 * type
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountCancelBtn() {
		// Same four keys as exitAccount but as a click, so event_result is page instead of empty.
		Map<String, String> map = new HashMap<>(4);
		map.put("event_id", "exit_account_cancel_btn");
		map.put("event_result", "page");
		map.put("type", "click");
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_delete
	 * type
	 * page_mode
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountDelete() {
		// Differs from exitAccount only by its event_id and the added page_mode entry, which gives
		// five entries.
		Map<String, String> map = new HashMap<>(5);
		map.put("event_id", "exit_account_delete");
		map.put("event_result", "empty");
		map.put("type", "view");
		map.put("page_mode", "native_page");
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_delete_cancel_btn
	 * type
	 * page_mode
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountDeleteCancelBtn() {
		// Click counterpart of exitAccountDelete, with the same native_page page_mode.
		Map<String, String> map = new HashMap<>(5);
		map.put("event_id", "exit_account_delete_cancel_btn");
		map.put("event_result", "page");
		map.put("type", "click");
		map.put("page_mode", "native_page");
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_delete_exit_btn
	 * type
	 * page_mode
	 * result_id
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountDeleteExitBtn(@NonNull String resultId) {
		// result_id takes the caller's value unchanged. With page_mode this makes six entries,
		// tied with exitAccountFirstExitClearBtn for the most in this class.
		Map<String, String> map = new HashMap<>(6);
		map.put("event_id", "exit_account_delete_exit_btn");
		map.put("event_result", "page");
		map.put("type", "click");
		map.put("page_mode", "native_page");
		map.put("result_id", resultId);
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_delete_forget_secret_btn
	 * type
	 * page_mode
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountDeleteForgetSecretBtn() {
		// No caller input; same shape as exitAccountDeleteCancelBtn apart from event_id.
		Map<String, String> map = new HashMap<>(5);
		map.put("event_id", "exit_account_delete_forget_secret_btn");
		map.put("event_result", "page");
		map.put("type", "click");
		map.put("page_mode", "native_page");
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_exit_btn
	 * type
	 * result_id
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountExitBtn(@NonNull String resultId) {
		// A result_id click without page_mode: five entries, against six for
		// exitAccountDeleteExitBtn.
		Map<String, String> map = new HashMap<>(5);
		map.put("event_id", "exit_account_exit_btn");
		map.put("event_result", "page");
		map.put("type", "click");
		map.put("result_id", resultId);
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_first
	 * type
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountFirst() {
		// Same four-entry view shape as exitAccount; only event_id separates the two.
		Map<String, String> map = new HashMap<>(4);
		map.put("event_id", "exit_account_first");
		map.put("event_result", "empty");
		map.put("type", "view");
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_first_cancel_btn
	 * type
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountFirstCancelBtn() {
		// Click counterpart of exitAccountFirst, four entries with event_result page.
		Map<String, String> map = new HashMap<>(4);
		map.put("event_id", "exit_account_first_cancel_btn");
		map.put("event_result", "page");
		map.put("type", "click");
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_first_exit_btn
	 * type
	 * result_id
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountFirstExitBtn(@NonNull String resultId) {
		// Same five-key shape as exitAccountExitBtn; event_id alone tells the two apart.
		Map<String, String> map = new HashMap<>(5);
		map.put("event_id", "exit_account_first_exit_btn");
		map.put("event_result", "page");
		map.put("type", "click");
		map.put("result_id", resultId);
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_first_exit_clear_btn
	 * type
	 * page_mode
	 * result_id
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountFirstExitClearBtn(@NonNull String resultId) {
		// The only First factory with page_mode, so it matches exitAccountDeleteExitBtn in shape
		// at six entries.
		Map<String, String> map = new HashMap<>(6);
		map.put("event_id", "exit_account_first_exit_clear_btn");
		map.put("event_result", "page");
		map.put("type", "click");
		map.put("page_mode", "native_page");
		map.put("result_id", resultId);
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_forget_secret_btn
	 * type
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountForgetSecretBtn() {
		// Lacks page_mode, unlike exitAccountDeleteForgetSecretBtn, so the two maps differ in size
		// as well as in event_id.
		Map<String, String> map = new HashMap<>(4);
		map.put("event_id", "exit_account_forget_secret_btn");
		map.put("event_result", "page");
		map.put("type", "click");
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_remind
	 * type
	 * page_mode
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountRemind() {
		// A native_page view with no caller input, five entries.
		Map<String, String> map = new HashMap<>(5);
		map.put("event_id", "exit_account_remind");
		map.put("event_result", "empty");
		map.put("type", "view");
		map.put("page_mode", "native_page");
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

	/**
	 * event_id
	 * exit_account_remind_btn
	 * type
	 * page_mode
	 * log_tag
	 * login_half
	 */
	@NonNull
	public static Map<String, String> exitAccountRemindBtn() {
		// Click counterpart of exitAccountRemind. These two are the only Remind events, and both
		// carry page_mode.
		Map<String, String> map = new HashMap<>(5);
		map.put("event_id", "exit_account_remind_btn");
		map.put("event_result", "page");
		map.put("type", "click");
		map.put("page_mode", "native_page");
		map.put("log_tag", "login_half");
		return Collections.unmodifiableMap(map);
	}

}
