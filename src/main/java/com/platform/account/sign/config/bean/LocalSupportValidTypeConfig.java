/*
 * Immutable holder of a flag choosing whether local validation-type support is checked, plus the
 * supported types.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

@Keep
public class LocalSupportValidTypeConfig {

    /**
     * Passing a bare null for the varargs, as the interface default does, stores a null array
     * rather than an array holding null.
     */
    public LocalSupportValidTypeConfig(boolean isCheckLocalValidType, String... supportValidTypes) {
        this.isCheckLocalValidType = isCheckLocalValidType;
        this.supportValidTypes = supportValidTypes;
    }

    /**
     *是否开启手机端校验，false不检测直接参与登录注册的筛选。
     */
    private final boolean isCheckLocalValidType;

    /**
     * 该模块支持的验证类型
     */
    private final String[] supportValidTypes;

    public String[] getSupportValidTypes() {
        return supportValidTypes;
    }

    public boolean isCheckLocalValidType() {
        return isCheckLocalValidType;
    }
}
