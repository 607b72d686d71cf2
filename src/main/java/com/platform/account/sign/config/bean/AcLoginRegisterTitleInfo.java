/*
 * Holds the title area of the login/register screen: two logo URLs read from the JSON keys
 * brightStyleLogoUrl and darkStyleLogoUrl, a description string, and a resource id set only in
 * code. Getters and setters read and write the fields directly.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AcLoginRegisterTitleInfo {

    @SerializedName("brightStyleLogoUrl")
    private String brandUrl;

    @SerializedName("darkStyleLogoUrl")
    private String blankBrandUrl;

    /**
     *for string id
     */
    private transient int brandTextRes;

    public String getBlankBrandUrl() {
        return blankBrandUrl;
    }

    /**
     * brandTextRes is transient, so Gson neither reads nor writes it; it stays 0 until
     * setBrandTextRes is called.
     */
    public int getBrandTextRes() {
        return brandTextRes;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    /**
     * Has no SerializedName, so the serializer matches it by the field name descTextRes.
     */
    private String descTextRes;
    public String getDescTextRes() {
        return descTextRes;
    }

    public void setBlankBrandUrl(String blankBrandUrl) {
        this.blankBrandUrl = blankBrandUrl;
    }

    public void setBrandTextRes(int brandTextRes) {
        this.brandTextRes = brandTextRes;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public void setDescTextRes(String descTextRes) {
        this.descTextRes = descTextRes;
    }

}
