package com.platform.usercenter.vip.data.vo;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * One tab of the member centre's bottom bar: what it opens (pageType, link) and how it looks
 * (name, icons for day and night, selected and not, and its red dot).
 */
@Keep
public class TabVo {

    public String tabId;
    public String tabName;
    /** WEBVIEW, CREDIT_WEBVIEW, HOME_PAGE or PROFILE. */
    public String pageType;
    /** Page a web tab opens. */
    public String link;
    /** Icon image URLs. */
    public String imgSelected;
    public String imgUnSelected;
    public String imgSelectedNight;
    public String imgUnSelectedNight;
    /** Local copies of the icon images, when they were saved; empty otherwise. */
    public String imgSelectedFilePath;
    public String imgUnSelectedFilePath;
    public String imgSelectedNightFilePath;
    public String imgUnSelectedNightFilePath;
    /** Red dot node of the tab. */
    public String redDotId;
    /** Built-in icon used when the tab has no image; 0 for none. */
    public int drawableId;

    public String getTabId() {
        return tabId;
    }

    /** The saved copy of the selected icon, else its URL. */
    public String getImgSelectedFilePath() {
        return orUrl(imgSelectedFilePath, imgSelected);
    }

    public String getImgUnSelectedFilePath() {
        return orUrl(imgUnSelectedFilePath, imgUnSelected);
    }

    public String getImgSelectedNightFilePath() {
        return orUrl(imgSelectedNightFilePath, imgSelectedNight);
    }

    public String getImgUnSelectedNightFilePath() {
        return orUrl(imgUnSelectedNightFilePath, imgUnSelectedNight);
    }

    private static String orUrl(String filePath, String url) {
        return TextUtils.isEmpty(filePath) ? url : filePath;
    }
}
