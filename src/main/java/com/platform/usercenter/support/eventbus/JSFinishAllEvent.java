/*
 * Event with one public type string; the no-argument constructor defaults it to TYPE_UC_LOADING.
 */
package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

/**
 * h5页面需要关闭入口活动
 *
 */
@Keep
public class JSFinishAllEvent {
    public static final String EVENT_TYPE = "JSFinishAllEvent";
    /**
     * These type values are non-final statics, so the no-argument constructor reads whatever
     * TYPE_UC_LOADING holds at construction time.
     */
    public static String TYPE_UC_LOADING = "uc_loading";
    public static String TYPE_CREDIT_MARKET = "credit_market";
    public String type;

    public JSFinishAllEvent() {
        this.type = TYPE_UC_LOADING;
    }
    public JSFinishAllEvent(String type) {
        this.type = type;
    }
}
