/*
 * Describes one remote login/register type: its id, a requireSsoid value and the list of
 * validation types it allows. The list starts empty, but the constructor and setLoginValidTypes
 * may replace it with null.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AcRemoteLoginRegisterTypeConfig {

    public static final String KEY_AVAILABLE_THIRDAPPS = "availableThirdApps";

    /** 侦听类型的id */
    protected String id;

    protected String requireSsoid;

    /** 该侦听类型支持的验证类型*/
    protected List<String> validateTypes = new ArrayList<>();

    public AcRemoteLoginRegisterTypeConfig(String id, String requireSsoid, List<String> validateTypes) {
        this.id = id;
        this.requireSsoid = requireSsoid;
        this.validateTypes = validateTypes;
    }

    public String getId() {
        return id;
    }

    public String getRequireSsoid() {
        return requireSsoid;
    }

    /**
     * Returns a fresh empty list when the field is null, so callers can iterate without a null
     * check; adding to that empty list does not change this object.
     */
    public List<String> getValidTypes() {
        return validateTypes == null ? new ArrayList<>() : validateTypes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginValidTypes(List<String> validateTypes) {
        this.validateTypes = validateTypes;
    }

}
