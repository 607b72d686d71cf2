/*
 * Event holding a subscribeHash plus a page id and page title; the constructor stores all three as
 * given in public fields, so nulls are kept too.
 */
package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

/**
 * H5请求返回到统计日志
 *
 */
@Keep
public class JSStatisticsStartPageEvent extends SingleSubscribeEvent {
    public static final String EVENT_TYPE = "JSStatisticsStartPageEvent";
    public String pageId;
    public String pageTitle;

    public JSStatisticsStartPageEvent(int hash, String pageId, String pageTitle) {
        this.subscribeHash = hash;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
    }
}
