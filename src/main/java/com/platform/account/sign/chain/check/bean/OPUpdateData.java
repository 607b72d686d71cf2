/*
 * Update-redirect payload holding an upgrade URL and its WebView page type, exposed through
 * getters and a toString.
 */
package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * OPlus 更新重定向数据
 */
@Keep
public class OPUpdateData {

    /**
     * 更新地址.
     */
    private String upgradeUrl;

    /**
     * WebView页面类型.
     */
    private String upgradeUrlType;


    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    /**
     * Returns upgradeUrlType; the getter name differs from the field name.
     */
    public String getWebType() {
        return upgradeUrlType;
    }

    @NonNull
    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "OPUpdateData{" +
                "upgradeUrl='" + upgradeUrl + '\'' +
                ", upgradeUrlType='" + upgradeUrlType + '\'' +
                '}';
    }
}
