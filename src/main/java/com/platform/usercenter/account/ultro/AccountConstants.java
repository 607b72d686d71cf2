/*
 * Shared int codes and intent extra keys for register and login operations and their request
 * status.
 */
package com.platform.usercenter.account.ultro;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public final class AccountConstants {
    /**
     * 注册-登录操作消息类型
     */
    public final static int MSG_WHAT_UC_OPERATE_REGITSER = 30001000;
    public final static int MSG_WHAT_UC_OPERATE_LOGIN = 40001000;
    /**
     * 注册-登录意图中，预期返回解析数据的约定KEY
     */
    public final static String EXTRA_KEY_PARSE_PARAMS = "EXTRA_KEY_PARSE_PARAMS";
    /**
     * 注册-登录意图中，节点信使的约定KEY
     */
    public final static String EXTRA_KEY_ACCOUNT_OPERATE_MESSENGER = "EXTRA_KEY_ACCOUNT_OPERATE_MESSENGER";

    /**
     * 请求状态
     */
    public static final int REQ_SUCCESS = 30001001;
    /**
     * All four int values are distinct, so none can be mistaken for another when compared.
     */
    public static final int REQ_FAILED = 30001002;
}
