/*
 * Event posted when the page calls onFinish, asking to close its WebView. It inherits
 * subscribeHash from SingleSubscribeEvent, so a receiver can tell which WebView sent it. When
 * needResult is true, operate may carry the page's result, parsed from JSON by
 * JSFinishOperate.fromGson. OnFinishExecutor builds it with the WebView's hashCode as the hash.
 */
package com.platform.usercenter.credits.widget.webview;

import com.jalrovik.json.JsonUtils;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * H5调用onFinish时发送的WebView关闭事件
 */
@Keep
public class JSFinishEvent extends SingleSubscribeEvent {

    /**
     * 客户端期望h5返回具体的值 值的具体内容见operate
     */
    public boolean needResult = false;
    public JSFinishOperate operate;

    /**
     * The hash identifies the sender; needResult stays false and operate stays null.
     */
    public JSFinishEvent(int subscribeHash) {
        this.subscribeHash = subscribeHash;
    }

    /**
     * Chains to the single-argument constructor so the hash is set before the result fields.
     */
    public JSFinishEvent(boolean needResult, JSFinishOperate operate,
        int subscribeHash) {
        this(subscribeHash);
        this.needResult = needResult;
        this.operate = operate;
    }

    /**
     * H5返回给客户端的操作结果
     */
    @Keep
    public static class JSFinishOperate {
        public static final String KEY_OPERATE_TYPE_NEEDREGISTER = "needRegister";
        public static final String KEY_OPERATE_TYPE_VERIFY_SYSTEM = "verifySystem";
        public static final String KEY_OPERATE_TYPE_EMERGENCY_REBINDMOBILE =
            "emergency.reBindMobile";
        public static final String KEY_OPERATE_TYPE_BINDEMAIL = "bindEmail";
        public static final String KEY_OPERATE_TYPE_FINDPD2LOGOUT = "findPwd2Logout";
        public static final String KEY_OPERATE_TYPE_LOGIN_VERIFY = "loginVerify";

        /**
         * 1. 操作类型 operateType
         * 1.1 需要登录 operateType = KEY_OPERATE_TYPE_NEEDREGISTER
         * 1.2 需要账号安全 operateType = KEY_OPERATE_TYPE_VERIFY_SYSTEM
         * 1.3 需要进行应急换绑操作 operateType = KEY_OPERATE_TYPE_EMERGENCY_REBINDMOBILE
         * 1.4 需要绑定邮箱 operateType = KEY_OPERATE_TYPE_BINDEMAIL
         * 1.5 找回密码后注销账号 operateType = KEY_OPERATE_TYPE_FINDPD2LOGOUT
         * 1.6 登录验证 operateType = KEY_OPERATE_TYPE_LOGIN_VERIFY
         * 2. 后续是否需要继续操作 operateResult
         * 2.1 operateResult = needReScan KEY_OPERATE_NEED_RESCAN
         * 2.2 operateResult = needRegister KEY_OPERATE_NEED_REGISTER
         * 2.3 operateResult = Logout KEY_OPERATE_NEED_LOGOUT
         * 2.4 operateResult = creditMarket KEY_OPERATE_CREDIT_MARKET
         * 3. 是否成功 operateSuccess
         */
        public static final String KEY_OPERATE_NEED_RESCAN = "needReScan";
        public static final String KEY_OPERATE_NEED_REGISTER = "needRegister";
        public static final String KEY_OPERATE_CREDIT_MARKET = "creditMarket";
        /**
         * Unlike the other values, this one starts with an upper-case letter, so pages must send
         * exactly "Logout" for a match.
         */
        public static final String KEY_OPERATE_NEED_LOGOUT = "Logout";

        public boolean operateSuccess;
        public String operateType;
        public String operateResult;

        /**
         * Maps the JSON fields operateSuccess, operateType and operateResult onto this class. A
         * missing field keeps its Java default: false or null.
         */
        public static JSFinishOperate fromGson(String json) {
            try {
                return JsonUtils.fromJson(json, JSFinishOperate.class);
            } catch (Exception e) {
                // Any parse failure is logged and turned into a null result, so callers must allow
                // operate to be null.
                Logger2.logError(e);
                return null;
            }
        }

        @Override
        public String toString() {
            return "JSFinishOperate{" +
                "operateSuccess=" + operateSuccess +
                ", operateType='" + operateType + '\'' +
                ", operateResult='" + operateResult + '\'' +
                '}';
        }
    }
}
