/*
 * Holds a tip's title, url and update time. The title and url getters turn a null or empty value
 * into an empty string, so callers never get null from them.
 */
package com.platform.account.userinfo.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * @Keep 防止被混淆
 *
 */
@Keep
public class AcTipsDataResponse {
    private String title;
    /**
     * A primitive long, so it reads 0 until a value is set.
     */
    private long updateTime;
    private String url;

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
