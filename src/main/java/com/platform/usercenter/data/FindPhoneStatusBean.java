/*
 * Holds the state of the find-phone switch and the text shown for it on the page, both as Strings.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FindPhoneStatusBean {
    /***
     * 是否打开了查找手机开关
     */
    private String isFindPhoneOpen;
    /**
     * 展示在页面上的文字
     */
    private String findPhoneTitle;


    public void setFindPhoneTitle(String title) {
        this.findPhoneTitle = title;
    }

    public String getFindPhoneTitle() {
        return findPhoneTitle;
    }

    public void setIsFindPhoneOpen(String isOpen) {
        this.isFindPhoneOpen = isOpen;
    }

    public String getIsFindPhoneOpen() {
        return isFindPhoneOpen;
    }
}
