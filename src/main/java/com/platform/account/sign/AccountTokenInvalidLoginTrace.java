/*
 * Builds read-only string maps for tracking events around re-login after a token becomes invalid:
 * token status checks, the re-login and freeze dialogs, missing identifiers and forgot-password
 * actions. Each static factory fills a new HashMap with log_tag, event_id and type plus any caller
 * values, and returns it wrapped read-only. Several factories share the event_id relogin_dialog
 * and are told apart by the method_id key, type or extra fields. No state is kept between calls.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountTokenInvalidLoginTrace {

    /**
     * Private, so the class is only used through its static members.
     */
    private AccountTokenInvalidLoginTrace() {
    }

    /**
     * log_tag value account_login_register matches the other trace classes, so these events share
     * their grouping.
     */
    public static final String LOG_TAG = "log_tag";
    public static final String STR_TOKEN_INVALID_LOGIN = "account_login_register";
    public static final String EVENT_ID = "event_id";


    /**
     * 重新登录弹窗
     */
    public static final String EVENT_QUERY_TOKEN_STATUS = "relogin_dialog";
    /**
     * Key method_id, set by queryLocalTokenStatus, requestTokenStatus and reloginDialogClose to
     * tell apart maps that share the relogin_dialog event_id.
     */
    public static final String METHOD_QUERY_LOCAL_TOKEN_STATUS = "method_id";
    public static final String TYPE = "type";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";

    /**
     * 查询本地token状态
     */

    @NonNull
    public static Map<String, String> queryLocalTokenStatus(@NonNull String errorCode,
                                                            @NonNull String errorMsg) {
        // Six entries. It differs from requestTokenStatus only in method_id and in type (local
        // here, network there).
        Map<String, String> map = new HashMap<>(6);
        map.put(LOG_TAG, STR_TOKEN_INVALID_LOGIN);
        map.put(EVENT_ID, EVENT_QUERY_TOKEN_STATUS);
        map.put(METHOD_QUERY_LOCAL_TOKEN_STATUS, "query_local_token_status");
        map.put(TYPE, "local");
        map.put(ERROR_CODE, errorCode);
        map.put(ERROR_MSG, errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 请求token状态
     */

    @NonNull
    public static Map<String, String> requestTokenStatus(@NonNull String errorCode,
                                                         @NonNull String errorMsg) {
        // Same keys and argument order as queryLocalTokenStatus, with method_id
        // request_token_status.
        Map<String, String> map = new HashMap<>(6);
        map.put(LOG_TAG, STR_TOKEN_INVALID_LOGIN);
        map.put(EVENT_ID, EVENT_QUERY_TOKEN_STATUS);
        map.put(METHOD_QUERY_LOCAL_TOKEN_STATUS, "request_token_status");
        map.put(TYPE, "network");
        map.put(ERROR_CODE, errorCode);
        map.put(ERROR_MSG, errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 重新登录弹窗
     */
    public static final String EVENT_RELOGIN_DIALOG = "relogin_dialog";
    public static final String INVERIFY_TYPE = "inverify_type";

    /**
     * 展示重新登录弹窗
     */

    @NonNull
    public static Map<String, String> reloginDialog(@NonNull String inverifyType) {
        // event_id relogin_dialog equals EVENT_QUERY_TOKEN_STATUS, so only type view and
        // inverify_type set this map apart from the token-status events.
        Map<String, String> map = new HashMap<>(4);
        map.put(LOG_TAG, STR_TOKEN_INVALID_LOGIN);
        map.put(EVENT_ID, EVENT_RELOGIN_DIALOG);
        map.put(TYPE, "view");
        map.put(INVERIFY_TYPE, inverifyType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 冻结弹窗按钮
     */
    public static final String EVENT_RELOGIN_DIALOG_LOGIN_PRIMARY = "relogin_dialog_login_freeze_btn";
    public static final String BTN_TEXT = "btn_text";

    /**
     * 点击冻结弹窗上的按钮
     *
     * @param btnText btnText
     * @return map
     */
    @NonNull
    public static Map<String, String> reloginDialogLoginFreezeBtn(@NonNull String btnText) {
        // The caller's button label goes under btn_text, so one event_id covers every button on
        // the freeze dialog.
        Map<String, String> map = new HashMap<>(4);
        map.put(LOG_TAG, STR_TOKEN_INVALID_LOGIN);
        map.put(EVENT_ID, EVENT_RELOGIN_DIALOG_LOGIN_PRIMARY);
        map.put(BTN_TEXT, btnText);
        map.put(TYPE, "click");
        return Collections.unmodifiableMap(map);
    }


    /**
     * Fixed btn_text for the close icon, so reloginDialogClose needs no label argument.
     */
    public static final String FREEZE_CLOSE = "close";
    public static final String EXPIRE_TYPE = "expire_type";
    public static final String EVENT_RELOGIN_DIALOG_CLOSE = "relogin_dialog_close";

    /**
     * 点击关闭按钮 icon
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> reloginDialogClose(@NonNull String expireType) {
        // EVENT_RELOGIN_DIALOG_CLOSE goes under method_id while event_id stays relogin_dialog. For
        // example, reloginDialogClose("x") gives method_id relogin_dialog_close, type click,
        // btn_text close and expire_type x.
        Map<String, String> map = new HashMap<>(6);
        map.put(LOG_TAG, STR_TOKEN_INVALID_LOGIN);
        map.put(EVENT_ID, EVENT_RELOGIN_DIALOG);
        map.put(METHOD_QUERY_LOCAL_TOKEN_STATUS, EVENT_RELOGIN_DIALOG_CLOSE);
        map.put(TYPE, "click");
        map.put(BTN_TEXT, FREEZE_CLOSE);
        map.put(EXPIRE_TYPE, expireType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 点击知道了按钮
     */
    public static final String EVENT_RELOGIN_DIALOG_FREEZE_KNOW = "relogin_dialog_logout_konw_btn";

    /**
     * Same shape as reloginDialogLoginFreezeBtn but with its own event_id, so clicks on the two
     * buttons are counted separately.
     */
    @NonNull
    public static Map<String, String> reloginDialogLogoutKonwBtn(@NonNull String btnText) {
        Map<String, String> map = new HashMap<>(4);
        map.put(LOG_TAG, STR_TOKEN_INVALID_LOGIN);
        map.put(EVENT_ID, EVENT_RELOGIN_DIALOG_FREEZE_KNOW);
        map.put(TYPE, "click");
        map.put(BTN_TEXT, btnText);
        return Collections.unmodifiableMap(map);
    }

    /**
     * ssoid为空
     */
    public static final String EVENT_RELOGIN_SSOID_NULL = "relogin_ssoid_null";

    /**
     * Error event with only the three fixed keys and no caller data.
     */
    @NonNull
    public static Map<String, String> reloginSsoidNull() {
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, STR_TOKEN_INVALID_LOGIN);
        map.put(EVENT_ID, EVENT_RELOGIN_SSOID_NULL);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * token 为空
     */

    public static final String EVENT_RELOGIN_PRIMARY_TOKEN_NULL = "relogin_primaryToken_null";

    /**
     * Error event, shaped like reloginSsoidNull and told apart only by event_id.
     */
    @NonNull
    public static Map<String, String> reloginPrimaryTokenNull() {
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, STR_TOKEN_INVALID_LOGIN);
        map.put(EVENT_ID, EVENT_RELOGIN_PRIMARY_TOKEN_NULL);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 忘记密码有异常
     */
    public static final String EVENT_RELOGIN_FORGET_PD_EXP = "relogin_forget_pd_exp";
    public static final String EVENT_RELOGIN_FORGET_PD = "relogin_forget_pd";

    /**
     * Error variant of the forgot-password event. It takes no exception detail.
     */
    @NonNull
    public static Map<String, String> reloginForgetPdExp() {
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, STR_TOKEN_INVALID_LOGIN);
        map.put(EVENT_ID, EVENT_RELOGIN_FORGET_PD_EXP);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 点击忘记密码
     */
    @NonNull
    public static Map<String, String> reloginForgetPd() {
        // Click event built from EVENT_RELOGIN_FORGET_PD, which is declared beside the exception
        // constant above.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, STR_TOKEN_INVALID_LOGIN);
        map.put(EVENT_ID, EVENT_RELOGIN_FORGET_PD);
        map.put(TYPE, "click");
        return Collections.unmodifiableMap(map);
    }


}
