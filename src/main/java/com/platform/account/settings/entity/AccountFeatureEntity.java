/*
 * Plain mutable model of one account feature: a key, a display title and an on/off flag, filled
 * either by the three-argument constructor or by the empty constructor and setters.
 */
package com.platform.account.settings.entity;

import androidx.annotation.Keep;

@Keep
public class AccountFeatureEntity {
    private String mKey;
    private String mTitle;
    /**
     * Decides the starting state of the feature's switch and whether it is listed as supported or
     * unsupported.
     */
    private boolean isChecked;

    public AccountFeatureEntity() {
    }

    public AccountFeatureEntity(String key, String title, boolean isChecked) {
        mKey = key;
        mTitle = title;
        this.isChecked = isChecked;
    }

    public String getKey() {
        return mKey;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
