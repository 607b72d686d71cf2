/*
 * Mutable holder for one settings entry: a type, a name and a sub-name, an optional linked
 * account, a URL, an arrow flag and a style number. The androidx Keep annotation stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.platform.usercenter.vip.data.vo;

import androidx.annotation.Keep;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

@Keep
public class SettingsInfoVo {

    private String settingType;
    private String settingName;
    private String settingSubName;

    private LinkDataAccount linkInfo;
    /**
     * Public, yet also exposed through getUrl and setUrl, so callers may read or write it either
     * way.
     */
    public String url;

    /**
     * Defaults to false, so an entry shows no arrow unless setDisplayArrow(true) is called.
     */
    private boolean displayArrow;

    /**
     * Starts at 1 rather than 0, so an entry whose style is never set still reports style 1.
     */
    private int settingStyle=1;

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public LinkDataAccount getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(LinkDataAccount linkInfo) {
        this.linkInfo = linkInfo;
    }

    public String getSettingSubName() {
        return settingSubName;
    }

    public void setSettingSubName(String settingSubName) {
        this.settingSubName = settingSubName;
    }

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDisplayArrow() {
        return displayArrow;
    }

    public void setDisplayArrow(boolean displayArrow) {
        this.displayArrow = displayArrow;
    }

    public int getSettingStyle() {
        return settingStyle;
    }

    public void setSettingStyle(int settingStyle) {
        this.settingStyle = settingStyle;
    }

}
