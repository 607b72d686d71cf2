/*
 * Describes one remote login or register method as an id plus a list of allowed type strings;
 * @Keep keeps the field names intact through code shrinking.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RemoteLoginRegisterTypeConfig {

    //可用第三方应用
    public static final String KEY_AVAILABLE_THIRDAPPS = "availableThirdApps";

    protected String id;//登录方式id
    protected List<String> validateTypes = new ArrayList<>();//登录可用类型

    public String getId() {
        return id;
    }

    /**
     * A null field yields a fresh empty list, so callers can iterate without a null check, but
     * anything added to that list is lost.
     */
    public List<String> getValidTypes() {
        return validateTypes == null ? new ArrayList<>() : validateTypes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginValidTypes(List<String> loginValidTypes) {
        this.validateTypes = loginValidTypes;
    }

}
