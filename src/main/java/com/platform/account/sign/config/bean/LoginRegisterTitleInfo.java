/*
 * Holds the logo URLs and texts for a login or register page title. Gson fills it from a JSON
 * config, where the keys darkStyleLogoUrl and brightStyleLogoUrl map onto the two logo URL fields.
 * The setters fill the same fields directly.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

@Keep
public class LoginRegisterTitleInfo {

    @com.google.gson.annotations.SerializedName("darkStyleLogoUrl")
    private String blankBrandUrl;//display for dark
    /**
     * Marked transient, so Gson neither reads nor writes it; it stays 0 unless setBrandTextRes is
     * called.
     */
    private transient int brandTextRes;
    @com.google.gson.annotations.SerializedName("brightStyleLogoUrl")
    private String brandUrl;// display for bright
    private String descTextRes;

    public String getBlankBrandUrl() {
        return blankBrandUrl;
    }

    public int getBrandTextRes() {
        return brandTextRes;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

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
