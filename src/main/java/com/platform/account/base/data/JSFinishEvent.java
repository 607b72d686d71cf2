/*
 * Event that either names a subscriber by hash or carries an operation result with a flag saying
 * whether a result is wanted. The nested JSFinishOperate holds a success flag, a type string and a
 * raw result string, and can be built from JSON. Its constants are the known operation type
 * strings.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;

@Keep
public class JSFinishEvent {
    public JSFinishOperate operate;
    public boolean needResult = false;
    public int subscribeHash;
    /**
     * Sets only subscribeHash; operate stays null and needResult stays false.
     */
    public JSFinishEvent(int hash) {
        this.subscribeHash = hash;
    }

    /**
     * subscribeHash stays 0 with this constructor.
     */
    public JSFinishEvent(boolean needResult, JSFinishOperate operate) {
        this.needResult = needResult;
        this.operate = operate;
    }

    @Keep
    public static final class JSFinishOperate {
        public boolean operateSuccess;
        public String operateType;
        public String operateResult;

        public static final String KEY_OPERATE_TYPE_FINDPD2LOGOUT = "findPwd2Logout";
        public static final String KEY_OPERATE_TYPE_LOGIN_VERIFY = "loginVerify";
        /**
         * 用于业务侧重新注册
         */
        public static final String KEY_OPERATE_NEED_REGISTER = "needRegister";

        /**
         * 用于业务侧重新查询授权状态
         */
        public static final String KEY_OPERATE_NEED_RESCAN = "needReScan";

        public static final String KEY_OPERATE_TYPE_VERIFY_SYSTEM = "verifySystem";

        /*校验急救的结果*/

        public static final String KEY_OPERATE_TYPE_EMERGENCY_REBINDMOBILE = "emergency" +
                ".reBindMobile";

        /**
         * Any exception thrown while parsing is logged and turned into null, so callers must check
         * for null.
         */
        public static JSFinishOperate fromGson(String json) {
            try {
                return JsonUtils.parseObject(JSFinishOperate.class, json);
            } catch (Exception e) {
                Logger2.logException(e);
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
