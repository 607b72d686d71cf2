/*
 * Event that reports a finished operation to one subscriber, identified by the inherited
 * subscribeHash. The nested JSFinishOperate carries a success flag, an operation type such as the
 * KEY_OPERATE constants, and a result string, and can be parsed from JSON.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

import com.jalrovik.util.JsonUtils;

import com.jalrovik.log.Logger;

@Keep
public class JSFinishEvent extends SingleSubscribeEvent {
    @Keep
    public static class JSFinishOperate {
        public static final String KEY_OPERATE_TYPE_FINDPD2LOGOUT = "findPwd2Logout";
        public static final String KEY_OPERATE_TYPE_LOGIN_VERIFY = "loginVerify";
        public static final String KEY_OPERATE_TYPE_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile";
        public static final String KEY_OPERATE_NEED_REGISTER = "needRegister";
        public static final String KEY_OPERATE_NEED_RESCAN = "needReScan";

        public static final String KEY_OPERATE_TYPE_VERIFY_SYSTEM = "verifySystem";

        public boolean operateSuccess;
        public String operateType;
        public String operateResult;

        /**
         * Returns null instead of throwing when the JSON cannot be parsed; the exception is only
         * logged, so callers must check for null.
         */
        public static JSFinishOperate fromGson(String gson) {
            JSFinishOperate result = null;
            try {
                result = (JSFinishOperate) JsonUtils.parseObject(JSFinishOperate.class, gson);
            } catch (Exception e) {
                Logger.logException(e);
            }
            return result;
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

    public static final String EVENT_TYPE = "type_JsFinish";
    /**
     * Stays false unless the three-argument constructor sets it.
     */
    public boolean needResult = false;
    public JSFinishOperate operate;

    public JSFinishEvent(int subscribeHash) {
        this.subscribeHash = subscribeHash;

    }

    public JSFinishEvent(boolean needResult, JSFinishOperate operate, int subscribeHash) {
        // Delegates so that both constructors set subscribeHash the same way.
        this(subscribeHash);
        this.needResult = needResult;
        this.operate = operate;
    }
}
