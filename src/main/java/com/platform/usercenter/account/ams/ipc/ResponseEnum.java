/*
 * Each constant pairs a fixed integer, sent to the caller as the ResultReceiver result code, with
 * an English remark sent as the message. The failure codes are grouped in hundreds below -32000,
 * one hundred per area: general, network, authorisation, OAuth, token refresh, page jumps, caller
 * checks, moving home, then verify and complete.
 */
package com.platform.usercenter.account.ams.ipc;

/**
 * Result codes and messages that the account app sends back to an SDK caller over IPC (see
 * {@link ResultHelper}): {@link #SUCCESS} is 0, every failure a negative code of its own.
 */
public enum ResponseEnum {
    SUCCESS(0, "success"),
    CANCEL(-32002, "user cancel"),

    /**
     * Network failures (-321xx).
     */
    NETWORK_DATA_NULL(-32101, "network response data is null"),

    /**
     * Silent authorisation failures (-322xx).
     */
    AUTH_REQ_PARAMS_NULL(-32201, "request params is null"),
    AUTH_CALLED_FREQUENTLY_ERROR(-32202, "called too frequently"),
    AUTH_LOGIN_ERROR(-32203, "login error"),
    AUTH_NOT_SHOW_PAGE(-32204, "request does not allow showing a page"),
    AUTH_VERIFY_ERROR(-32205, "verify error"),

    /**
     * OAuth page flow failures (-323xx).
     */
    OAUTH_NO_LOGIN_ERROR(-32301, "no account is logged in"),
    OAUTH_H5_NO_RESPONSE(-32302, "oauth page returned no response"),
    OAUTH_H5_DATA_ERROR(-32303, "oauth page returned invalid data"),
    OAUTH_H5_OPERATE_FAILED(-32304, "oauth page operation failed"),

    /**
     * Token refresh failures (-324xx).
     */
    REFRESH_V1_TOKEN_FREQUENTLY_ERROR(-32401, "token refreshed too frequently"),

    /**
     * Failures to start a page for the caller, and internal errors (-325xx).
     */
    ERROR_JUMP_UNKNOWN(-32501, "jump failed"),
    ERROR_JUMP_IN_BACKGROUND(-32502, "cannot start a page from the background"),
    ERROR_UNKNOWN_INNER_ERROR(-32503, "unknown inner error"),

    /**
     * Checks on the IPC caller and its request type (-326xx).
     */
    REMOTE_CALLED_INFO_NONE(-32601, "caller info is missing"),
    REMOTE_CALLED_APP_ILLEGAL(-32602, "caller app is illegal"),
    REMOTE_REQ_TYPE_ILLEGAL(-32603, "request type is illegal"),
    REMOTE_UNKNOWN_ERROR(-32604, "remote unknown error"),

    /**
     * Failures of the move-home flow (-327xx).
     */
    MOVE_HOME_CTA_NOT_PASS(-32701, "privacy agreement not accepted"),
    MOVE_HOME_LOCAL_TOKEN_IS_EMPTY(-32702, "local token is empty"),
    MOVE_HOME_ACCOUNT_ALREADY_LOGIN(-32703, "account already logged in"),
    MOVE_HOME_SSOID_IS_NULL(-32704, "ssoid is null"),
    MOVE_HOME_SSOID_ENCRYPT_ERROR(-32705, "ssoid encrypt error"),

    /**
     * Cancelled or failed verify and complete steps (-328xx).
     */
    VERIFY_RESULT_CODE_CANCEL(-32801, "verify canceled"),
    COMPLETE_RESULT_CODE_CANCEL(-32802, "complete canceled"),
    COMPLETE_RESULT_CODE_EXIST(-32803, "complete info already exists"),
    COMPLETE_RESULT_CODE_FAILED(-32804, "complete failed");

    /**
     * SDK callers receive this value as the result code, so an existing value must not change.
     */
    private final int code;
    private final String remark;

    ResponseEnum(int code, String remark) {
        this.code = code;
        this.remark = remark;
    }

    public int getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }
}
