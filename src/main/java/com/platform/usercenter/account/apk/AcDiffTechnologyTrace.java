/*
 * Builds one fixed-shape string map per event. Every factory puts a method_id naming the event, a
 * log_tag and an event_id, then copies its arguments under set keys and returns an unmodifiable
 * view. The backing HashMap is local and never kept, so a returned map can't change later, and put
 * on it throws UnsupportedOperationException. No state is shared, so calls may come in any order.
 * Several events share one log_tag and event_id pair and differ only in method_id.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcDiffTechnologyTrace {

	private AcDiffTechnologyTrace(){}

	/**
	 * 切号
	 */
	@NonNull
	public static Map<String, String> doRequestSwitchAccount(@NonNull String className,
															   @NonNull String sourcePageId){
		// The capacity argument is only a sizing hint. @NonNull is not checked at run time and
		// HashMap accepts null values, so a null className or sourcePageId is stored as a null
		// value rather than rejected.
		Map<String, String> map = new HashMap<>(5);
		map.put("method_id", "do_request_switch_account");
		map.put("log_tag", "100");
		map.put("event_id", "100000");
		map.put("className", className);
		map.put("source_page_id", sourcePageId);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 获取服务状态
	 */
	@NonNull
	public static Map<String, String> findPhoneServiceConnect(@NonNull String result,
															   @NonNull String className,
															   @NonNull String status){
		// Only this factory uses event_id 90000003, so this event can be told apart from the other
		// 106-tagged ones without reading method_id.
		Map<String, String> map = new HashMap<>(6);
		map.put("method_id", "find_phone_service_connect");
		map.put("log_tag", "106");
		map.put("event_id", "90000003");
		map.put("result", result);
		map.put("className", className);
		map.put("status", status);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 验证结果
	 */
	@NonNull
	public static Map<String, String> getVerifyCaptcha(@NonNull String resultId){
		// result_id is the only caller value and the other three entries are constants, so two
		// calls with the same resultId return equal maps.
		Map<String, String> map = new HashMap<>(4);
		map.put("method_id", "get_verify_captcha");
		map.put("log_tag", "100");
		map.put("event_id", "100102");
		map.put("result_id", resultId);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 注销任务回调
	 */
	@NonNull
	public static Map<String, String> irequestTaskCallback(@NonNull String logout,
															@NonNull String result){
		// Shares log_tag 106 and event_id 90000001 with queryValidateResult, both
		// requestLogoutAfterVerifyPwd overloads and safeVerificationContainerInitData, so
		// method_id is what separates these five.
		Map<String, String> map = new HashMap<>(5);
		map.put("method_id", "irequest_task_callback");
		map.put("log_tag", "106");
		map.put("event_id", "90000001");
		map.put("logout", logout);
		map.put("result", result);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 按照业务类型跳转绑定
	 */
	@NonNull
	public static Map<String, String> jumpBindByBusinessType(@NonNull String timestamp){
		// timestamp arrives as an already formatted string and is stored unchanged; no parsing or
		// clock read happens here.
		Map<String, String> map = new HashMap<>(4);
		map.put("method_id", "jump_bind_by_business_type");
		map.put("log_tag", "101");
		map.put("event_id", "10105800301");
		map.put("timestamp", timestamp);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 注销接口请求
	 */
	@NonNull
	public static Map<String, String> logout(@NonNull String needPd,
											  @NonNull String resultId){
		// logout and logoutOnClick both use log_tag 102 with event_id 102207. This one adds
		// need_pd, so the two can be told apart by method_id or by whether need_pd is present.
		Map<String, String> map = new HashMap<>(5);
		map.put("method_id", "logout");
		map.put("log_tag", "102");
		map.put("event_id", "102207");
		map.put("need_pd", needPd);
		map.put("result_id", resultId);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 注销按钮点击
	 */
	@NonNull
	public static Map<String, String> logoutOnClick(@NonNull String resultId){
		Map<String, String> map = new HashMap<>(4);
		map.put("method_id", "logout_on_click");
		map.put("log_tag", "102");
		map.put("event_id", "102207");
		map.put("result_id", resultId);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 验证密码状态
	 */
	@NonNull
	public static Map<String, String> queryValidateResult(@NonNull String queryValidateResult){
		Map<String, String> map = new HashMap<>(4);
		map.put("method_id", "query_validate_result");
		map.put("log_tag", "106");
		map.put("event_id", "90000001");
		map.put("queryValidateResult", queryValidateResult);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 重新修改注销结果状态
	 */
	@NonNull
	public static Map<String, String> requestLogoutAfterVerifyPwd(@NonNull String className,
																   @NonNull String afterPd){
		// This overload and the single-argument one below share method_id, log_tag and event_id
		// but store their flag under different keys, afterPd here and afterPwd there, so the key
		// that appears depends on the overload called.
		Map<String, String> map = new HashMap<>(5);
		map.put("method_id", "request_logout_after_verify_pwd");
		map.put("log_tag", "106");
		map.put("event_id", "90000001");
		map.put("className", className);
		map.put("afterPd", afterPd);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 注销请求状态
	 */
	@NonNull
	public static Map<String, String> requestLogoutVerifyPwd(@NonNull String resultId,
															  @NonNull String className){
		// The only factory here with event_id 90000002.
		Map<String, String> map = new HashMap<>(5);
		map.put("method_id", "request_logout_verify_pwd");
		map.put("log_tag", "106");
		map.put("event_id", "90000002");
		map.put("result_id", resultId);
		map.put("className", className);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 设置密码请求
	 */
	@NonNull
	public static Map<String, String> resetPdLogin(@NonNull String failId,
													@NonNull String className){
		// Besides the caller's values it adds verify_scenes set to RESET_PD_LOGIN, for six
		// entries. It is the only factory in this class with a fixed key beyond the usual three.
		Map<String, String> map = new HashMap<>(6);
		map.put("method_id", "reset_pd_login");
		map.put("log_tag", "102");
		map.put("event_id", "102107");
		map.put("verify_scenes", "RESET_PD_LOGIN");
		map.put("fail_id", failId);
		map.put("className", className);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 初始化安全验证容器
	 */
	@NonNull
	public static Map<String, String> safeVerificationContainerInitData(@NonNull String operateKey,
																			 @NonNull String requestCode){
		// operateKey and requestCode are taken as strings, so a numeric request code is converted
		// by the caller before this call.
		Map<String, String> map = new HashMap<>(5);
		map.put("method_id", "safe_verification_container_init_data");
		map.put("log_tag", "106");
		map.put("event_id", "90000001");
		map.put("operateKey", operateKey);
		map.put("requestCode", requestCode);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 显示验证码页面
	 */
	@NonNull
	public static Map<String, String> showVerifyCodePage(@NonNull String captchaSource){
		// Pairs with getVerifyCaptcha by tag: both use log_tag 100, with event_id 100101 here and
		// 100102 there.
		Map<String, String> map = new HashMap<>(4);
		map.put("method_id", "show_verify_code_page");
		map.put("log_tag", "100");
		map.put("event_id", "100101");
		map.put("captcha_source", captchaSource);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 重新修改注销结果状态
	 */
	@NonNull
	public static Map<String, String> requestLogoutAfterVerifyPwd(@NonNull String afterPwd){
		// Single-argument overload with no className entry. The value goes under afterPwd, which
		// gives four entries instead of five.
		Map<String, String> map = new HashMap<>(4);
		map.put("method_id", "request_logout_after_verify_pwd");
		map.put("log_tag", "106");
		map.put("event_id", "90000001");
		map.put("afterPwd", afterPwd);
		return Collections.unmodifiableMap(map);
	}

}
