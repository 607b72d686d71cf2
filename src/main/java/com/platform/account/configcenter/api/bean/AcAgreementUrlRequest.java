/*
 * Request bean for fetching an agreement URL. @Keep stops code shrinking from removing or renaming
 * it. User ID, mobile, email, country and calling code default to empty strings. The agreement
 * type and scene come from the only constructor and may be null.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcAgreementUrlRequest {
    /**
     * 当前用户ID
     */
    private String userId = "";

    /**
     * 当前用户区域电话号码
     */
    private String mobile = "";

    /**
     * 当前用户邮箱
     */
    private String email = "";

    /**
     * 国家码
     */
    private String country = "";

    /**
     * 手机国家码
     */
    private String countryCallingCode = "";

    /**
     * 协议类型
     */
    private String type;

    private String scene;

    /**
     * Only type and scene are set here; the user fields keep their empty-string defaults until a
     * setter replaces them.
     */
    public AcAgreementUrlRequest(String type, String scene) {
        this.type = type;
        this.scene = scene;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getScene() {
        return scene;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store values as given, so null can replace an empty-string default.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
