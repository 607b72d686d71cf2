/*
 * Holds the string values written into logout tracking events: result labels, dialog and button
 * codes, event types and the step names of the logout flow.
 */
package com.platform.account.sign.logout;

/**
 * 登出埋点常量
 */
public class AcLogoutTraceConstants {
    public static final String TRACE_SUCCESS = "success";
    public static final String TRACE_FAIL = "fail";
    public static final String TRACE_SKIP = "skip";
    public static final String TRACE_TOKEN = "token";

    public static final String TRACE_LOGOUT = "logout";

    /**
     * Numeric codes are grouped by field and reused across groups, for example "1" is both
     * TRACE_REMINDER_REQUEST and TRACE_BTN_CANCLE, so a value only has meaning together with the
     * event field it is written to.
     */
    public static final String TRACE_REMINDER_REQUEST = "1";
    public static final String TRACE_AGAIN_REMINDER_REQUEST = "2";

    public static final String TRACE_TRUE = "true";
    public static final String TRACE_FALSE = "false";

    /**
     * Cancel codes use 1, 3 and 4; no constant in this group takes the value 2.
     */
    public static final String TRACE_BTN_CANCLE = "1";
    public static final String TRACE_BTN_CLEAR_CANCLE = "3";
    public static final String TRACE_BACK_CANCLE = "4";

    public static final String TRACE_TICKET = "ticket";

    public static final String TRACE_OLD_DIALOG_TYPE = "0";
    public static final String TRACE_NEW_DIALOG_TYPE = "1";

    public static final String TRACE_SUCCESS_CODE = "200";

    /**
     * TRACE_CLEAR_DATA and TRACE_APPLY_OR_SEND share "2", and TRACE_NO_CLEAR_DATA is "1", so
     * comparisons must go by the constant meant for the field, not by the raw value.
     */
    public static final String TRACE_CLEAR_DATA = "2";
    public static final String TRACE_NO_CLEAR_DATA = "1";
    public static final String TRACE_APPLY_OR_SEND = "2";

    public static final String TRACE_TYPE1 = "type1";

    /**
     * guardianProcess=0
     */
    public static final String TRACE_NOT_GUARDIANP_ROCESS = "0";

    public static final String TRACE_FIND_PHONE_OPEN = "查找开启";

    public static final String TRACE_FIND_PHONE_NO_OPEN = "查找未开启";

    /**
     * 未知登出场景
     */
    public static final String TRACE_LOGOUT_FROM_UNKNOWN = "unknown";
    /**
     * ssoid不一致
     */
    public static final String TRACE_NO_EQUALS_SSOID = "ssoid不一致";

    /**
     * TYPE_CLEAR_DATA and STEP_CLEAR_DATA both equal "clearData", so a reader of an event tells
     * type from step only by the field the value sits in.
     */
    public static final String TYPE_FIND = "find";
    /**
     * Type: 清除数据
     */
    public static final String TYPE_CLEAR_DATA = "clearData";

    public static final String STEP_INVALID = "invalid";
    /**
     * Step: 触发退出
     */
    public static final String STEP_INIT = "init";

    /**
     * Step: 权限校验
     */
    public static final String STEP_PROTECT = "protect";

    /**
     * Step: 用户信息填写
     */
    public static final String STEP_USERINFO = "userinfo";

    /**
     * Step: 查找手机
     */
    public static final String STEP_FINDPHONE = "findphone";

    /**
     * Step: 钱包
     */
    public static final String STEP_WALLET = "wallet";

    /**
     * Step: 云服务提示
     */
    public static final String STEP_CLOUD_TIPS = "cloudTips";

    /**
     * Step: 绑定手机号
     */
    public static final String STEP_BIND_PHONE = "bindPhone";

    /**
     * Step: 验证
     */
    public static final String STEP_VERIFY = "verify";

    /**
     * Step: 后台接口调用
     */
    public static final String STEP_API = "api";

    /**
     * Step: 清除数据
     */
    public static final String STEP_CLEAR_DATA = "clearData";


    /**
     * Step: 完成清除数据退出带页面
     */
    public static final String STEP_COMPLETE = "complete";

    /**
     * Step: 清除数据提醒页
     */
    public static final String STEP_REMIND = "remind";

    /**
     * Step:  结束
     */
    public static final String STEP_END = "end";
}
