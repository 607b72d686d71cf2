/*
 * Event posted to the EventBus when the page calls onFinishAll; its type string says how the whole
 * flow should end.
 */
package com.platform.usercenter.credits.widget.webview;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * H5调用onFinishAll时发送的事件
 */
@Keep
public class JSFinishAllEvent {
    /**
     * 直接完成整个流程
     */
    public static String TYPE_UC_LOADING = "uc_loading";

    /**
     * 进入积分市场
     */
    public static String TYPE_CREDIT_MARKET = "credit_market";

    /**
     * Defaults to TYPE_UC_LOADING when the no-argument constructor is used.
     */
    public String type = TYPE_UC_LOADING;

    public JSFinishAllEvent(){
    }

    public JSFinishAllEvent(String type){
        this.type = type;
    }

}
