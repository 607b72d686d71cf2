/*
 * Describes one tab with separate day and night icon URLs. The getters fill gaps through a
 * fallback chain, so a missing selected or night icon reuses another icon. The tab id getter never
 * returns null.
 */
package com.platform.usercenter.vip.data.entity;

import com.jalrovik.text.StringUtils2;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * tab 实体类
 */
@Keep
public class TabEntity {
    /**
     * tab id
     */
    public String tabId;
    /**
     *  普通选中
     */
    public String imgSelected;
    /**
     *  普通未选中
     */
    public String imgUnSelected;
    /**
     *  黑夜模式选中
     */
    public String imgSelectedNight;
    /**
     *  黑夜模式未选中
     */
    public String imgUnSelectedNight;
    /**
     * tab 的名称
     */
    public String tabName;
    /**
     * 当前tab 想要展示的页面链接
     */
    public String link;
    /**
     * 红点id
     */
    public String redDotId;

    /**
     * 页面打开方式
     */
    public String pageType;

    /**
     * An empty selected icon falls back to the unselected icon, which may itself be null.
     */
    public String getImgSelected() {
        return StringUtils2.isEmpty(imgSelected) ? imgUnSelected : imgSelected;
    }

    /**
     * Fallback order is imgSelectedNight, then getImgSelected, then "". Example: with only
     * imgUnSelected = "a" set, this returns "a"; with nothing set, it returns "".
     */
    public String getImgSelectedNight() {
        return StringUtils2.isEmpty(imgSelectedNight) ?
                (StringUtils2.isEmpty(getImgSelected()) ? "" : getImgSelected()) : imgSelectedNight;
    }

    public String getImgUnSelected() {
        return imgUnSelected;
    }

    /**
     * Fallback order is imgUnSelectedNight, then imgUnSelected, then "", so this getter never
     * returns null.
     */
    public String getImgUnSelectedNight() {
        return StringUtils2.isEmpty(imgUnSelectedNight) ?
                (StringUtils2.isEmpty(getImgUnSelected()) ? "" : getImgUnSelected()) : imgUnSelectedNight;
    }

    /**
     * Maps a null id to "" so that callers can compare ids without a null check.
     */
    public String getTabId() {
        return tabId == null ? "" : tabId;
    }
}
